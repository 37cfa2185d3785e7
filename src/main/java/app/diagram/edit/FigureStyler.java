/*
 * Static helpers that push an element's style onto a figure: the figure style through
 * StyleApplier, and the label offset and position as figure properties.
 */
package app.diagram.edit;

import org.eclipse.emf.common.notify.Notifier;

/** Applies an element's style to its figures. */
public final class FigureStyler {

    private FigureStyler() {
    }

    /** Applies line style, line colour and fill, each of the given kind. */
    public static void applyFigureStyle(Node figure, Notifier element, int kind) {
        // Line style, then line colour, then fill, all applied with the same kind.
        StyleApplier.applyLineStyle(figure, element, kind);
        StyleApplier.applyLineColor(figure, element, kind);
        StyleApplier.applyFill(figure, element, kind);
    }

    public static void applyLabelOffset(Node figure, Notifier element, int offset) {
        figure.set("labelOffset", offset);
    }

    public static void applyLabelPosition(Node figure, Notifier element, int position) {
        figure.set("labelPosition", position);
    }
}
