/*
 * Contract for supplying the view tree that shows a given element.
 */
package app.diagram.edit;

/** Gives the view that shows an element. */
public interface ViewProvider {

    ViewNode getView(Object element);
}
