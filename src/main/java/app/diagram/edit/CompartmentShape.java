/*
 * Controller for a compartment inside a component. It draws a borderless box for the compartment
 * area and a two-point line along the compartment's top edge. Both are sized from the bounds the
 * layout calculator returns for the model. layout applies and stores those bounds, then lets the
 * base class lay out the children. Tool requests go to an enclosing ComponentShape, so a drag
 * inside a compartment gets the same child tool as the component.
 */
package app.diagram.edit;

import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPCompartment;
import net.astah.stpa.stamp.notation.STAMPDiagramElement;

public class CompartmentShape extends AbstractCompartmentController<STAMPCompartment, STAMPDiagramElement>
        implements ToolProvider, StampDiagramElementHolder {

    /**
     * Two-point line whose points updateLinePoints moves so it runs along the top edge.
     */
    private PolylineFigure lineFigure;
    private BoxFigure diagramBodyFigure;

    private final byte figureStyle = 2;

    public CompartmentShape(STAMPCompartment model) {
        super(model);
    }


    @Override
    protected void initialize() {
        super.initialize();
        // Both figures must exist before layout or setLayer, which dereference them.
        createShapeFigure();
        createLineFigure();
    }

    protected void createShapeFigure() {
        // The null guard stops a second initialize from adding another box.
        if (diagramBodyFigure == null) {
            diagramBodyFigure = new BoxFigure();
            diagramBodyFigure.setFlags(0x4 | 0x1);
            diagramBodyFigure.setCornerRadius(0);
            diagramBodyFigure.setStyle(figureStyle);
            diagramBodyFigure.setSelectable(true);
            diagramBodyFigure.setMovable(true);
            diagramBodyFigure.setResizable(false);
            diagramBodyFigure.setModel(getModel());
            diagramBodyFigure.setBorderStyle(0);
            diagramBodyFigure.setShapeType((byte)1);
            diagramBodyFigure.setHitTarget(diagramBodyFigure);
            addFigure(diagramBodyFigure);
        }
    }

    private void createLineFigure() {
        if (lineFigure == null) {
            lineFigure = new PolylineFigure();
            lineFigure.setStyle(figureStyle);
            // Starts with two default points; layout moves them to the real edge.
            Point[] points = { new Point(), new Point() };
            lineFigure.setPoints(points);
            addFigure(lineFigure);
        }
    }

    @Override
    public void setLayer(int layer) {
        super.setLayer(layer);
        diagramBodyFigure.setLayer(layer);
    }

    @Override
    protected void update() {
        super.update();
        updateChildren();
    }

    @Override
    public void layout(BoundsCalculator helper) {
        STAMPCompartment model = (STAMPCompartment) getModel();
        if (null != model) {
            Bounds bounds = computeBounds(model, helper);
            // Old bounds are reset before the new bounds are applied to the figures and stored.
            resetBounds();
            updateBounds(bounds);
            storeBounds(bounds);
        }
        // Children are laid out only after this compartment's own bounds are set.
        super.layout(helper);
    }


    private Bounds computeBounds(STAMPCompartment model, BoundsCalculator helper) {
        return helper.getBounds(model);
    }

    protected void updateBounds(Bounds bb) {
        setFigureBounds(bb);
        updateLinePoints(bb);
    }

    private void setFigureBounds(Bounds bb) {
        diagramBodyFigure.setBounds(bb.getX(), bb.getY(), bb.getWidth(), bb.getHeight());
    }

    private void updateLinePoints(Bounds bb) {
        // The existing point objects are moved and set back on the figure. Example: x=10, y=20,
        // width=100 puts the line from (10,20) to (110,20).
        Point[] points = lineFigure.getPoints();
        points[0].setLocation(bb.getX(), bb.getY());
        points[1].setLocation(bb.getX() + bb.getWidth(), bb.getY());
        lineFigure.setPoints(points);

    }

    protected List<? extends STAMPDiagramElement> getChildElements() {
        return ((STAMPCompartment) getModel()).getOwnedElements();
    }

    /**
     * Returns null when the parent is not a ComponentShape, so no tool is offered.
     */
    public Tool createTool(Point p) {
        Node parent = getParent();
        if (parent instanceof ComponentShape) {
            return ((ComponentShape) parent).createTool(p);
        }
        return null;

    }

    @Override
    public STAMPDiagramElement getDiagramElement() {
        return (STAMPDiagramElement) super.getModel();
    }

}
