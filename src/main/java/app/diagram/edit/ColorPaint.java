/*
 * Wraps a colour as paint, keeping its alpha because the RGB value is read with alpha.
 */
package app.diagram.edit;

import java.awt.Color;

/** Paint in one plain colour. */
public class ColorPaint extends Color {

    public ColorPaint(Color color) {
        super(color.getRGB(), true);
    }
}
