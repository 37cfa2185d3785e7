/*
 * Contract for a move in progress: its offset and the feedback graphics it builds.
 */
package app.diagram.edit;

import net.astah.notation.Vector;

/** A move in progress. */
public interface MoveGesture {

    Vector getOffset();

    CompositeGraphic buildMoveItems();
}
