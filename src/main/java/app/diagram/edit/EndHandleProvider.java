/*
 * Implemented by controllers that give a handle for a point pressed on an edge's end.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** Gives the handle for a pointer pressed on an edge's end. */
public interface EndHandleProvider {

    Handle createEndHandle(Point p);
}
