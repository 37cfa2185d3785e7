/*
 * Looks up the model elements a diagram element shows, either the first overall or the first of a
 * given type.
 */
package app.diagram.edit;

import net.astah.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EObject;

/** Finds the model elements that diagram elements show. */
public final class SemanticUtil {

    private SemanticUtil() {
    }

    /** The first model element that the diagram element shows, or null. */
    public static EObject getSemanticElement(DiagramElement element) {
        // Checks for an empty list first, so an element without model elements gives null instead
        // of throwing IndexOutOfBoundsException.
        return element.getModelElements().isEmpty() ? null : element.getModelElements().get(0);
    }

    /** The first model element of the given type that the diagram element shows, or null. */
    public static Object findSemanticElement(DiagramElement element, Class<?> type) {
        // Keeps list order; when no model element matches the type, the result is null.
        return element.getModelElements().stream().filter(type::isInstance).findFirst().orElse(null);
    }
}
