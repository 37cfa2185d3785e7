/*
 * Tests the link edge controller of an opened example diagram: its signal labels and arrowhead,
 * selection syncing with a linked node, highlighting on delete, and which handles a pointer gets
 * on segments and ends. Each test gets its own diagram, frame and edge, since JUnit makes a new
 * instance per method.
 */
package app.diagram.edit;

import static example.StampDiagramExample.buildDiagram;
import static example.StampDiagramExample.controllerOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPDiagram;

import org.junit.jupiter.api.Test;

class EdgeTest {

    private final STAMPDiagram diagram = buildDiagram();

    private final DiagramFrame frame = StampEditorPlugin.open(diagram);

    private final StampEdgeFigure edge = controllerOf(diagram, "link", StampEdgeFigure.class);

    @Test
    void edgeShowsItsSignalsAndArrowhead() {
        // The rpm label's controller is a child of the edge.
        assertSame(edge, controllerOf(diagram, "rpm", StampLabelController.class).getParent());
        EdgeDecorations.ArrowHead arrowHead = edge.createArrowHead();
        // The arrowhead is 1 wide and 1 high.
        assertEquals(1, arrowHead.getWidth());
        assertEquals(1, arrowHead.getHeight());
        // The anchor edge has no arrowhead.
        assertNull(controllerOf(diagram, "anchor", StampEdgeFigure.class).createArrowHead());
    }

    @Test
    void selectionFollowsTheLinkedNodeOnlyWhileLinked() {
        ComponentShape source = controllerOf(diagram, "Controller", ComponentShape.class);
        source.setSelected(true);
        // While selection is not linked, syncWith leaves the edge unselected, even though its
        // source is selected.
        edge.syncWith(source);
        assertFalse(edge.isSelected());
        edge.setSelectionLinked(true);
        // Once linked, the same call copies the source's selection onto the edge.
        edge.syncWith(source);
        assertTrue(edge.isSelected());
    }

    @Test
    void deleteHighlightsTheEdgeAndItsLines() {
        // Deleting highlights the edge and a PolylineGraphic child found through
        // OpenDiagramTest.child, and also selects the edge.
        edge.onDelete();
        assertTrue(edge.isHighlighted());
        assertTrue(OpenDiagramTest.child(edge, PolylineGraphic.class).isHighlighted());
        assertTrue(edge.isSelected());
    }

    @Test
    void handlesOnSegmentsAndEnds() {
        // At 100,180, createHandle gives a segment handle while createEndHandle gives an endpoint
        // handle.
        assertEquals(EdgeHandle.Kind.SEGMENT, ((EdgeHandle) edge.createHandle(new Point(100, 180))).getKind());
        assertEquals(EdgeHandle.Kind.ENDPOINT, ((EdgeHandle) edge.createEndHandle(new Point(100, 180))).getKind());
        // The points 153,148 and 72,210 give no end handle until end handles are allowed;
        // afterwards 153,148 gives an endpoint handle.
        assertNull(edge.createEndHandle(new Point(153, 148)));
        assertNull(edge.createEndHandle(new Point(72, 210)));
        edge.setEndHandlesAllowed(true);
        assertEquals(EdgeHandle.Kind.ENDPOINT, ((EdgeHandle) edge.createEndHandle(new Point(153, 148))).getKind());
    }
}
