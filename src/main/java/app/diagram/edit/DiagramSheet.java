/*
 * Diagram frame with no behaviour beyond its base class.
 */
package app.diagram.edit;

import net.astah.stpa.stamp.notation.STAMPDiagram;

public class DiagramSheet extends AbstractDiagramFrame{

    public DiagramSheet(STAMPDiagram model) {
        super(model);
    }

}
