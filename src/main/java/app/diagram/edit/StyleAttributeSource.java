/*
 * Contract for reading an element's fill transparency, fill colour or outline colour, which is
 * null when unset.
 */
package app.diagram.edit;

import org.eclipse.emf.common.notify.Notifier;

/** The style attributes of diagram elements. */
public interface StyleAttributeSource {

    enum Attribute {
        FILL_TRANSPARENCY, FILL_COLOR, OUTLINE_COLOR
    }

    /** The attribute's value for element, or null when it has none. */
    Object getAttribute(Notifier element, Attribute attribute);
}
