/*
 * Contract for making a handle at a point and a numbered handle position.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** Gives the handle at one of a controller's handle positions. */
public interface PositionedHandleProvider {

    Handle createHandleAt(Point p, int position);
}
