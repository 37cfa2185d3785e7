package net.astah.stpa.stamp;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the host's link: owns the signals that pass along an edge. */
public class Link extends Element {

    static {
        reference(Link.class, "signals", Signal.class, true, true);
    }

    public EList<Signal> getSignals() {
        return list("signals");
    }
}
