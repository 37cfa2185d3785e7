package app.diagram.edit;

import java.util.List;

import net.astah.dd.di.DiagramElement;
import net.astah.notation.Shape;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.DragAndDropFeedback;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;

public class ProcessDragCommands {

    /**
     * Builds the EMF drag-and-drop move command for dropping process variables/values
     * into the target shape.
     */
    public static Command createProcessDragCommand(List<EObject> processItems, Shape target,
            double y) {
        // All dragged items must share one editing domain. It is taken from the first item, so an
        // empty list throws IndexOutOfBoundsException.
        EditingDomain domain = TransactionUtil.getEditingDomain(processItems.get(0));
        EObject targetElement = NotationUtil.getElement(target);
        return DragAndDropCommand.create(domain, targetElement, computeDropOffset(target, y),
                DragAndDropFeedback.DROP_MOVE, DragAndDropFeedback.DROP_MOVE, processItems);
    }

    /**
     * Computes the normalized vertical drop offset (0.0 = top, 1.0 = bottom)
     * within the target shape.
     */
    public static float computeDropOffset(Shape target, double y) {
        // Gives the drop point as a fraction of the shape height. Example: top 100, height 50 and
        // y 125 give 0.5. A y outside the shape gives a value below 0 or above 1. A zero height
        // gives an infinite or NaN result.
        return (float) ((y - target.getBounds().getY()) / (target.getBounds().getHeight()));
    }

    /**
     * Checks if the diagram element is a ProcessVariable or ProcessValue.
     */
    static boolean isProcessItem(DiagramElement de) {
        EObject eObj = NotationUtil.getElement(de);
        return eObj instanceof ProcessVariable || eObj instanceof ProcessValue;
    }
}
