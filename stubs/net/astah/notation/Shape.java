package net.astah.notation;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;

/** Stand-in for the host's shape: a diagram element with bounds. */
public class Shape extends DiagramElement {

    private Bounds bounds;

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }
}
