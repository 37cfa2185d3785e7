/*
 * Generic controller base for STAMP shapes that exposes its model as a STAMP diagram element and
 * lists the shape's owned STAMP elements as its children.
 */
package app.diagram.edit;

import java.util.Collections;
import java.util.List;

import net.astah.stpa.stamp.notation.STAMPDiagramElement;
import net.astah.stpa.stamp.notation.STAMPShape;

/**
 * It handles STAMP elements drawing.
 */
public class StampElementController<E extends STAMPShape> extends AbstractDiagramController<E, STAMPDiagramElement>
        implements StampDiagramElementHolder {

    /**
     * Construct controller for STAMP element.
     *
     * @param shape STAMP element
     */
    public StampElementController(final E shape) {
        super(shape);
    }

    /**
     * The children come from the shape's owned STAMP elements; before a model is set, this returns
     * an empty list rather than null.
     */
    protected List<? extends STAMPDiagramElement> getChildElements() {
        STAMPShape shape = (STAMPShape) getModel();
        if (shape != null) {
            return shape.getOwnedStampElements();
        }
        return Collections.emptyList();
    }

    @Override
    public STAMPDiagramElement getDiagramElement() {
        return (STAMPDiagramElement) super.getModel();
    }

}
