package net.astah.stpa.stamp.notation;

import org.eclipse.emf.ecore.EObject;

/** Stand-in for the host's STAMP diagram element type. */
public interface STAMPDiagramElement extends EObject {
}
