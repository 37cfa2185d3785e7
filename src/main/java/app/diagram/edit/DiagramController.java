/*
 * Adds the parent link in the tree, drag feedback, and the vertical order that DraggableController
 * sorts by.
 */
package app.diagram.edit;

/** A controller placed in the diagram's tree. */
public interface DiagramController extends Controller {

    DiagramController getParentController();

    CompositeGraphic collectDragItems();

    /** Below zero when this controller lies above other, above zero when below. */
    int compareVertical(DiagramController other);
}
