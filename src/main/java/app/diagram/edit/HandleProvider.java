/*
 * Contract for turning a pointer press point into a handle.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** Gives the handle for a pointer pressed on a controller. */
public interface HandleProvider {

    Handle createHandle(Point p);
}
