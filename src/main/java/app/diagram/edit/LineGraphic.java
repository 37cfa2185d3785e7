/*
 * A feedback line graphic that is built with its points already set.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** A line drawn as feedback. */
public class LineGraphic extends PolylineGraphic {

    public LineGraphic(Point[] points) {
        setPoints(points);
    }
}
