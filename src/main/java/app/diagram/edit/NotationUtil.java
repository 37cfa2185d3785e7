/*
 * Reads the notation model: the model element a diagram element shows, and the edges that start or
 * end at a diagram element. Edge lookups scan every object under the element's root container and
 * compare edge ends by identity.
 */
package app.diagram.edit;

import java.util.stream.Stream;

import com.google.common.collect.Streams;

import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.Edge;
import net.astah.stpa.stamp.NoteAnchor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** Reads the notation model. */
public final class NotationUtil {

    private NotationUtil() {
    }

    public static EObject getElement(DiagramElement element) {
        return SemanticUtil.getSemanticElement(element);
    }

    /** The edges of element's diagram that start at element. */
    public static Stream<Edge> getSourceEdges(DiagramElement element) {
        // The stream is lazy: the walk runs only when a terminal operation is applied.
        return edges(element).filter(edge -> edge.getSource() == element);
    }

    /** The edges of element's diagram that end at element. */
    public static Stream<Edge> getTargetEdges(DiagramElement element) {
        return edges(element).filter(edge -> edge.getTarget() == element);
    }

    /** Whether any of the edge's model elements is a NoteAnchor. */
    public static boolean hasNoteAnchor(Edge edge) {
        // True when at least one model element is a NoteAnchor; false for an edge with no model
        // elements.
        return edge.getModelElements().stream().anyMatch(NoteAnchor.class::isInstance);
    }

    private static Stream<Edge> edges(DiagramElement element) {
        // getRootContainer climbs to the topmost container, so edges anywhere in that containment
        // tree are found, including nested ones.
        return Streams.stream(EcoreUtil.getRootContainer(element).eAllContents())
                .filter(Edge.class::isInstance).map(Edge.class::cast);
    }
}
