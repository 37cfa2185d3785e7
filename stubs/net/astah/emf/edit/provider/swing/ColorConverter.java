package net.astah.emf.edit.provider.swing;

import java.awt.Color;

import org.eclipse.emf.common.util.URI;

/** Stand-in for the host's colour converter: reads a colour URI such as "color:ff8800", in hex. */
public class ColorConverter {

    public ColorConverter(Object editor, Object context) {
    }

    public Color toColor(URI uri) {
        return new Color(Integer.parseInt(uri.opaquePart(), 16));
    }
}
