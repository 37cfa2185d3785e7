/*
 * STAMP edge controller with no behaviour beyond its base class.
 */
package app.diagram.edit;

import net.astah.stpa.stamp.notation.STAMPEdge;

public class StampEdgeFigure extends AbstractStampEdgeController {

    public StampEdgeFigure(STAMPEdge model) {
        super(model);
    }
}
