package net.astah.golf.widget;

import java.awt.Color;
import java.awt.Paint;

/** Stand-in for the host's paint factory: a plain colour paints as itself. */
public final class PaintFactory {

    private static final PaintFactory INSTANCE = new PaintFactory();

    public static PaintFactory getInstance() {
        return INSTANCE;
    }

    public Paint createPaint(Color color) {
        return color;
    }
}
