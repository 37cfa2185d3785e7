/*
 * Converts a model Bounds into the drawing's Rect by copying x, y, width and height unchanged.
 */
package app.diagram.edit;

import net.astah.dd.dc.Bounds;
import net.astah.golf.geom2D.Rect;

/** Converts between the model's and the drawing's geometry. */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    public static Rect toRect(Bounds bounds) {
        return new Rect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
}
