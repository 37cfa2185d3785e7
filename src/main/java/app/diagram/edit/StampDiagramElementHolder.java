/*
 * Lets STAMP controllers meet DiagramController.getModel by default with their STAMP diagram
 * element, so an implementer only supplies getDiagramElement.
 */
package app.diagram.edit;

import net.astah.stpa.stamp.notation.STAMPDiagramElement;

import org.eclipse.emf.common.notify.Notifier;

public interface StampDiagramElementHolder extends DiagramController {

    STAMPDiagramElement getDiagramElement();

    @Override
    default Notifier getModel() {
        return getDiagramElement();
    }
    
}
