/*
 * A shape handle that also records whether it was taken on a segment or at an end point, set once
 * when it is made.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;

/** A handle taken on an edge: on a segment, or at an end point. */
public class EdgeHandle extends ShapeHandle {

    public enum Kind {
        SEGMENT, ENDPOINT
    }

    private final Kind kind;

    public EdgeHandle(Controller owner, Point point, Kind kind) {
        super(owner, point);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
