/*
 * Builds a small STAMP diagram in memory, opens it with StampEditorPlugin.open, then drives the
 * resulting controllers the way a user would and prints what each step produced. buildDiagram
 * creates the model elements and the diagram elements that show them, all in one resource of a
 * fresh editing domain. The small helpers name, attach and place each piece. main finds
 * controllers by the name of the element they show, using controllerOf, so every such lookup needs
 * open to have run first. Gestures that change the model produce commands that run on the domain's
 * command stack.
 */
package example;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.diagram.edit.AdapterUtil;
import app.diagram.edit.Application;
import app.diagram.edit.BoundsCalculator;
import app.diagram.edit.CompartmentShape;
import app.diagram.edit.ComponentSelectionProvider;
import app.diagram.edit.ComponentShape;
import app.diagram.edit.DiagramFrame;
import app.diagram.edit.DragTool;
import app.diagram.edit.FillGraphic;
import app.diagram.edit.GestureFactory;
import app.diagram.edit.MoveGesture;
import app.diagram.edit.MoveGestureFactory;
import app.diagram.edit.NodeUtil;
import app.diagram.edit.StampEdgeFigure;
import app.diagram.edit.StampEditorPlugin;
import app.diagram.edit.StampLabelController;
import app.diagram.edit.StampShapeController;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.Edge;
import net.astah.golf.control.CommandAction;
import net.astah.golf.control.InsertHandler;
import net.astah.golf.geom2D.Point;
import net.astah.jomt.jview.SelectionHandler;
import net.astah.notation.Shape;
import net.astah.stpa.stamp.ControlAction;
import net.astah.stpa.stamp.Element;
import net.astah.stpa.stamp.Feedback;
import net.astah.stpa.stamp.Link;
import net.astah.stpa.stamp.NoteAnchor;
import net.astah.stpa.stamp.ProcessModel;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;
import net.astah.stpa.stamp.Signal;
import net.astah.stpa.stamp.notation.STAMPCompartment;
import net.astah.stpa.stamp.notation.STAMPComponentShape;
import net.astah.stpa.stamp.notation.STAMPDiagram;
import net.astah.stpa.stamp.notation.STAMPEdge;
import net.astah.stpa.stamp.notation.STAMPLabel;
import net.astah.stpa.stamp.notation.STAMPShape;

import com.google.common.collect.Streams;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * Does the host's part: builds a small STAMP diagram in an editing domain, opens it with the
 * plug-in's start, plays a user's gestures and prints what came back.
 */
public final class StampDiagramExample {

    private StampDiagramExample() {
    }

