/*
 * Contract for making the tool that a drag starting at a point uses.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** Gives the tool for a drag that starts on a controller. */
public interface ToolProvider {

    Tool createTool(Point p);
}
