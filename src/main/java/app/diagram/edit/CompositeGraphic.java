/*
 * A graphic whose add simply appends the node as a child.
 */
package app.diagram.edit;

/** A graphic made of other nodes. */
public class CompositeGraphic extends Graphic {

    public void add(Node node) {
        addChild(node);
    }
}
