/*
 * Edge controller for STAMP edges that exposes the edge's owned elements as its children. When its
 * selection is linked, it copies the selected state from the node it syncs with.
 */
package app.diagram.edit;

import java.util.Collections;
import java.util.List;

import net.astah.stpa.stamp.notation.STAMPDiagramElement;
import net.astah.stpa.stamp.notation.STAMPEdge;

public class StampEdgeController
        extends EdgeController<STAMPEdge, STAMPDiagramElement>
        implements StampDiagramElementHolder {

    public StampEdgeController(STAMPEdge model) {
        super(model);
    }

    protected List<? extends STAMPDiagramElement> getChildElements() {
        STAMPEdge model = (STAMPEdge) getModel();
        if (null != model) {
            return model.getOwnedElements();
        }
        // An edge with no model reports no children instead of failing.
        return Collections.emptyList();
    }

    @Override
    public void syncWith(LinkedNode node) {
        super.syncWith(node);
        if (isSelectionLinked()) {
            boolean selected = node.isSelected();

            // setSelected is called only when the state actually differs.
            if (isSelected() != selected) {
                setSelected(selected);
            }
        }
    }

    @Override
    public STAMPDiagramElement getDiagramElement() {
        return (STAMPDiagramElement) super.getModel();
    }

}
