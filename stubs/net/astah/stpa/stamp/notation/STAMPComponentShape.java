package net.astah.stpa.stamp.notation;

/** Stand-in for the host's STAMP component shape. */
public class STAMPComponentShape extends STAMPShape {
}
