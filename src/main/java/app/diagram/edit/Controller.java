/*
 * The minimal contract of a controller: its model, its child controllers and a fresh outline for
 * drag feedback.
 */
package app.diagram.edit;

import org.eclipse.emf.common.notify.Notifier;

/** A controller of a diagram element. */
public interface Controller {

    Notifier getModel();

    Iterable<Controller> getChildren();

    /** A new outline of the controller's area, for drag feedback. */
    Node createOutline();
}
