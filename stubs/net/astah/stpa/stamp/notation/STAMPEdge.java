package net.astah.stpa.stamp.notation;

import net.astah.dd.di.Edge;

/** Stand-in for the host's STAMP edge. */
public class STAMPEdge extends Edge implements STAMPDiagramElement {
}
