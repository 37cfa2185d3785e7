package net.astah.golf.geom2D;

/** Stand-in for the host's 2D rectangle. */
public class Rect {

    public double x;
    public double y;
    public double width;
    public double height;

    public Rect() {
    }

    public Rect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(Point p) {
        return p.x >= x && p.y >= y && p.x <= x + width && p.y <= y + height;
    }

    public boolean intersects(Rect r) {
        return r.x <= x + width && x <= r.x + r.width && r.y <= y + height && y <= r.y + r.height;
    }
}
