/*
 * Contract for a gesture factory that is given its host and attached to a context.
 */
package app.diagram.edit;

/** Makes the gestures that the host shows while the user drags. */
public interface GestureFactory {

    void setHost(GestureHost host);

    GestureFactory attach(GestureContext<GestureHost> context);
}
