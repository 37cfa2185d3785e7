/*
 * Orders dragged controllers by compareVertical, so sorting a list of them puts the topmost first.
 */
package app.diagram.edit;

/** A controller that can be dragged; dragged controllers sort from top to bottom. */
public interface DraggableController extends DiagramController, Comparable<Object> {

    @Override
    default int compareTo(Object other) {
        // Comparing with anything that is not a DiagramController throws ClassCastException.
        return compareVertical((DiagramController) other);
    }
}
