/*
 * Links diagram elements to their controllers by attaching a private EMF adapter to each element,
 * and walks the Node tree upward through parent references. register adds the link, and
 * getControllers later reads back every controller linked that way.
 */
package app.diagram.edit;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/** Walks the figure tree, and links elements to their controllers. */
public final class NodeUtil {

    private NodeUtil() {
    }

    /** Marks an element with one of its controllers. */
    private static final class ControllerLink extends AdapterImpl {

        /**
         * The controller this link stands for; read by getControllers.
         */
        private final DiagramController controller;

        ControllerLink(DiagramController controller) {
            this.controller = controller;
        }
    }

    static void register(DiagramController controller) {
        // Each call adds another link, so registering the same controller twice makes
        // getControllers list it twice.
        controller.getModel().eAdapters().add(new ControllerLink(controller));
    }

    /** The controllers made for element. */
    public static List<DiagramController> getControllers(Notifier element) {
        // Adapters of other kinds are skipped; controllers come back in the order their links were
        // added.
        return element.eAdapters().stream().filter(ControllerLink.class::isInstance)
                .map(link -> ((ControllerLink) link).controller).collect(Collectors.toList());
    }

    /** The node itself or its nearest ancestor of the given type, or null. */
    public static Object findAncestor(Node node, Class<?> type) {
        // Starts at node itself, so a node of the given type returns itself.
        for (Node current = node; current != null; current = current.getParent()) {
            if (type.isInstance(current)) {
                return current;
            }
        }
        return null;
    }

    public static boolean isDescendantOf(Node node, Node ancestor) {
        // Starts at the parent, so a node is never its own descendant; e.g. a direct child of
        // ancestor returns true after one step.
        for (Node current = node.getParent(); current != null; current = current.getParent()) {
            if (current == ancestor) {
                return true;
            }
        }
        return false;
    }
}
