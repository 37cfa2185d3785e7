package net.astah.stpa.stamp.notation;

import net.astah.dd.di.DiagramElement;
import net.astah.notation.Shape;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the host's STAMP shape. */
public class STAMPShape extends Shape implements STAMPDiagramElement {

    public <T extends DiagramElement & STAMPDiagramElement> EList<T> getOwnedStampElements() {
        return getOwnedElements();
    }
}
