/*
 * Contract for a handle that also reports the draggable controllers it acts on.
 */
package app.diagram.edit;

import java.util.List;

/** A handle that works on the controllers it holds. */
public interface Tool extends Handle {

    List<DraggableController> getTargets();
}
