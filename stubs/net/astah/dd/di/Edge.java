package net.astah.dd.di;

/** Stand-in for the host's diagram edge: a diagram element from a source to a target. */
public class Edge extends DiagramElement {

    static {
        reference(Edge.class, "source", DiagramElement.class, false, false);
        reference(Edge.class, "target", DiagramElement.class, false, false);
    }

    public DiagramElement getSource() {
        return (DiagramElement) get("source");
    }

    public void setSource(DiagramElement source) {
        set("source", source);
    }

    public DiagramElement getTarget() {
        return (DiagramElement) get("target");
    }

    public void setTarget(DiagramElement target) {
        set("target", target);
    }
}
