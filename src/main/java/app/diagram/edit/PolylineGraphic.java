/*
 * A line graphic holding its points in one array, which starts empty and is stored as given.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** A line through points. */
public class PolylineGraphic extends Graphic {

    private Point[] points = {};

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }
}
