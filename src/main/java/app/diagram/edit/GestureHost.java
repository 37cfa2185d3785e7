/*
 * Contract through which a gesture reads the controllers its host has selected.
 */
package app.diagram.edit;

import java.util.List;

/** The host's side of a gesture: the controllers it has selected. */
public interface GestureHost {

    List<? extends DiagramController> getControllers();
}
