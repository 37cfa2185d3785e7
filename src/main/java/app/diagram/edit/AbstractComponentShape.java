/*
 * Controller base for a component shape that owns one box figure, which draws the model and is its
 * own hit target. initialize builds the figure and sets its nested flag. Later bounds, layer and
 * style changes are forwarded to that figure. updateVisibility, updateFigureState, setLayer,
 * onDelete and the bounds methods all dereference bodyFigure, so they need initialize to have run
 * first. Subclasses supply configureFigure and may add figures by overriding initFigures.
 */
package app.diagram.edit;

import com.google.common.collect.Iterables;

import net.astah.dd.dc.Bounds;
import net.astah.golf.geom2D.Region;
import net.astah.stpa.stamp.notation.STAMPComponentShape;

public abstract class AbstractComponentShape extends StampElementController<STAMPComponentShape> {

    /**
     * Assigned once in createBodyFigure and registered as the main figure; null until initialize
     * runs.
     */
    protected BoxFigure bodyFigure;

    public AbstractComponentShape(STAMPComponentShape model) {
        super(model);
    }

    @Override
    public void initialize() {
        super.initialize();
        initFigures();
        updateVisibility();
    }

    protected void initFigures() {
        createBodyFigure();
    }

    protected void createBodyFigure() {
        // The null guard keeps a repeated initialize from adding a second body figure.
        if (bodyFigure == null) {
            bodyFigure = new BoxFigure();
            bodyFigure.setOpaque(true);
            bodyFigure.setFlags(0x4 | 0x1);
            bodyFigure.setResizable(true);
            bodyFigure.setModel(getModel());
            bodyFigure.setHitTarget(bodyFigure);
            bodyFigure.setShapeType((byte)3);

            setMainFigure(bodyFigure);
            addFigure(bodyFigure);
        }
    }

    @Override
    public void update() {
        super.update();
        updateFigureState();
    }

    protected void updateFigureState() {
        bodyFigure.setVisible(true);
        bodyFigure.setMovable(true);
        bodyFigure.setSelectable(true);
    }

    // Marks the figure as nested when a child element has this shape's model class.
    protected void updateVisibility() {
        // eClass()::isInstance also accepts children whose class is a subtype of this model's
        // class.
        bodyFigure.setNested(Iterables.any(getChildElements(), ((STAMPComponentShape) getModel()).eClass()::isInstance));
    }

    protected void applyStyle() {
        FigureStyler.applyFigureStyle(bodyFigure, getModel(), 2);
    }

    protected abstract void configureFigure();

    @Override
    protected void applyBounds(Bounds bb) {
        // Bounds go only to the body figure; subclasses change this by overriding setFigureBounds.
        setFigureBounds(bb);
    }

    protected void setFigureBounds(Bounds bb) {
        bodyFigure.setBounds(bb.getX(), bb.getY(), bb.getWidth(), bb.getHeight());
    }

    protected ShapeFigure createHandle(Region region) {
        return super.createHandleFigure(bodyFigure, region);
    }

    @Override
    public void setLayer(int flag) {
        super.setLayer(flag);
        // The body figure takes the same layer and is refreshed at once.
        bodyFigure.setLayer(flag);
        bodyFigure.refresh();
    }

    @Override
    public void onDelete() {
        bodyFigure.setSelected(true);
    }

}
