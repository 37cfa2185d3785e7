package net.astah.jomt.jutil;

import app.diagram.edit.TextGraphic;

/** Stand-in for the host's graphics factory. */
public final class GraphicsFactory {

    private static final GraphicsFactory INSTANCE = new GraphicsFactory();

    public static GraphicsFactory getInstance() {
        return INSTANCE;
    }

    public TextGraphic createTextGraphic() {
        return new TextGraphic();
    }
}
