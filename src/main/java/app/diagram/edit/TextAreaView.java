/*
 * A view for an element's text area that carries a fixed line height.
 */
package app.diagram.edit;

import java.util.Objects;

import net.astah.dd.di.DiagramElement;

/** The view of an element's text area. */
public class TextAreaView extends ViewNode {

    private final double lineHeight;

    public TextAreaView(double lineHeight) {
        this.lineHeight = lineHeight;
    }

    public double getLineHeight() {
        return lineHeight;
    }

    /** True when the label's text runs over more than one line. */
    public boolean isMultiLine(DiagramElement label) {
        // Null text becomes the empty string, so a label with no name counts as single-line, while
        // text such as "a\nb" counts as multi-line.
        return Objects.toString(LabelTexts.getText(label), "").contains("\n");
    }
}
