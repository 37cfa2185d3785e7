/*
 * Contract for what a pointer grabs, reporting the controller that owns it.
 */
package app.diagram.edit;

/** What a pointer takes hold of on a controller. */
public interface Handle {

    Controller getOwner();
}
