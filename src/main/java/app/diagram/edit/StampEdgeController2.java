/*
 * STAMP edge controller that always returns a segment handle or an endpoint handle at the
 * requested point, with no restriction near the line's ends.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPEdge;

public class StampEdgeController2 extends StampEdgeController implements HandleProvider, EndHandleProvider {

    public StampEdgeController2(STAMPEdge edge) {
        super(edge);
    }

    public Handle createHandle(final Point p) {
        return new EdgeHandle(this, p,
            EdgeHandle.Kind.SEGMENT);
    }

    public Handle createEndHandle(final Point p) {
        return new EdgeHandle(this, p,
            EdgeHandle.Kind.ENDPOINT);
    }

}
