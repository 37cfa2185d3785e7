/*
 * Turns an insert request on a label into a command string that adds a sibling before or after the
 * label's element, then fires it through a CommandAction. The command name depends on the element
 * type. A control action or feedback goes under its Link, a process variable under its
 * ProcessModel, and a process value under its ProcessVariable. The name ends with the insertion
 * index in the parent's list. Positions other than BEFORE and AFTER, and unsupported element
 * types, yield null, and insert then does nothing.
 */
package app.diagram.edit;

import java.awt.event.ActionEvent;
import java.util.List;

import net.astah.dd.di.DiagramElement;
import net.astah.emf.common.ecore.EObjects;
import net.astah.golf.control.CommandAction;
import net.astah.golf.control.InsertHandler;
import net.astah.stpa.stamp.ControlAction;
import net.astah.stpa.stamp.Feedback;
import net.astah.stpa.stamp.Link;
import net.astah.stpa.stamp.ProcessModel;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;
import net.astah.stpa.stamp.Signal;

import org.eclipse.emf.ecore.EObject;

public class AddElementActionHandler implements InsertHandler {
    private static final String controlPackagePrefix = "net.astah.stpa.stamp.ui.control.";
    /**
     * After String.format the doubled percent sign becomes a literal percent and %d the index, so
     * a finished name ends like AddFeedback%3.
     */
    private static final String indexFormat = "%%%d";

    private static final String addControlActionFormat =
            controlPackagePrefix + "AddControlAction" + indexFormat;
    private static final String addFeedbackFormat = controlPackagePrefix
            + "AddFeedback" + indexFormat;
    private static final String addProcessVariableFormat =
            controlPackagePrefix + "AddProcessVariable" + indexFormat;
    private static final String addProcessValueFormat =
            controlPackagePrefix + "AddProcessValue" + indexFormat;

    /**
     * Label controller whose model's element is the anchor of the insertion.
     */
    private StampLabelController owner;

    public AddElementActionHandler(StampLabelController controller) {
        owner = controller;
    }

    public void insert(Object position) {
        String actionCommand = buildActionCommand(position);

        // null means the position or the element type is not supported.
        if (actionCommand == null) {
            return;
        }
        // The same string serves as the action's identifier and as the event's action command.
        new CommandAction(actionCommand).actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
    }

    private String buildActionCommand(Object position) {
        EObject target = NotationUtil.getElement((DiagramElement) owner.getModel());
        if (position == InsertHandler.Position.AFTER
                || position == InsertHandler.Position.BEFORE) {
            // A Signal that is neither a ControlAction nor a Feedback falls through to the final
            // return of null.
            if (target instanceof Signal) {
                Link parent = EObjects.getAncestor(Link.class, target);
                List<Signal> children = parent.getSignals();
                // Example: a signal at index 1 gives 1 for BEFORE and 2 for AFTER, so the new
                // element takes its slot or the one after it.
                int targetIndex = children.indexOf(target);
                if (position == InsertHandler.Position.AFTER) {
                    targetIndex++;
                }

                if (target instanceof ControlAction) {
                    return String.format(addControlActionFormat,
                            targetIndex);
                }
                if (target instanceof Feedback) {
                    return String.format(addFeedbackFormat,
                            targetIndex);
                }
            } else {

                // Process variables are indexed within their owning ProcessModel, in the same way
                // as signals.
                if (target instanceof ProcessVariable) {
                    ProcessModel parent = EObjects.getAncestor(ProcessModel.class, target);
                    List<ProcessVariable> children =
                            parent.getProcessVariables();
                    int targetIndex = children.indexOf(target);
                    if (position == InsertHandler.Position.AFTER) {
                        targetIndex++;
                    }

                    return String.format(
                            addProcessVariableFormat,
                            targetIndex);
                }

                // Process values are indexed within their owning ProcessVariable.
                if (target instanceof ProcessValue) {
                    ProcessVariable parent =
                            EObjects.getAncestor(ProcessVariable.class, target);
                    List<ProcessValue> children =
                            parent.getProcessValues();
                    int targetIndex = children.indexOf(target);
                    if (position == InsertHandler.Position.AFTER) {
                        targetIndex++;
                    }

                    return String.format(
                            addProcessValueFormat,
                            targetIndex);
                }
            }
        }
        return null;
    }
}
