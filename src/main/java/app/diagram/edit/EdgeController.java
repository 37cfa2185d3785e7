/*
 * Controls an edge's figure. setUp adds a single polyline, and update redraws it from the centre
 * of the source's bounds to the centre of the target's. It also keeps two flags set by the host
 * and decides whether the target end gets an arrowhead.
 */
package app.diagram.edit;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.Edge;
import net.astah.golf.geom2D.Point;

import org.eclipse.emf.common.notify.Notifier;

/** The controller of an edge, drawn as a line from its source's centre to its target's. */
public class EdgeController<M extends Notifier, E> extends AbstractDiagramController<M, E> {

    /**
     * One line per controller, created along with it and reused across reinitialization.
     */
    private final PolylineGraphic line = new PolylineGraphic();

    private boolean selectionLinked;

    private boolean endHandlesAllowed;

    public EdgeController(M model) {
        super(model);
    }

    @Override
    protected void setUp() {
        // The containment check keeps a second initialize from adding the same line twice.
        if (!getChildNodes().contains(line)) {
            addGraphic(line);
        }
    }

    @Override
    protected void update() {
        Edge edge = (Edge) getModel();
        line.setPoints(new Point[] { center(edge.getSource()), center(edge.getTarget()) });
    }

    private static Point center(Object end) {
        Bounds bounds = new BoundsCalculator().getBounds(end);
        // Example: bounds 20,180 100x60 give a centre of 20 + 50 = 70 and 180 + 30 = 210, so
        // 70,210.
        return new Point(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
    }

    /** Follows the node that the edge is linked to: a hook, the edge's kinds say what follows. */
    public void syncWith(LinkedNode node) {
    }

    /** The host links the edge's selection to that of its linked node, or not. */
    public void setSelectionLinked(boolean linked) {
        selectionLinked = linked;
    }

    public boolean isSelectionLinked() {
        return selectionLinked;
    }

    /** The host lets handles be taken at the edge's very ends, or not. */
    public void setEndHandlesAllowed(boolean allowed) {
        endHandlesAllowed = allowed;
    }

    public boolean allowsEndHandles() {
        return endHandlesAllowed;
    }

    /** The arrowhead at the edge's target, or null: a note's anchor is a plain line. */
    public EdgeDecorations.ArrowHead createArrowHead() {
        return NotationUtil.hasNoteAnchor((Edge) getModel()) ? null : new EdgeDecorations.ArrowHead();
    }
}
