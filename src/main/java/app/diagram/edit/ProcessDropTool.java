/*
 * Drag tool that moves process variables and values with an EMF drag-and-drop command instead of
 * the base move. When any dragged target maps to such an element, prepareCommand builds one
 * command for the whole selection. That command drops the selection on the shape under the
 * pointer, at a vertical offset from the shape's top. Otherwise the base drag logic runs. Another
 * ProcessDropTool's targets can be merged into this one when this tool's owner is a process item,
 * and such drags show an empty Node as feedback.
 */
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

    public ProcessDropTool(DraggableController owner, Point pt) {
        super(owner, pt);
    }

    public ProcessDropTool(DraggableController owner,
            Point pt, int mode) {
        super(owner, pt, mode);
    }

    protected boolean isDropAllowed(Shape target, Bounds oldBounds) {
        // Always allows the drop; subclasses can override this to restrict it.
        return true;
    }

    /**
     * Dragging a process variable or value shows an empty feedback figure.
     */
    @Override
    public Node createFeedback(BoundsCalculator helper) {
        if (ProcessDragCommands
                .isProcessItem((DiagramElement) getOwner().getModel())) {
            return new Node();
        }
        return super.createFeedback(helper);
    }

    @Override
    public void prepareCommand(Point mousePosition, BoundsCalculator helper,
            Node figure, Set<?> addedFigures,
            InputEvent event) {
        // Maps each dragged controller to its semantic element, keeping the order of targets.
        List<EObject> selectionElements = targets.stream()
                .map(target -> NotationUtil
                        .getElement((DiagramElement) target.getModel()))
                .collect(Collectors.toList());

        boolean hasProcessItems = selectionElements.stream()
                .anyMatch(
                        obj -> obj instanceof ProcessVariable
                                || obj instanceof ProcessValue);

        // A single process item is enough for the whole selection, other items included, to go
        // through the drag-and-drop command. The addedFigures and event arguments are
        // not used on that path.
        if (hasProcessItems) {
            // The result goes to the command field; it is an UnexecutableCommand when no shape
            // lies under the pointer.
            command = createDropCommand(selectionElements, mousePosition, figure, helper);
        } else {
            super.prepareCommand(mousePosition, helper, figure, addedFigures, event);
        }
    }

    @Override
    protected Command createMoveCommand(Shape targetShape,
            Point pt,
            Node figure, BoundsCalculator helper,
            InputEvent event) {
        EObject element = NotationUtil.getElement(targetShape);
        // Only process variables and values get the drag-and-drop command; other elements use the
        // base move.
        if (!(element instanceof ProcessVariable) && !(element instanceof ProcessValue)) {
            return super.createMoveCommand(targetShape, pt, figure, helper, event);
        }

        // The owner must be a StampLabelController, which finds the host shape under the point.
        Shape hostShape = ((StampLabelController) getOwner()).findShapeAt(pt);

        if (hostShape == null) {
            return UnexecutableCommand.INSTANCE;
        }

        // Only this one element moves, and pt.y sets its drop offset within the host shape.
        return ProcessDragCommands.createProcessDragCommand(Collections.singletonList(element),
                hostShape, pt.y);
    }

    /**
     * Builds the drag command for the selected process items.
     */
    private Command createDropCommand(List<EObject> processItems, Point pt,
            Node figure, BoundsCalculator helper) {

        Shape hostShape = ((StampLabelController) getOwner()).findShapeAt(pt);
        // With no host shape the drop is refused by an unexecutable command instead of null.
        if (hostShape == null) {
            return UnexecutableCommand.INSTANCE;
        }
        return ProcessDragCommands.createProcessDragCommand(processItems, hostShape, pt.y);
    }

    /**
     * Takes over the targets of another process drop tool when this tool drags a
     * process variable or value.
     */
    public Tool mergeSelection(Tool anotherTool) {
        // Only another ProcessDropTool can merge; null means no merge.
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

        // Targets already present are skipped, so each target is kept once, and sorting puts the
        // list in its elements' natural order.
        anotherTool.getTargets().stream()
                .filter(target -> !targets.contains(target))
                .forEach(target -> targets.add(target));
        Collections.sort(targets);
        return this;
    }
}