    /**
     * A diagram of a "Controller" component holding a process model compartment ("speed" with
     * values "high" and "low", then "mode") and a nested "Sensor" component; an edge from the
     * controller to the sensor carries a link with control action "brake" and feedback "rpm"; a
     * note is anchored to the controller. All of it lives in a new editing domain.
     */
    public static STAMPDiagram buildDiagram() {
        // The command stack lets main execute the drag commands below. The reflective adapter
        // factory is what AdapterUtil falls back to when the platform has no adapter for an
        // EObject.
        AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(
                new ReflectiveItemProviderAdapterFactory(), new BasicCommandStack());
        // The memory URI only names the resource; nothing here loads or saves it.
        Resource resource = new ResourceImpl(URI.createURI("memory:/example.stamp"));
        // Adding the resource to the domain's resource set is what lets getEditingDomainFor find
        // this domain from any object in it, as main and AdapterUtil rely on.
        domain.getResourceSet().getResources().add(resource);
        STAMPDiagram diagram = new STAMPDiagram();
        resource.getContents().add(diagram);

        // Bounds are absolute diagram coordinates. The Sensor at 20,180 100x60 lies inside the
        // Controller's 0,0 300x300, and the compartment spans y 30 to 150. Each shape's model
        // element is the first entry of getModelElements, which later lines read back with get(0).
        STAMPComponentShape controller = shape(new STAMPComponentShape(), diagram, named(new Element(), "Controller", resource), 0, 0, 300, 300);
        shape(new STAMPLabel(), controller, controller.getModelElements().get(0), 10, 5, 100, 20);
        ProcessModel processModel = named(new ProcessModel(), "Process model", resource);
        STAMPCompartment compartment = shape(new STAMPCompartment(), controller, processModel, 0, 30, 300, 120);
        shape(new STAMPLabel(), compartment, processModel, 10, 35, 100, 16);
        // The order of the variable calls gives the list order speed, then mode, which the drop in
        // main later rearranges.
        ProcessVariable speed = variable(processModel, "speed");
        shape(new STAMPLabel(), compartment, speed, 10, 55, 100, 16);
        shape(new STAMPLabel(), compartment, value(speed, "high"), 20, 75, 100, 16);
        shape(new STAMPLabel(), compartment, value(speed, "low"), 20, 95, 100, 16);
        shape(new STAMPLabel(), compartment, variable(processModel, "mode"), 10, 115, 100, 16);
        // The Sensor is owned by the Controller shape rather than by the diagram, which is what
        // the last drag in main tests by moving it out.
        STAMPComponentShape sensor = shape(new STAMPComponentShape(), controller, named(new Element(), "Sensor", resource), 20, 180, 100, 60);
        shape(new STAMPLabel(), sensor, sensor.getModelElements().get(0), 25, 185, 80, 20);

        Link link = named(new Link(), "link", resource);
        // The edge runs from the controller to the sensor. Its two labels show the link's signals
        // in the order brake, rpm, which the insert in main extends.
        STAMPEdge edge = edge(diagram, link, controller, sensor);
        shape(new STAMPLabel(), edge, signal(link, new ControlAction(), "brake"), 150, 160, 60, 16);
        shape(new STAMPLabel(), edge, signal(link, new Feedback(), "rpm"), 150, 176, 60, 16);

        // The note is a plain STAMPShape at 400,0, outside the Controller. It is joined to the
        // Controller by an edge whose model element is a NoteAnchor, and main checks that edge's
        // arrowhead.
        STAMPShape note = shape(new STAMPShape(), diagram, named(new Element(), "Note", resource), 400, 0, 100, 50);
        shape(new STAMPLabel(), note, note.getModelElements().get(0), 405, 5, 90, 40);
        edge(diagram, named(new NoteAnchor(), "anchor", resource), note, controller);
        return diagram;
    }

    /**
     * Names the element and adds it at the top level of the resource, so every named Element
     * belongs to the editing domain. main later finds the process model there.
     */
    private static <T extends Element> T named(T element, String name, Resource resource) {
        element.setName(name);
        resource.getContents().add(element);
        return element;
    }

    /**
     * Appends the variable to the end of the model's list, so list order follows call order.
     */
    private static ProcessVariable variable(ProcessModel model, String name) {
        ProcessVariable variable = new ProcessVariable();
        variable.setName(name);
        model.getProcessVariables().add(variable);
        return variable;
    }

    private static ProcessValue value(ProcessVariable variable, String name) {
        ProcessValue value = new ProcessValue();
        value.setName(name);
        variable.getProcessValues().add(value);
        return value;
    }

    /**
     * Appends to the link's signals, so the signals keep the order of the calls.
     */
    private static <T extends Signal> T signal(Link link, T signal, String name) {
        signal.setName(name);
        link.getSignals().add(signal);
        return signal;
    }

    /**
     * Gives the shape its bounds and exactly one model element, then makes it a child of owner.
     * The owner may be the diagram, a shape, a compartment or an edge, since all of these are
     * DiagramElements.
     */
    private static <T extends Shape> T shape(T shape, DiagramElement owner, EObject element, double x, double y,
            double width, double height) {
        shape.setBounds(new Bounds(x, y, width, height));
        shape.getModelElements().add(element);
        owner.getOwnedElements().add(shape);
        return shape;
    }

