/*
 * Diagram frame with no behaviour beyond its base class.
 */
package app.diagram.edit;

import net.astah.stpa.stamp.notation.STAMPDiagram;

public class DiagramFrame extends AbstractDiagramFrame {

    public DiagramFrame(STAMPDiagram model) {
        super(model);
    }

}
