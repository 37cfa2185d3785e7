/*
 * STAMP edge controller with no behaviour beyond its base class.
 */
package app.diagram.edit;

import net.astah.stpa.stamp.notation.STAMPEdge;

public class StampEdgeHandle extends AbstractStampEdgeController {

    public StampEdgeHandle(STAMPEdge model) {
        super(model);
    }
}
