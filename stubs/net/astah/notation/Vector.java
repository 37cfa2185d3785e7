package net.astah.notation;

/** Stand-in for the host's vector: an x and a y offset. */
public final class Vector {

    private final double x;
    private final double y;

    Vector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
