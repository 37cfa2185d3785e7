/*
 * Tests dragging in an opened example STAMP diagram. The tests cover reordering process variables
 * and values by dropping labels, merging the selections of process drop tools, and move gesture
 * feedback. They also cover component selection through adapters and moving a component between
 * the diagram and another component. Each test gets a fresh diagram and frame from the field
 * initializers. Changes go through the editing domain's command stack, so they can be undone.
 */
package app.diagram.edit;

import static example.StampDiagramExample.buildDiagram;
import static example.StampDiagramExample.controllerOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.jomt.jview.SelectionHandler;
import net.astah.stpa.stamp.Element;
import net.astah.stpa.stamp.ProcessModel;
import net.astah.stpa.stamp.ProcessVariable;
import net.astah.stpa.stamp.notation.STAMPDiagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.junit.jupiter.api.Test;

class DragTest {

    /**
     * Built anew for each test, since JUnit creates a new test instance per method.
     */
    private final STAMPDiagram diagram = buildDiagram();

    /**
     * Opening registers the adapters and controllers that the lookups below rely on.
     */
    private final DiagramFrame frame = StampEditorPlugin.open(diagram);

    /**
     * Commands run on this stack so that undo restores the model.
     */
    private final CommandStack stack = AdapterFactoryEditingDomain.getEditingDomainFor(diagram).getCommandStack();

    /**
     * Finds the label controller for the named element in the example diagram.
     */
    private StampLabelController label(String name) {
        return controllerOf(diagram, name, StampLabelController.class);
    }

    private ProcessVariable variable(String name) {
        // Casts the label's first model element, so it is only used on labels that show a
        // ProcessVariable.
        return (ProcessVariable) SemanticUtil.getSemanticElement((DiagramElement) label(name).getModel());
    }

    private static String names(List<? extends Element> elements) {
        // Joins names with spaces, e.g. "speed mode", so one assert checks the whole order.
        return elements.stream().map(Element::getName).collect(Collectors.joining(" "));
    }

    private Command drop(String name, double y) {
        // The press at 15,60 is the same for every drop; only the release y changes.
        ProcessDropTool tool = (ProcessDropTool) label(name).createHandle(new Point(15, 60));
        // Prepares a release at the given y, with the target node and the last argument null and
        // an empty set in between.
        tool.prepareCommand(new Point(15, y), new BoundsCalculator(), null, Set.of(), null);
        return tool.getCommand();
    }

    @Test
    void dropReordersProcessVariablesAndValues() {
        ProcessModel model = (ProcessModel) variable("speed").eContainer();
        // Dropping mode at y 57 puts it before speed.
        stack.execute(drop("mode", 57));
        assertEquals("mode speed", names(model.getProcessVariables()));
        // Undo restores the original order, speed then mode.
        stack.undo();
        assertEquals("speed mode", names(model.getProcessVariables()));
        // Dropping speed at y 130 reaches the same order by moving the other label.
        stack.execute(drop("speed", 130));
        assertEquals("mode speed", names(model.getProcessVariables()));
        // After dropping high at y 123, mode's process values are exactly "high".
        stack.execute(drop("high", 123));
        assertEquals("high", names(variable("mode").getProcessValues()));
        // A release at y 400 yields a command that cannot execute.
        Command outside = drop("low", 400);
        assertFalse(outside.canExecute());
    }

    @Test
    void processToolsMergeFromTopToBottom() {
        // Tools pressed on low at y 100 and on speed at y 60.
        ProcessDropTool low = (ProcessDropTool) label("low").createHandle(new Point(20, 100));
        ProcessDropTool speed = (ProcessDropTool) label("speed").createHandle(new Point(20, 60));
        // Merging returns the receiver, and merging the same tool a second time still returns it.
        assertSame(low, low.mergeSelection(speed));
        assertSame(low, low.mergeSelection(speed));
        // Targets run top to bottom: speed, pressed higher at y 60, comes before low.
        assertEquals(List.of(label("speed"), label("low")), low.getTargets());
        // A plain DragTool does not merge, nor does a ProcessDropTool made on the Controller
        // label.
        assertNull(low.mergeSelection(new DragTool(label("mode"), new Point())));
        assertNull(new ProcessDropTool(label("Controller"), new Point()).mergeSelection(speed));
        // Without any prepareCommand call, the merged tool's feedback has no child nodes.
        assertTrue(low.createFeedback(new BoundsCalculator()).getChildNodes().isEmpty());
    }

