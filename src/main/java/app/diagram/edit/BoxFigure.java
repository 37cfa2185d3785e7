/*
 * A bordered figure that can take its style at construction.
 */
package app.diagram.edit;

/** A box figure: the body of a shape or of the diagram's frame. */
public class BoxFigure extends BorderedFigure {

    public BoxFigure() {
    }

    public BoxFigure(int style) {
        setStyle(style);
    }
}
