/*
 * A handle value holding the owning controller, the pressed point and a handle position, all fixed
 * at construction.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** A handle taken on a shape, at a point and at one of the shape's handle positions. */
public class ShapeHandle implements Handle {

    private final Controller owner;

    private final Point point;

    private final int position;

    public ShapeHandle(Controller owner, Point point) {
        // Without a position the handle uses position 0.
        this(owner, point, 0);
    }

    public ShapeHandle(Controller owner, Point point, int position) {
        this.owner = owner;
        this.point = point;
        this.position = position;
    }

    @Override
    public Controller getOwner() {
        return owner;
    }

    public Point getPoint() {
        return point;
    }

    public int getPosition() {
        return position;
    }
}
