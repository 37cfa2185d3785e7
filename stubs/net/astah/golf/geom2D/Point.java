package net.astah.golf.geom2D;

/** Stand-in for the host's 2D point. */
public class Point {

    public double x;
    public double y;

    public Point() {
    }

    public Point(double x, double y) {
        setLocation(x, y);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
