/*
 * Opens example diagrams through StampEditorPlugin and checks what its controllers build: the
 * diagram frame figure and its visibility preference, a component's body figure, and a
 * compartment's top line and drag tool. It also checks label text and flags, and a shape's colours
 * taken from its style. Each test builds and opens a fresh diagram, finds controllers by the text
 * they show, and picks typed child nodes with child. Only the first test sets the static
 * Application.preferences, which forgetPreferences clears after each test.
 */
package app.diagram.edit;

import static example.StampDiagramExample.buildDiagram;
import static example.StampDiagramExample.controllerOf;
import static example.StampDiagramExample.elementOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import net.astah.dd.dc.Bounds;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.notation.Shape;
import net.astah.stpa.stamp.Element;
import net.astah.stpa.stamp.notation.STAMPCompartment;
import net.astah.stpa.stamp.notation.STAMPDiagram;

import org.eclipse.emf.common.util.URI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OpenDiagramTest {

    /**
     * Returns the first child node, in getChildNodes order, that is an instance of type;
     * orElseThrow throws NoSuchElementException when there is none.
     */
    static <T> T child(Node node, Class<T> type) {
        return node.getChildNodes().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @AfterEach
    void forgetPreferences() {
        // The field is static, so without this reset the visibility preference set in the first
        // test would carry into later tests.
        Application.preferences = null;
    }

    @Test
    void frameFollowsTheDiagramAndTheVisibilityPreference() throws Exception {
        DiagramFrame frame = StampEditorPlugin.open(buildDiagram());
        Node figure = frame.getFigure();
        assertEquals(Integer.MAX_VALUE, figure.getLayer());
        assertEquals(false, figure.get("resizable"));
        assertEquals(false, figure.get("selectable"));
        assertTrue(figure.isVisible());
        assertEquals(500, frame.getWidth());
        assertEquals(300, frame.getHeight());
        frame.reinitialize();
        assertNotSame(figure, frame.getFigure());

        // loadPreferences has to come first, because forgetPreferences leaves the field null and
        // setProperty would fail on it; each later open is expected to follow the value set just
        // before it.
        Application.loadPreferences();
        Application.preferences.setProperty("basic.diagram_frame_visibility", "false");
        assertFalse(StampEditorPlugin.open(buildDiagram()).getFigure().isVisible());
        Application.preferences.setProperty("basic.diagram_frame_visibility", "true");
        assertTrue(StampEditorPlugin.open(buildDiagram()).getFigure().isVisible());
    }

    @Test
    void componentShowsItsBodyFigure() {
        STAMPDiagram diagram = buildDiagram();
        StampEditorPlugin.open(diagram);
        ComponentShape controller = controllerOf(diagram, "Controller", ComponentShape.class);
        // body is taken before initialize, so the checks below read the figure that existed before
        // the call, not one the call made.
        Node body = controller.getFigure();
        controller.initialize();
        assertEquals(1, controller.getChildControllers(BoxFigure.class).size());
        assertEquals(300, body.getWidth());
        assertEquals(true, body.get("nested"));
        assertEquals(false, controllerOf(diagram, "Sensor", ComponentShape.class).getFigure().get("nested"));
        assertEquals(true, body.get("movable"));
        assertEquals(1, body.getLayer());
        assertEquals(true, body.get("refreshed"));
        assertEquals(-1, body.get("labelOffset"));
        assertEquals(7, body.get("labelSize"));
        assertEquals(1, body.get("lineStyle"));
        assertEquals(7, body.get("corners"));
        controller.onDelete();
        assertTrue(body.isSelected());
    }

    @Test
    void compartmentDrawsItsTopLineAndHandsDragsToItsComponent() {
        STAMPDiagram diagram = buildDiagram();
        StampEditorPlugin.open(diagram);
        CompartmentShape compartment = (CompartmentShape) controllerOf(diagram, "speed", StampLabelController.class).getParent();
        assertEquals(120, child(compartment, BoxFigure.class).getHeight());
        Point[] line = child(compartment, PolylineFigure.class).getPoints();
        // The top line's end point is expected at x 300, which matches the 300 width of the
        // Controller body, and at y 30.
        assertEquals(300, line[1].x);
        assertEquals(30, line[1].y);
        // The tool for a drag at (5, 60) is expected to belong to the Controller component; a
        // compartment built from a new STAMPCompartment has no container and is expected to give
        // no tool at all.
        Tool tool = compartment.createTool(new Point(5, 60));
        assertSame(controllerOf(diagram, "Controller", ComponentShape.class), tool.getOwner());
        assertNull(new CompartmentShape(new STAMPCompartment()).createTool(new Point(5, 60)));
    }

    @Test
    void labelsShowTheirTextByTheirPlace() {
        STAMPDiagram diagram = buildDiagram();
        ((Shape) elementOf(diagram, "high")).setBounds(new Bounds(20, 75, 100, 0));
        ((Element) SemanticUtil.getSemanticElement(elementOf(diagram, "low"))).setName("low\nand slow");
        StampEditorPlugin.open(diagram);
        TextGraphic speed = child(controllerOf(diagram, "speed", StampLabelController.class), TextGraphic.class);
        assertEquals("* speed", speed.get("text"));
        // speed and brake are expected to share one kind value, while the Sensor name and the Note
        // each get a different one.
        assertEquals(69, speed.get("kind"));
        assertEquals(false, speed.get("multiLine"));
        TextGraphic low = child(controllerOf(diagram, "low\nand slow", StampLabelController.class), TextGraphic.class);
        // The name follows a "- " prefix where speed has "* ", the newline is kept, and the label
        // is expected to be multi-line, unlike speed.
        assertEquals("- low\nand slow", low.get("text"));
        assertEquals(true, low.get("multiLine"));
        StampLabelController high = controllerOf(diagram, "high", StampLabelController.class);
        assertFalse(child(high, TextGraphic.class).isVisible());
        ((Shape) elementOf(diagram, "high")).setBounds(new Bounds(20, 75, 100, 16));
        high.layout(new BoundsCalculator());
        assertTrue(child(high, TextGraphic.class).isVisible());
        assertEquals(69, child(controllerOf(diagram, "brake", StampLabelController.class), TextGraphic.class).get("kind"));
        TextGraphic name = child(controllerOf(diagram, "Sensor", StampLabelController.class), TextGraphic.class);
        assertEquals("Sensor", name.get("text"));
        assertEquals(68, name.get("kind"));
        assertEquals(64, child(controllerOf(diagram, "Note", StampLabelController.class), TextGraphic.class).get("kind"));
        TextGraphic title = child(controllerOf(diagram, "Process model", StampLabelController.class), TextGraphic.class);
        assertEquals(false, title.get("draggable"));
        assertEquals(false, title.get("editable"));
    }

    @Test
    void shapeTakesItsColoursFromItsStyle() {
        STAMPDiagram diagram = buildDiagram();
        StampEditorPlugin.open(diagram);
        StampShapeController note = controllerOf(diagram, "Note", StampShapeController.class);
        FillGraphic fill = child(note, FillGraphic.class);
        FrameGraphic frame = child(note, FrameGraphic.class);
        assertEquals(Color.PINK, fill.get("fillPaint"));
        assertEquals(2, fill.get("strokeType"));
        assertEquals(1, fill.get("alpha"));
        assertEquals(50, frame.getHeight());
        assertEquals(1, fill.getLayer());
        assertEquals(0, frame.getLayer());
        // Zero-size rectangles probe single points: (450, 20) is expected to hit the frame graphic
        // and (10, 200) nothing.
        assertSame(frame, note.hitTest(new Rect(450, 20, 0, 0)));
        assertNull(note.hitTest(new Rect(10, 200, 0, 0)));
        assertEquals(100, note.createOutline().getWidth());

        StyleAttributes style = StyleAttributes.of(note.getModel());
        // color:00ff00 is hex 00ff00, that is red 0, green 255 and blue 0, which equals
        // Color.GREEN; color:0000ff likewise equals Color.BLUE.
        style.setAttribute(StyleAttributeSource.Attribute.FILL_COLOR, URI.createURI("color:00ff00"));
        style.setAttribute(StyleAttributeSource.Attribute.OUTLINE_COLOR, URI.createURI("color:0000ff"));
        style.setAttribute(StyleAttributeSource.Attribute.FILL_TRANSPARENCY, 40);
        // fill is the same object taken before the style change, so updateVisuals is expected to
        // update the existing graphic in place rather than replace it.
        note.updateVisuals();
        assertEquals(Color.GREEN, fill.get("fillPaint"));
        assertEquals(Color.BLUE, fill.get("outlinePaint"));
        assertEquals(40, fill.get("alpha"));
    }
}
