package net.astah.stpa.stamp.notation;

/** Stand-in for the host's STAMP label: a shape showing the text of its model element. */
public class STAMPLabel extends STAMPShape {

    public STAMPDiagramElement getStampOwner() {
        return (STAMPDiagramElement) eContainer();
    }
}
