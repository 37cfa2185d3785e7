/*
 * Reads a label's display text as the name of the first Element among its diagram element's model
 * elements.
 */
package app.diagram.edit;

import net.astah.dd.di.DiagramElement;
import net.astah.stpa.stamp.Element;

/** The texts that labels show. */
public final class LabelTexts {

    private LabelTexts() {
    }

    /** The name of the element that the label shows, or null. */
    public static String getText(Object label) {
        // The cast throws ClassCastException when label is not a DiagramElement; a label that
        // shows no Element yields null.
        Object element = SemanticUtil.findSemanticElement((DiagramElement) label, Element.class);
        return element == null ? null : ((Element) element).getName();
    }
}
