/*
 * Draws a STAMP shape as a single filled rectangle graphic, created once in setUp and registered
 * as the main graphic. update forces its outline and fill visible. applyStyle sets line style,
 * color, width 2 and corner setting 7 from the model, and layout places the rectangle at the model
 * bounds. setUp must come before the other methods, since they all use shapeGraphic.
 */
package app.diagram.edit;

import net.astah.dd.dc.Bounds;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.stpa.stamp.notation.STAMPShape;

public class StampRectShapeController extends StampElementController<STAMPShape> implements HandleProvider {

    protected RectGraphic shapeGraphic;

    private static final byte LINE_STYLE_KIND = 2;

    private static final byte LINE_COLOR_KIND = 2;

    private static final byte LINE_WIDTH = 2;

    private static final byte ROUNDED_CORNERS = 7;

    public StampRectShapeController(STAMPShape shape) {
        super(shape);
    }

    @Override
    public void setUp() {
        super.setUp();
        createVisuals();
    }

    protected void createVisuals() {
        createShape();
    }

    protected void createShape() {
        // This guard keeps one rectangle across repeated setUp calls, so subclasses that call
        // createShape again do not add a second graphic.
        if (shapeGraphic == null) {
            shapeGraphic = new RectGraphic();
            shapeGraphic.setKind(4 | 1);
            shapeGraphic.setFilled(true);
            shapeGraphic.setModel(getModel());
            shapeGraphic.attach(shapeGraphic);
            shapeGraphic.setMode((byte) 3);
            setMainGraphic(shapeGraphic);
            addGraphic(shapeGraphic);
        }
    }

    @Override
    public void update() {
        super.update();
        updateShape();
    }

    protected void updateShape() {
        shapeGraphic.setVisible(true);
        shapeGraphic.setOutlineVisible(true);
        shapeGraphic.setFillVisible(true);
    }

    protected void applyFillStyle() {
        StyleApplier.applyFill(shapeGraphic, getModel(), 2);
    }

    protected void applyStyle() {
        StyleApplier.applyLineStyle(shapeGraphic, getModel(), LINE_STYLE_KIND);
        StyleApplier.applyLineColor(shapeGraphic, getModel(), LINE_COLOR_KIND);
        shapeGraphic.setLineWidth(LINE_WIDTH);
        shapeGraphic.setCorners(ROUNDED_CORNERS);
    }

    @Override
    protected void layout(Bounds bounds) {
        // Only the rectangle's geometry is set; the inherited layout is not called.
        setGeometry(bounds);
    }

    protected void setGeometry(Bounds bounds) {
        // For example, bounds (10, 20, 80, 40) give location (10, 20) with width 80 and height 40.
        shapeGraphic.setLocation(new Point(bounds.getX(), bounds.getY()));
        shapeGraphic.setWidth(bounds.getWidth());
        shapeGraphic.setHeight(bounds.getHeight());
    }

    protected Graphic hitTest(Rect pickRect) {
        return super.hitTestGraphic(shapeGraphic, pickRect);
    }

    @Override
    public void setLayer(final int layer) {
        super.setLayer(layer);
        shapeGraphic.setLayer(layer);
        shapeGraphic.refresh();
    }

    @Override
    public void onDelete() {
        // Deleting only highlights the rectangle; the inherited delete step is not run.
        shapeGraphic.setHighlighted(true);
    }

    public Handle createHandle(Point initialPos) {
        return new ShapeHandle(this, initialPos);
    }

}
