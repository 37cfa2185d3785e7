package net.astah.stpa.stamp.notation;

import net.astah.dd.di.DiagramElement;

/** Stand-in for the host's STAMP diagram: the root that owns the shapes and edges. */
public class STAMPDiagram extends DiagramElement implements STAMPDiagramElement {
}
