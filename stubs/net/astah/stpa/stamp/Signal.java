package net.astah.stpa.stamp;

/** Stand-in for the host's signal. */
public class Signal extends Element {
}
