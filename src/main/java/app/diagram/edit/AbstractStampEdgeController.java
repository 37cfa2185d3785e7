/*
 * Edge controller for STAMP edges that sets any arrow head to unit size, highlights the edge and
 * its polyline children when it is deleted, and supplies segment and endpoint handles. An endpoint
 * handle is refused when the press point falls in a 10 by 10 square centred on either end of the
 * first polyline child and allowsEndHandles() returns false.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.stpa.stamp.notation.STAMPEdge;

public abstract class AbstractStampEdgeController extends StampEdgeController implements HandleProvider, EndHandleProvider {
    
    public AbstractStampEdgeController(STAMPEdge edge) {  
        super(edge);
    }

    @Override
    public EdgeDecorations.ArrowHead createArrowHead() {
        // The inherited call may return no arrow head, so the size is only set when one exists.
        EdgeDecorations.ArrowHead arrowHead = super.createArrowHead();
        if(arrowHead != null) {
            arrowHead.setSize(1, 1);
        }
        return arrowHead;
    }
    
    @Override
    public void onDelete() {
        // The edge and every polyline child are marked highlighted before the inherited delete
        // step runs.
        setHighlighted(true);
        getChildNodes().stream().filter(c -> c instanceof PolylineGraphic)
                .forEach(c -> c.setHighlighted(true));
        super.onDelete();
    }

    public Handle createHandle(final Point p) {
        return new EdgeHandle(this, p,
            EdgeHandle.Kind.SEGMENT);
    }

    public Handle createEndHandle(final Point p) {
        PolylineGraphic line = findPolyline();
        // no end handle near the line's endpoints unless they are allowed
        if ((isNear(line.getPoints()[0], p) || isNear(line.getPoints()[line.getPoints().length - 1], p)) && !allowsEndHandles()) {
            return null;
        }
        return new EdgeHandle(this, p, EdgeHandle.Kind.ENDPOINT);
    }

    private PolylineGraphic findPolyline() {
        // Returns the first polyline child, or null when the edge has none.
        return getChildNodes().stream()
            .filter(PolylineGraphic.class::isInstance)
            .map(PolylineGraphic.class::cast)
            .findFirst()
            .orElse(null);
    }

    private boolean isNear(Point a, Point b) {
        // The square has side 10 and is centred on a; for example, a = (100, 50) covers x 95 to
        // 105 and y 45 to 55.
        Rect bounds = new Rect(a.x - 5.0, a.y - 5.0, 10.0, 10.0);
        return bounds.contains(b);
    }

}
