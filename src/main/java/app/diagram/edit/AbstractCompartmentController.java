/*
 * Base for compartment controllers. It adds one step that pushes an update to every child
 * controller after the compartment's content changes.
 */
package app.diagram.edit;

import org.eclipse.emf.common.notify.Notifier;

/** The controller of a compartment: a part of a shape that lists child elements. */
public abstract class AbstractCompartmentController<M extends Notifier, E> extends AbstractDiagramController<M, E> {

    protected AbstractCompartmentController(M model) {
        super(model);
    }

    /** Updates the controllers of the listed elements. */
    protected void updateChildren() {
        // Only child nodes that are AbstractDiagramControllers are updated; plain figures among
        // the children are skipped.
        getChildControllers(AbstractDiagramController.class).forEach(AbstractDiagramController::update);
    }
}
