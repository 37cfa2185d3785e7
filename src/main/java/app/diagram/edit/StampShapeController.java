/*
 * Draws a STAMP shape with two graphics, an unfilled frame and a fill, both created in setUp, the
 * frame first because the fill is attached to it. applyStyle reads fill and outline colors from
 * the model's style attributes, falling back to a pink fill and a fixed stroke type, while
 * applyAlpha reads the fill transparency. layout gives both graphics the model bounds. The frame
 * is the main graphic used for hit testing and highlighting, and it always sits one layer below
 * the fill.
 */
package app.diagram.edit;

import com.google.common.collect.Iterables;

import java.awt.Color;

import net.astah.dd.dc.Bounds;
import net.astah.emf.edit.provider.swing.ColorConverter;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.golf.widget.PaintFactory;
import net.astah.stpa.stamp.notation.STAMPShape;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.URI;

public class StampShapeController extends StampElementController<STAMPShape> implements HandleProvider, PositionedHandleProvider {

    static final byte FRAME_MODE = 1;

    static final byte LINE_WIDTH = 2;

    static final byte STROKE_TYPE = 2;

    static final byte ROUNDED_CORNERS = 7;

    static final byte FILL_MODE = 2;

    /** graphic for figure */
    protected FrameGraphic frameGraphic;

    /** graphic for figure */
    protected FillGraphic fillGraphic;

    public StampShapeController(STAMPShape shape) {
        super(shape);
    }

    @Override
    protected void setUp() {
        super.setUp();
        createVisuals();
    }

    private void createVisuals() {
        createFrame();
        // createFill attaches the fill to frameGraphic, so the frame must already exist.
        createFill();
    }

    private void createFrame() {
        if (frameGraphic == null) {
            frameGraphic = new FrameGraphic();
            frameGraphic.setKind(4 | 1);
            frameGraphic.setModel(getModel());
            frameGraphic.setFilled(false);
            frameGraphic.setInset(0);
            frameGraphic.setMode(FRAME_MODE);
            frameGraphic.attach(frameGraphic);
            frameGraphic.setController(this);
            setMainGraphic(frameGraphic);

            addGraphic(frameGraphic);
        }
    }

    private void createFill() {
        if (fillGraphic == null) {
            fillGraphic = new FillGraphic();
            fillGraphic.setModel(getModel());
            fillGraphic.setFillType((byte) 1);
            fillGraphic.setFilled(true);
            fillGraphic.setMode(FILL_MODE);
            frameGraphic.attach(fillGraphic);
            addGraphic(fillGraphic);
        }
    }

    @Override
    protected void update() {
        super.update();
    }

    protected void applyAlpha() {
        Notifier element = getModel();
        Object fillTransparencyValue = ((StyleAttributeSource) AdapterUtil.getAdapter(element,
            StyleAttributeSource.class))
                .getAttribute(element, StyleAttributeSource.Attribute.FILL_TRANSPARENCY);
        // A Number is cut to an int, so 0.5 becomes alpha 0 and 80 stays 80; any other value,
        // including null, sets alpha 1.
        if (fillTransparencyValue instanceof Number) {
            fillGraphic
                    .setAlpha(((Number) fillTransparencyValue).intValue());
        } else {
            fillGraphic.setAlpha(1);
        }
    }

    public void applyStyle() {
        Notifier element = getModel();
        StyleAttributeSource modelAttributeSource = (StyleAttributeSource) AdapterUtil
                .getAdapter(element, StyleAttributeSource.class);
        URI fillColor = (URI) modelAttributeSource
                .getAttribute(element, StyleAttributeSource.Attribute.FILL_COLOR);
        // A fill color URI is converted to an AWT color; without one, the fill is pink.
        if (fillColor != null) {
            Color color = new ColorConverter(null, null).toColor(fillColor);
            fillGraphic.setFillPaint(new ColorPaint(color));
        } else {
            fillGraphic.setFillPaint(
                PaintFactory.getInstance().createPaint(Color.PINK));
        }
        URI outlineColor = (URI) modelAttributeSource
                .getAttribute(element, StyleAttributeSource.Attribute.OUTLINE_COLOR);
        // The outline color goes to the fill graphic; without one, only the stroke type changes
        // and the previous outline paint stays.
        if (outlineColor != null) {
            Color color = new ColorConverter(null, null).toColor(outlineColor);
            fillGraphic.setOutlinePaint(new ColorPaint(color));
        } else {
            fillGraphic.setStrokeType(STROKE_TYPE);
        }
        // The line width is set on the frame, but the corners are set on the fill.
        frameGraphic.setLineWidth(LINE_WIDTH);
        fillGraphic.setCorners(ROUNDED_CORNERS);
    }

    protected DiagramController findLabelController() {
        // Returns the first StampLabelController child, or null when the shape has none.
        return Iterables.getFirst(getChildControllers(StampLabelController.class), null);
    }

    @Override
    protected void layout(Bounds bounds) {
        super.layout(bounds);
        setGeometry(bounds);
    }

    private void setGeometry(final Bounds bounds) {
        // Both graphics get the same rectangle; for example, bounds (10, 20, 80, 40) give the
        // frame and the fill x 10, y 20, width 80 and height 40.
        frameGraphic.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(),
            bounds.getHeight());
        fillGraphic.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(),
            bounds.getHeight());
    }

    protected Graphic hitTest(final Rect pickRect) {
        return super.hitTestGraphic(frameGraphic, pickRect);
    }

    @Override
    public void setLayer(final int layer) {
        super.setLayer(layer);
        fillGraphic.setLayer(layer);
        // The frame goes one layer below the fill; for example, setLayer(5) puts the fill at 5 and
        // the frame at 4.
        frameGraphic.setLayer(layer - 1);
    }

    @Override
    public void setHighlighted(final boolean flag) {
        // Only the frame is highlighted directly; the fill is left unchanged here.
        frameGraphic.setHighlighted(flag);
        super.setHighlighted(flag);
    }

    public Handle createHandle(Point initialPos) {
        return new ShapeHandle(this, initialPos);
    }

    public Handle createHandleAt(Point initialPos, int position) {
        return new ShapeHandle(this, initialPos, position);
    }

}
