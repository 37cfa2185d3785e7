/*
 * A frame graphic that can be built with its bounds already set.
 */
package app.diagram.edit;

/** A frame drawn around an area. */
public class FrameGraphic extends Graphic {

    public FrameGraphic() {
    }

    public FrameGraphic(double x, double y, double width, double height) {
        setBounds(x, y, width, height);
    }
}
