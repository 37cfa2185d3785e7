package app.diagram.edit;

import java.awt.event.InputEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.notation.Shape;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;

public class ProcessDropTool extends DragTool
        implements MergeableTool {

    public ProcessDropTool(DraggableController grabSelection, Point pt) {
        super(grabSelection, pt);
    }

    public ProcessDropTool(DraggableController grabSelection,
            Point pt, int style) {
        super(grabSelection, pt, style);
    }

    protected boolean isDropAllowed(Shape target, Bounds oldBounds) {
        // Every drop target is accepted in this class.
        return true;
    }

    /**
     * Dragging a process variable or value shows an empty feedback figure.
     */
    @Override
    public Node createFeedback(BoundsCalculator parameter) {
        // Dragging a process item shows an empty Node, so no outline of the dragged shape is
        // drawn.
        if (ProcessDragCommands
                .isProcessItem((DiagramElement) getOwner().getModel())) {
            return new Node();
        }
        return super.createFeedback(parameter);
    }

    @Override
    public void prepareCommand(Point center, BoundsCalculator ctx,
            Node selectionRectangle, Set<?> existingSelection,
            InputEvent inputEvent) {
        // Each dragged controller's model must be a DiagramElement.
        List<EObject> selectionElements = targets.stream()
                .map(ih -> NotationUtil
                        .getElement((DiagramElement) ih.getModel()))
                .collect(Collectors.toList());

        boolean hasProcessItems = selectionElements.stream()
                .anyMatch(
                        obj -> obj instanceof ProcessVariable
                                || obj instanceof ProcessValue);

        // A single process item is enough for the whole selection, other items included, to go
        // through the drag-and-drop command. The existingSelection and inputEvent arguments are
        // not used on that path.
        if (hasProcessItems) {
            command = createDropCommand(selectionElements, center, selectionRectangle, ctx);
        } else {
            super.prepareCommand(center, ctx, selectionRectangle, existingSelection, inputEvent);
        }
    }

    @Override
    protected Command createMoveCommand(Shape targetShape,
            Point pt,
            Node rectangle, BoundsCalculator ctx,
            InputEvent event) {
        EObject process = NotationUtil.getElement(targetShape);
        // The ordinary move applies unless the shape's element is a process variable or value.
        if (!(process instanceof ProcessVariable) && !(process instanceof ProcessValue)) {
            return super.createMoveCommand(targetShape, pt, rectangle, ctx, event);
        }

        // The owner must be a StampLabelController, or the cast throws.
        Shape hostShape = ((StampLabelController) getOwner()).findShapeAt(pt);

        // When no shape lies under the point, an unexecutable command refuses the drop.
        if (hostShape == null) {
            return UnexecutableCommand.INSTANCE;
        }

        // Only the element of this one target shape is moved.
        return ProcessDragCommands.createProcessDragCommand(Collections.singletonList(process),
                hostShape, pt.y);
    }

    /**
     * Builds the drag command for the selected process items.
     */
    private Command createDropCommand(List<EObject> process, Point pt,
            Node rectangle, BoundsCalculator ctx) {

        Shape hostShape = ((StampLabelController) getOwner()).findShapeAt(pt);
        if (hostShape == null) {
            return UnexecutableCommand.INSTANCE;
        }
        return ProcessDragCommands.createProcessDragCommand(process, hostShape, pt.y);
    }

    /**
     * Takes over the targets of another process drop tool when this tool drags a
     * process variable or value.
     */
    public Tool mergeSelection(Tool anotherTool) {
        // Merging happens only with another ProcessDropTool, and only when this tool drags a
        // process item. Otherwise null means no merge.
        if (!(anotherTool instanceof ProcessDropTool)) {
            return null;
        }

        EObject targetEObj =
                NotationUtil.getElement((DiagramElement) getOwner().getModel());
        boolean compatible = targetEObj instanceof ProcessVariable
                || targetEObj instanceof ProcessValue;
        if (!compatible) {
            return null;
        }

        // Only targets not already held are added, so repeated merges create no duplicates.
        anotherTool.getTargets().stream()
                .filter(h -> !targets.contains(h))
                .forEach(h -> targets.add(h));
        // Merged targets follow their natural ordering, not the order in which they were merged.
        Collections.sort(targets);
        return this;
    }
}