    @Test
    void moveGestureShowsTheDraggedItemsAndWhereTheyGo() {
        // The adapter factory returns a MoveGestureFactory for label controllers.
        MoveGestureFactory factory = (MoveGestureFactory) AdapterUtil.adapt(label("speed"), GestureFactory.class);
        // The host is a lambda returning the speed label as the only selected controller.
        factory.setHost(() -> List.of(label("speed")));
        // Moving from 15,60 to 25,118 gives an x offset of 25 - 15 = 10.
        MoveGesture above = factory.createMoveGesture(new Point(15, 60), new Point(25, 118), Set.of());
        assertEquals(10, above.getOffset().getX());
        List<Node> items = above.buildMoveItems().getChildNodes();
        // The first item is at y 113, and the second is a LineGraphic whose first point has y 99.
        assertEquals(113, items.get(0).getY());
        assertEquals(99, ((LineGraphic) items.get(1)).getPoints()[0].y);
        // A release at y 128 instead puts the line's second point at y 131.
        assertEquals(131, ((LineGraphic) factory.createMoveGesture(new Point(15, 60), new Point(25, 128), Set.of())
                .buildMoveItems().getChildNodes().get(1)).getPoints()[1].y);
        // At y 400 only one item is built, with no line.
        assertEquals(1, factory.createMoveGesture(new Point(15, 60), new Point(25, 400), Set.of())
                .buildMoveItems().getChildNodes().size());
        // With the Sensor controller as the selection, the gesture builds no items.
        factory.setHost(() -> List.of(label("Sensor")));
        assertTrue(factory.createMoveGesture(new Point(15, 60), new Point(25, 118), Set.of())
                .buildMoveItems().getChildNodes().isEmpty());
    }

    @Test
    void selectingAComponentSelectsItsEdgesButNotNoteAnchors() {
        ComponentShape controller = controllerOf(diagram, "Controller", ComponentShape.class);
        // The adapter lookup gives a ComponentSelectionProvider for a ComponentShape.
        SelectionHandler provider = (SelectionHandler) AdapterUtil.adapt(controller, SelectionHandler.class);
        // Selecting the Controller shape selects it and the link edge, but not the anchor edge.
        assertEquals(Set.of(controller, controllerOf(diagram, "link", StampEdgeFigure.class)),
                ((ComponentSelectionProvider) provider).getSelectableAdapters());
        // A shape with a null model yields no selectable adapters.
        assertTrue(new ComponentSelectionProvider(new ComponentShape(null)).getSelectableAdapters().isEmpty());
    }

    @Test
    void componentDragsIntoAnotherComponentOrTheDiagram() {
        ComponentShape controller = controllerOf(diagram, "Controller", ComponentShape.class);
        ComponentShape sensor = controllerOf(diagram, "Sensor", ComponentShape.class);
        DiagramElement sensorShape = (DiagramElement) sensor.getModel();
        // A press at 30,190 on the Sensor shape gives a ComponentChildTool.
        ComponentChildTool tool = (ComponentChildTool) sensor.createTool(new Point(30, 190));
        // Release at 400,250 with no target node.
        tool.prepareCommand(new Point(400, 250), new BoundsCalculator(), null, Set.of(), null);
        // The feedback then holds exactly one child node.
        assertEquals(1, tool.createFeedback(new BoundsCalculator()).getChildNodes().size());
        // The link edge counts as a target candidate, but the Controller shape does not.
        assertTrue(tool.isTargetCandidate(controllerOf(diagram, "link", StampEdgeFigure.class)));
        assertFalse(tool.isTargetCandidate(controller));
        stack.execute(tool.getCommand());
        // The Sensor shape is now owned by the diagram itself.
        assertSame(diagram, sensorShape.getOwningElement());

        // The second drop passes the Controller's figure as the target node.
        tool.prepareCommand(new Point(200, 250), new BoundsCalculator(), controller.getFigure(), Set.of(), null);
        Node outline = tool.createFeedback(new BoundsCalculator()).getChildNodes().get(1);
        // The second feedback child has border style 2, layer -1 and width 300.
        assertEquals(2, outline.get("borderStyle"));
        assertEquals(-1, outline.getLayer());
        assertEquals(300, outline.getWidth());
        stack.execute(tool.getCommand());
        // After this drop, the Sensor shape belongs to the Controller's model element.
        assertSame(controller.getModel(), sensorShape.getOwningElement());

        // Once the frame is locked, the same drop onto the diagram gives a command that cannot
        // execute.
        frame.setLocked(true);
        tool.prepareCommand(new Point(400, 250), new BoundsCalculator(), null, Set.of(), null);
        assertFalse(tool.getCommand().canExecute());
    }
}