    /**
     * Edges are always owned by the diagram itself, whatever their source and target are.
     */
    private static STAMPEdge edge(STAMPDiagram diagram, EObject element, DiagramElement source, DiagramElement target) {
        STAMPEdge edge = new STAMPEdge();
        edge.getModelElements().add(element);
        edge.setSource(source);
        edge.setTarget(target);
        diagram.getOwnedElements().add(edge);
        return edge;
    }

    /** The first diagram element that shows the named element. */
    public static DiagramElement elementOf(STAMPDiagram diagram, String name) {
        // Walks the whole diagram tree in pre-order and matches on the name of each element's
        // first model element. When nothing matches, orElseThrow throws NoSuchElementException.
        // For Controller, the component shape comes before its label in the walk, so the shape
        // wins even though both show the same element.
        return Streams.stream(diagram.eAllContents()).map(DiagramElement.class::cast)
                .filter(e -> name.equals(((Element) e.getModelElements().get(0)).getName())).findFirst().orElseThrow();
    }

    /** The controller of the given type that the start made to show the named element. */
    public static <T> T controllerOf(STAMPDiagram diagram, String name, Class<T> type) {
        // Like elementOf, but it gathers the controllers that NodeUtil reports for each matching
        // element and keeps the first one of the requested type. A name shown by both a shape and
        // its label therefore still resolves by type: Controller with ComponentShape gives the
        // shape's controller, not the label's.
        return Streams.stream(diagram.eAllContents()).map(DiagramElement.class::cast)
                .filter(e -> name.equals(((Element) e.getModelElements().get(0)).getName()))
                .flatMap(e -> NodeUtil.getControllers(e).stream()).filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    /**
     * Joins the names with a comma and a space, for the printed lists.
     */
    private static String names(List<? extends Element> elements) {
        return elements.stream().map(Element::getName).collect(Collectors.joining(", "));
    }

    public static void main(String[] args) throws Exception {
        // Preferences are loaded first because controllers read Application.preferences, which
        // stays null until this call.
        Application.loadPreferences();
        STAMPDiagram diagram = buildDiagram();
        // buildDiagram does not return the domain, so it is recovered from the diagram. The
        // command stack used below is that domain's stack.
        AdapterFactoryEditingDomain domain = (AdapterFactoryEditingDomain) AdapterFactoryEditingDomain.getEditingDomainFor(diagram);
        // open creates the controllers; every controllerOf call after this depends on it.
        DiagramFrame frame = StampEditorPlugin.open(diagram);
        System.out.printf("frame at %.0f,%.0f size %.0fx%.0f, visible %s%n", frame.getX(), frame.getY(),
                frame.getWidth(), frame.getHeight(), frame.getFigure().isVisible());

        ComponentShape controller = controllerOf(diagram, "Controller", ComponentShape.class);
        ComponentShape sensor = controllerOf(diagram, "Sensor", ComponentShape.class);
        System.out.printf("Controller nested %s, Sensor nested %s, Controller layer %d%n",
                controller.getFigure().get("nested"), sensor.getFigure().get("nested"), controller.getFigure().getLayer());

        StampLabelController speed = controllerOf(diagram, "speed", StampLabelController.class);
        // Point 5,60 lies inside the compartment at 0,30 300x120. The printed class name shows
        // which tool the compartment gives for a drag started there.
        System.out.println("a drag in the compartment takes " + ((CompartmentShape) speed.getParent()).createTool(new Point(5, 60)).getClass().getSimpleName());
        // Prints the text property of the first child graphic of each label's controller, in the
        // order the walk meets the labels.
        System.out.println("labels: " + Streams.stream(diagram.eAllContents()).filter(STAMPLabel.class::isInstance)
                .flatMap(e -> NodeUtil.getControllers(e).stream()).map(c -> ((StampLabelController) c).getChildNodes().get(0))
                .map(g -> "\"" + g.get("text") + "\"").collect(Collectors.joining(" ")));
        System.out.println("note fill " + controllerOf(diagram, "Note", StampShapeController.class).getChildNodes().stream()
                .filter(FillGraphic.class::isInstance).findFirst().orElseThrow().get("fillPaint"));

        StampEdgeFigure edge = controllerOf(diagram, "link", StampEdgeFigure.class);
        // Point 150,150 is the centre of the edge's source, the Controller: its bounds 0,0 300x300
        // give 0 + 300/2 = 150 on both axes, the same point EdgeController.update starts the line
        // from.
        System.out.printf("arrowhead %s, note anchor arrowhead %s, handle at the source's centre %s%n",
                edge.createArrowHead() != null, controllerOf(diagram, "anchor", StampEdgeFigure.class).createArrowHead() != null,
                edge.createEndHandle(new Point(150, 150)));

        // The process model is found at the top level of the resource, where named put it.
        ProcessModel processModel = (ProcessModel) diagram.eResource().getContents().stream()
                .filter(ProcessModel.class::isInstance).findFirst().orElseThrow();
        // Point 15,120 lies on the mode label at 10,115 100x16. The handle is cast to DragTool, so
        // any other kind of handle throws ClassCastException here.
        DragTool drop = (DragTool) controllerOf(diagram, "mode", StampLabelController.class).createHandle(new Point(15, 120));
        // Dropping at 15,57 lands on the speed label at 10,55, which is above mode. The print that
        // follows shows the resulting order of the process variables.
        drop.prepareCommand(new Point(15, 57), new BoundsCalculator(), null, Collections.emptySet(), null);
        // getCommand stays null until prepareCommand has run, so this call must follow it. Running
        // the command through the stack keeps it undoable there.
        domain.getCommandStack().execute(drop.getCommand());
        System.out.println("\"mode\" dropped on the top of \"speed\": " + names(processModel.getProcessVariables()));

        // The gesture factory is adapted from the speed label's controller and given a host that
        // returns only that controller.
        GestureFactory gestures = (GestureFactory) AdapterUtil.adapt(speed, GestureFactory.class);
        gestures.setHost(() -> List.of(speed));
        // The two points differ only vertically, by 118 - 60 = 58.
        MoveGesture move = ((MoveGestureFactory) gestures).createMoveGesture(new Point(15, 60), new Point(15, 118), Collections.emptySet());
        System.out.printf("offset %.0f, feedback items %d%n", move.getOffset().getY(), move.buildMoveItems().getChildNodes().size());

        // The link is read back from the edge's model instead of being kept from buildDiagram.
        Link link = (Link) ((Edge) edge.getModel()).getModelElements().get(0);
        // The registered action receives an index and inserts a new ControlAction at it, so the
        // position the insert picks decides where the action lands among the signals.
        CommandAction.register("AddControlAction", index -> {
            ControlAction action = new ControlAction();
            action.setName("new action");
            link.getSignals().add(index, action);
        });
        ((InsertHandler) AdapterUtil.adapt(controllerOf(diagram, "brake", StampLabelController.class), InsertHandler.class))
                .insert(InsertHandler.Position.AFTER);
        System.out.println("signals after inserting after \"brake\": " + names(link.getSignals()));

        // Counts the views that selecting the Controller also selects, through its
        // SelectionHandler adapter cast to ComponentSelectionProvider.
        System.out.println("selecting Controller selects " + ((ComponentSelectionProvider) AdapterUtil.adapt(controller,
                SelectionHandler.class)).getSelectableAdapters().size() + " views");

        // Point 30,190 lies on the Sensor at 20,180 100x60.
        DragTool drag = (DragTool) sensor.createTool(new Point(30, 190));
        // The drop point 350,250 lies outside the Controller's 0,0 300x300. The print then checks
        // whether the Sensor's owning element has become the diagram.
        drag.prepareCommand(new Point(350, 250), new BoundsCalculator(), null, Collections.emptySet(), null);
        domain.getCommandStack().execute(drag.getCommand());
        System.out.println("Sensor dragged out: now owned by the diagram " + (((Shape) sensor.getModel()).getOwningElement() == diagram));
    }
}
