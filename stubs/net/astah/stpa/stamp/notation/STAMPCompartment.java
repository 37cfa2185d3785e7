package net.astah.stpa.stamp.notation;

/** Stand-in for the host's STAMP compartment. */
public class STAMPCompartment extends STAMPShape {
}
