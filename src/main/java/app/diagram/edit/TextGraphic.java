/*
 * A graphic for a label's text that stores its displayed text, raw text, multi-line flag and
 * anchor mode as node properties.
 */
package app.diagram.edit;

/** A text graphic: a label's text. */
public class TextGraphic extends Graphic {

    /** The part that hits are tested against: the text's whole area. */
    public final Graphic bodyGraphic = this;

    public void setText(String text) {
        set("text", text);
    }

    public void setRawText(String text) {
        set("rawText", text);
    }

    public void setMultiLine(boolean multiLine) {
        set("multiLine", multiLine);
    }

    public void setAnchorMode(int mode) {
        set("anchorMode", mode);
    }
}
