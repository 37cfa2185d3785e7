/*
 * Groups the graphics drawn at an edge's ends; ArrowHead's setSize sets its width and height in
 * one call.
 */
package app.diagram.edit;

/** Decorations drawn at an edge's ends. */
public final class EdgeDecorations {

    private EdgeDecorations() {
    }

    /** The arrowhead at an edge's target end. */
    public static class ArrowHead extends Graphic {

        public void setSize(double width, double height) {
            setWidth(width);
            setHeight(height);
        }
    }
}
