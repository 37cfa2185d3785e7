/*
 * Copies styling onto a node's properties. Colours come from the element's StyleAttributeSource
 * adapter when it holds a URI, which is converted to a colour; otherwise the given kind, or null,
 * is stored instead. Line style and text style store the kind directly and never read the element.
 */
package app.diagram.edit;

import net.astah.emf.edit.provider.swing.ColorConverter;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.URI;

/**
 * Applies an element's style to its graphics. A colour comes from the element's style
 * attributes; without one, the graphic keeps the given kind.
 */
public final class StyleApplier {

    private StyleApplier() {
    }

    public static void applyLineStyle(Node node, Notifier element, int kind) {
        // element is not read; the kind is stored as given.
        node.set("lineStyle", kind);
    }

    public static void applyLineColor(Node node, Notifier element, int kind) {
        // E.g. with no outline colour set, the Integer kind is stored under "lineColor" in place
        // of a colour.
        node.set("lineColor", color(element, StyleAttributeSource.Attribute.OUTLINE_COLOR, kind));
    }

    public static void applyFill(Node node, Notifier element, int kind) {
        node.set("fill", color(element, StyleAttributeSource.Attribute.FILL_COLOR, kind));
    }

    public static void applyTextStyle(Node node, Notifier element, int kind) {
        node.set("textStyle", kind);
    }

    /** Text decorations take the element's outline colour, if it has one. */
    public static void applyDecorations(Node node, Notifier element) {
        // With no outline colour, null is stored, which reads back as unset.
        node.set("decorationColor", color(element, StyleAttributeSource.Attribute.OUTLINE_COLOR, null));
    }

    private static Object color(Notifier element, StyleAttributeSource.Attribute attribute, Object otherwise) {
        // No adapter means no value, so the fallback is used.
        StyleAttributeSource source = (StyleAttributeSource) AdapterUtil.getAdapter(element,
                StyleAttributeSource.class);
        Object value = source == null ? null : source.getAttribute(element, attribute);
        // Only a URI value becomes a colour; any other value, including null, gives the fallback.
        return value instanceof URI ? new ColorConverter(null, null).toColor((URI) value) : otherwise;
    }
}
