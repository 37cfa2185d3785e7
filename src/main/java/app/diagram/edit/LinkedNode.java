/*
 * Contract for a node whose selection state others can follow.
 */
package app.diagram.edit;

/** A node that another node follows, such as the shape an edge stands for. */
public interface LinkedNode {

    boolean isSelected();
}
