package net.astah.notation;

/** Stand-in for the host's notation factory. */
public final class NotationFactory {

    public static final NotationFactory eINSTANCE = new NotationFactory();

    private NotationFactory() {
    }

    public Vector createVector(double x, double y) {
        return new Vector(x, y);
    }
}
