/*
 * Builds move gestures for dragging process variables and values. A gesture's offset is the vector
 * from the start point to the end point. Its feedback is a frame around the dragged elements,
 * shifted by that offset, plus a horizontal guide line across the owning component when a drag
 * command into the shape under the end point could execute. setHost must be called before
 * buildMoveItems runs. The first controller the host returns must be a StampLabelController.
 */
package app.diagram.edit;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.notation.NotationFactory;
import net.astah.notation.Shape;
import net.astah.notation.Vector;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;
import net.astah.stpa.stamp.notation.STAMPComponentShape;
import net.astah.stpa.stamp.notation.STAMPLabel;

public class MoveGestureFactory implements GestureFactory {

    /**
     * Read only when a gesture builds its items, so it must be set before a drag produces
     * feedback.
     */
    private GestureHost host;

    @Override
    public void setHost(GestureHost host) {
        this.host = host;
    }

    public MoveGesture createMoveGesture(Point start, Point end,
        Set<GestureItem> items) {
        return new MoveGesture() {
            public Vector getOffset() {
                // The offset is recomputed on each call; for example, start (10, 20) and end (40,
                // 5) give (30, -15).
                return NotationFactory.eINSTANCE.createVector(end.x - start.x,
                    end.y - start.y);
            }

            public CompositeGraphic buildMoveItems() {
                CompositeGraphic result = new CompositeGraphic();
                // Only models whose semantic element is a ProcessVariable or a ProcessValue are
                // kept, so the other controllers in a mixed selection get no frame.
                List<DiagramElement> dragElements = host.getControllers().stream()
                        .map(c -> (DiagramElement) c.getModel())
                        .filter(element -> SemanticUtil.getSemanticElement(element) instanceof ProcessVariable
                                || SemanticUtil.getSemanticElement(element) instanceof ProcessValue)
                        .collect(Collectors.toList());
                // no process variable or value is dragged: nothing to frame or drop
                if (dragElements.isEmpty()) {
                    return result;
                }
                result.add(createGroupFrame(dragElements, getOffset()));
                // The label's compartment and owning component decide the drop target and the
                // guide line, so this cast needs a label controller first in the host's list.
                StampLabelController label = (StampLabelController) host.getControllers().get(0);

                // shape under the drop point, if any
                Shape targetShape = label.findShapeAt(end);
                // guide line only where the drag command can be executed
                if (targetShape != null && ProcessDragCommands.createProcessDragCommand(
                        dragElements.stream()
                            .map(element -> SemanticUtil.getSemanticElement(element))
                            .collect(Collectors.toList()),
                        targetShape,
                        end.y).canExecute()) {
                    result.add(createGuideLine(label, targetShape, end.y));
                }
                return result;
            }
        };
    }

    private FrameGraphic createGroupFrame(List<DiagramElement> dragElements,
        Vector offset) {
        // For example, a union of (10, 20, 50, 30) with an offset of (30, -15) gives a frame at
        // (40, 5) of size 50 by 30.
        Bounds bounds = new BoundsCalculator().union(dragElements);
        FrameGraphic frame = new FrameGraphic(
            bounds.getX() + offset.getX(),
            bounds.getY() + offset.getY(), 
            bounds.getWidth(),
            bounds.getHeight());
        frame.setStrokeType((byte) 3);
        return frame;
    }

    private LineGraphic createGuideLine(StampLabelController label, Shape targetShape,
        double y) {
        // The label's owner is its compartment, and the compartment's owner is taken as the
        // component shape whose width the line spans.
        STAMPComponentShape componentShape = (STAMPComponentShape) ((STAMPLabel) label.getModel()).getOwningElement().getOwningElement();
        Bounds componentBounds = componentShape.getBounds();
        Bounds targetBounds = targetShape.getBounds();
        double lineY;
        // A drop offset below 0.5 puts the line one text line height above the target; otherwise
        // the line sits on the target's bottom edge. With a target at y 100 and height 20 and a
        // line height of 14, that gives 86 or 120.
        if (ProcessDragCommands.computeDropOffset(targetShape, y) < 0.5) {
            lineY = targetBounds.getY() - label.findTextArea().getLineHeight();
        } else {
            lineY = targetBounds.getY() + targetBounds.getHeight();
        }
        // The line runs across the component's full width; for example, x 0 and width 200 give (0,
        // lineY) to (200, lineY).
        LineGraphic guideLine = new LineGraphic(new Point[] {
            new Point(componentBounds.getX(),
                lineY),
            new Point(componentBounds.getX()
                + componentShape.getBounds().getWidth(), lineY) });
        guideLine.setStrokeType((byte) 3);
        return guideLine;
    }

    public GestureFactory attach(GestureContext<GestureHost> context) {
        return null;
    }

}
