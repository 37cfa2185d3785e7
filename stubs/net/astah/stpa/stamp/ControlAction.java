package net.astah.stpa.stamp;

/** Stand-in for the host's control action. */
public class ControlAction extends Signal {
}
