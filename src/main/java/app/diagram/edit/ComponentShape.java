/*
 * Controller for a component shape that gives its label a fixed offset, position, padding and
 * size, and hands out ComponentChildTool instances for dragging its children.
 */
package app.diagram.edit;

import com.google.common.collect.Iterables;

import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPComponentShape;

public class ComponentShape extends StampComponentShapeController
        implements ToolProvider, ContainerController {

    private static final byte labelPosition = 2;

    private static final byte labelOffset = -1;

    private static final byte labelPadding = 2;

    private static final byte labelSize = 7;


    public ComponentShape(STAMPComponentShape model) {
        super(model);
    }

    @Override
    protected void initFigures() {
        super.initFigures();
    }

    @Override
    protected void configureFigure() {
        super.configureFigure();
        // Offset and position are applied through FigureStyler with the model, while padding and
        // size are set on the body figure directly.
        FigureStyler.applyLabelOffset(bodyFigure, getModel(), labelOffset);
        FigureStyler.applyLabelPosition(bodyFigure, getModel(), labelPosition);
        bodyFigure.setLabelPadding(labelPadding);
        bodyFigure.setLabelSize(labelSize);
    }


    /**
     * The first StampLabelController child, or null when there is none.
     */
    protected Controller findPrimaryChild() {
        return Iterables.getFirst(getChildrenOfType(StampLabelController.class), null);
    }

    public Tool createTool(Point pt) {
        return new ComponentChildTool(this, pt);
    }

    public Tool createTool(Point pt, int mode) {
        return new ComponentChildTool(this, pt, mode);
    }
}
