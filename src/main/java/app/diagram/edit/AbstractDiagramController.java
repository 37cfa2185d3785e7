/*
 * Base controller that ties one model object to a tree of figures. It is itself a
 * CompositeGraphic, so its child nodes hold both its figures and its child controllers. Subclasses
 * fill in the hooks: setUp creates figures, update syncs them with the model, the updateVisuals
 * steps style them, and layout places them at bounds taken from the model. layout also stores the
 * bounds it used, which createOutline reads later to build drag feedback.
 */
package app.diagram.edit;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Rect;
import net.astah.golf.geom2D.Region;
import net.astah.jomt.jview.SelectableView;
import net.astah.notation.Shape;

import org.eclipse.emf.common.notify.Notifier;

/**
 * The controller of a diagram element of type M whose child elements are of type E. The start
 * runs its lifecycle: initialize, update, updateVisuals, layout and setLayer.
 */
public abstract class AbstractDiagramController<M extends Notifier, E> extends CompositeGraphic
        implements DraggableController, LinkedNode, SelectableView {

    /** The style of the box that frames the element. */
    protected int frameStyle;

    /**
     * The model object this controller shows; it is set once, at construction.
     */
    private final M model;

    /**
     * The figure that applyBounds moves to the element's bounds. It stays null until a subclass
     * sets it, and while null, applyBounds does nothing.
     */
    private Node mainFigure;

    /**
     * The bounds from the last layout. They are null before any layout and after resetBounds.
     */
    private Bounds bounds;

    protected AbstractDiagramController(M model) {
        this.model = model;
    }

    @Override
    public Notifier getModel() {
        return model;
    }

    /** The elements whose controllers are this controller's children. */
    protected List<? extends E> getChildElements() {
        return Collections.emptyList();
    }

    protected void initialize() {
        setUp();
    }

    /** Creates the figures; reached from initialize. */
    protected void setUp() {
    }

    public void reinitialize() {
        // Reruns the whole initialization, so a subclass's setUp must cope with figures that are
        // already present.
        initialize();
    }

    /** Brings the figures' state in line with the model. */
    protected void update() {
    }

    public void updateVisuals() {
        // All four steps run on every call, in this order; subclasses override only the steps they
        // need.
        applyStyle();
        configureFigure();
        applyFillStyle();
        applyAlpha();
    }

    protected void applyStyle() {
    }

    protected void configureFigure() {
    }

    protected void applyFillStyle() {
    }

    protected void applyAlpha() {
    }

    /** Lays the figures out at the element's bounds: a shape's own, else those of its content. */
    public void layout(BoundsCalculator helper) {
        // A Shape model is laid out at its own bounds. Any other model, such as an edge or the
        // diagram, uses the union of its child elements that are DiagramElements, including their
        // nested content.
        Bounds elementBounds = model instanceof Shape ? helper.getBounds(model)
                : computeBounds(getChildElements().stream()
                        .filter(DiagramElement.class::isInstance).map(DiagramElement.class::cast)
                        .collect(Collectors.toList()));
        // When nothing yields bounds, layout is skipped and the stored bounds keep their previous
        // value.
        if (elementBounds != null) {
            layout(elementBounds);
        }
    }

    protected Bounds computeBounds(List<DiagramElement> elements) {
        return new BoundsCalculator().getUnionBounds(elements, true);
    }

    protected void layout(Bounds elementBounds) {
        storeBounds(elementBounds);
        applyBounds(elementBounds);
    }

    protected void applyBounds(Bounds elementBounds) {
        Node figure = getFigure();
        if (figure != null) {
            figure.setBounds(elementBounds.getX(), elementBounds.getY(), elementBounds.getWidth(),
                    elementBounds.getHeight());
        }
    }

    protected void resetBounds() {
        bounds = null;
    }

    protected void storeBounds(Bounds elementBounds) {
        bounds = elementBounds;
    }

    public Node getFigure() {
        return mainFigure;
    }

    protected void setMainFigure(Node figure) {
        mainFigure = figure;
    }

    protected void setMainGraphic(Graphic graphic) {
        setMainFigure(graphic);
    }

    protected void addFigure(Node figure) {
        addChild(figure);
    }

    protected void addGraphic(Graphic graphic) {
        addFigure(graphic);
    }

    public <T> List<T> getChildControllers(Class<T> type) {
        // Child controllers are the child nodes of the given type, in child order.
        // getChildrenOfType and getChildren are thin wrappers over this.
        return getChildNodes().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public <T> List<T> getChildrenOfType(Class<T> type) {
        return getChildControllers(type);
    }

    @Override
    public Iterable<Controller> getChildren() {
        return getChildControllers(Controller.class);
    }

    @Override
    public DiagramController getParentController() {
        // Returns null at the root, and also when the parent node is a plain figure rather than a
        // controller.
        return getParent() instanceof DiagramController ? (DiagramController) getParent() : null;
    }

    @Override
    public CompositeGraphic collectDragItems() {
        // The default drag feedback is a single outline.
        CompositeGraphic items = new CompositeGraphic();
        items.add(createOutline());
        return items;
    }

    @Override
    public int compareVertical(DiagramController other) {
        // Sorts by the top edge of each model's bounds, so a shape at y 55 comes before one at y
        // 115.
        return Double.compare(top(this), top(other));
    }

    private static double top(DiagramController controller) {
        Bounds elementBounds = new BoundsCalculator().getBounds(controller.getModel());
        // An element without bounds counts as top 0, so it sorts above every element at a positive
        // y.
        return elementBounds == null ? 0 : elementBounds.getY();
    }

    /** An outline of the graphic that the controller's bounds hit, or else of the bounds. */
    @Override
    public Node createOutline() {
        // With no stored bounds the outline starts from an empty rectangle. A graphic hit within
        // the area replaces it with that graphic's rectangle. The base hitTest never hits, so
        // subclasses decide which graphic the outline follows.
        Rect area = bounds == null ? new Rect() : GeometryUtil.toRect(bounds);
        Graphic hit = hitTest(area);
        if (hit != null) {
            area = hit.getRect();
        }
        BorderedFigure outline = new BorderedFigure();
        outline.setBounds(area.x, area.y, area.width, area.height);
        return outline;
    }

    /** The graphic of the controller that pickRect hits, or null. */
    protected Graphic hitTest(Rect pickRect) {
        return null;
    }

    protected Graphic hitTestGraphic(Graphic graphic, Rect pickRect) {
        // A hit needs the pick rectangle to overlap the graphic's rectangle; a null graphic never
        // hits.
        if (graphic != null && pickRect.intersects(graphic.getRect())) {
            return graphic;
        }
        return null;
    }

    /** A handle figure over the given figure, for the region of it that the pointer took. */
    protected ShapeFigure createHandleFigure(Node figure, Region region) {
        ShapeFigure handle = new ShapeFigure();
        handle.setBounds(figure.getX(), figure.getY(), figure.getWidth(), figure.getHeight());
        // The handle covers the figure exactly and records the figure as its hit target and the
        // region under the key region.
        handle.setHitTarget(figure);
        handle.set("region", region);
        return handle;
    }

    /** The host deletes the element: the controller shows it as selected. */
    public void onDelete() {
        // Changes nothing in the model; it only sets the controller's selected state.
        setSelected(true);
    }
}
