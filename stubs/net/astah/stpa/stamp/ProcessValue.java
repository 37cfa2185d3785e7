package net.astah.stpa.stamp;

/** Stand-in for the host's process value. */
public class ProcessValue extends Element {
}
