package app.diagram.edit;

/** The place that a gesture factory is attached to. */
public interface GestureContext<H> {
}
