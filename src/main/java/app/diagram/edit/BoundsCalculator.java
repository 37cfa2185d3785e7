/*
 * Computes bounds from the model. Shapes carry their own bounds; anything else gets the union of
 * the shapes it owns, found recursively.
 */
package app.diagram.edit;

import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.notation.Shape;

/** Works out the bounds of diagram elements. */
public class BoundsCalculator {

    /** A shape's bounds; for any other diagram element, the union of what it owns. */
    public Bounds getBounds(Object element) {
        if (element instanceof Shape) {
            return ((Shape) element).getBounds();
        }
        if (element instanceof DiagramElement) {
            // For a non-shape element, nested content is always included, so an edge's bounds come
            // from the labels it owns.
            return getUnionBounds(((DiagramElement) element).getOwnedElements(), true);
        }
        return null;
    }

    /**
     * Top level only: the elements' owned elements are not looked into.
     */
    public Bounds union(List<? extends DiagramElement> elements) {
        return getUnionBounds(elements, false);
    }

    /**
     * The smallest bounds around the elements' shapes, and with nested also around what they own,
     * or null when there is no shape.
     */
    public Bounds getUnionBounds(List<? extends DiagramElement> elements, boolean nested) {
        Bounds union = null;
        for (DiagramElement element : elements) {
            // A non-shape element adds nothing itself, but when nested is true, the shapes it owns
            // still count.
            union = union(union, element instanceof Shape ? getBounds(element) : null);
            if (nested) {
                union = union(union, getUnionBounds(element.getOwnedElements(), true));
            }
        }
        return union;
    }

    private static Bounds union(Bounds a, Bounds b) {
        if (a == null || b == null) {
            // Null acts as an empty box, so the union with null is the other side. A run of
            // elements without shapes stays null.
            return a == null ? b : a;
        }
        double x = Math.min(a.getX(), b.getX());
        double y = Math.min(a.getY(), b.getY());
        // Example: 0,0 10x10 and 20,5 10x10 give x 0, y 0, right edge max(10, 30) = 30 and bottom
        // edge max(10, 15) = 15, so the result is 0,0 30x15.
        return new Bounds(x, y, Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth()) - x,
                Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight()) - y);
    }
}
