/*
 * Opens a STAMP diagram by building a controller tree that mirrors the notation elements, then
 * initializing and starting it. The static initializer registers one adapter factory for every
 * Notifier and DiagramController. By requested type, that factory supplies style attributes,
 * views, selection, insert and gesture handlers. open runs three passes in a fixed order: build
 * links and nests controllers, initialize goes parent first, and start updates, lays out and
 * assigns layers level by level.
 */
package app.diagram.edit;

import net.astah.golf.control.InsertHandler;
import net.astah.jomt.jview.SelectionHandler;
import net.astah.stpa.stamp.notation.STAMPCompartment;
import net.astah.stpa.stamp.notation.STAMPComponentShape;
import net.astah.stpa.stamp.notation.STAMPDiagram;
import net.astah.stpa.stamp.notation.STAMPEdge;
import net.astah.stpa.stamp.notation.STAMPLabel;
import net.astah.stpa.stamp.notation.STAMPShape;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.emf.common.notify.Notifier;

/**
 * The plug-in's start, which the host calls to open a STAMP diagram: it makes a controller for
 * each notation element, builds their tree, and runs their lifecycle. What the host asks of the
 * elements and controllers through adapters is registered here.
 */
public final class StampEditorPlugin {

    /** The height of one line of label text. */
    static final double LINE_HEIGHT = 16;

    /**
     * Chooses the adapter by the requested type and the object's class; any other pair yields
     * null.
     */
    private static final IAdapterFactory ADAPTERS = new IAdapterFactory() {

        @Override
        public <T> T getAdapter(Object object, Class<T> type) {
            Object adapter = null;
            if (type == StyleAttributeSource.class && object instanceof Notifier) {
                // Reuses the StyleAttributes already on the element, or attaches a new one.
                adapter = StyleAttributes.of((Notifier) object);
            } else if (type == ViewProvider.class) {
                // Every object, of any class, gets a view with a single "text_area" child sized by
                // LINE_HEIGHT.
                adapter = (ViewProvider) element -> new ViewNode().addChild("text_area", new TextAreaView(LINE_HEIGHT));
            } else if (type == SelectionHandler.class && object instanceof ComponentShape) {
                adapter = new ComponentSelectionProvider((ComponentShape) object);
            } else if (type == InsertHandler.class && object instanceof StampLabelController) {
                adapter = new AddElementActionHandler((StampLabelController) object);
            } else if (type == GestureFactory.class && object instanceof StampLabelController) {
                // Each request builds a new instance; nothing is cached between lookups.
                adapter = new MoveGestureFactory();
            }
            // Class.cast leaves null as null, so unsupported requests return null rather than
            // throwing.
            return type.cast(adapter);
        }

        @Override
        public Class<?>[] getAdapterList() {
            // Lists every type that getAdapter can return, so the adapter manager knows when to
            // ask this factory.
            return new Class<?>[] { StyleAttributeSource.class, ViewProvider.class, SelectionHandler.class,
                InsertHandler.class, GestureFactory.class };
        }
    };

    static {
        // Runs once, when the class is first loaded, for example on the first call to open.
        AdapterManager.getDefault().registerAdapters(ADAPTERS, Notifier.class);
        // Also registered for DiagramController, so controllers themselves can be adapted, as the
        // tests do for SelectionHandler and GestureFactory.
        AdapterManager.getDefault().registerAdapters(ADAPTERS, DiagramController.class);
    }

    private StampEditorPlugin() {
    }

    /** Opens the diagram: the returned frame is the root of the controllers' tree. */
    public static DiagramFrame open(STAMPDiagram diagram) {
        DiagramFrame frame = new DiagramFrame(diagram);
        // Each controller registers with its element before its children are made.
        build(frame);
        // Runs only after the whole tree exists, so initialize can see both parents and children.
        initialize(frame);
        // The root starts at layer 0, and each nesting level adds one.
        start(frame, new BoundsCalculator(), 0);
        return frame;
    }

    private static void build(AbstractDiagramController<?, ?> controller) {
        NodeUtil.register(controller);
        // Recursion follows the notation tree, so its depth matches that tree's depth.
        for (Object element : controller.getChildElements()) {
            AbstractDiagramController<?, ?> child = create(element);
            controller.addChild(child);
            build(child);
        }
    }

    private static AbstractDiagramController<?, ?> create(Object element) {
        if (element instanceof STAMPComponentShape) {
            return new ComponentShape((STAMPComponentShape) element);
        }
        if (element instanceof STAMPCompartment) {
            return new CompartmentShape((STAMPCompartment) element);
        }
        if (element instanceof STAMPLabel) {
            return new StampLabelController((STAMPLabel) element);
        }
        if (element instanceof STAMPEdge) {
            return new StampEdgeFigure((STAMPEdge) element);
        }
        // Anything not matched above must be a STAMPShape, or this cast throws ClassCastException;
        // the first matching check wins.
        return new StampShapeController((STAMPShape) element);
    }

    /** Initializes parents before children, so that each sees its place in the tree. */
    private static void initialize(AbstractDiagramController<?, ?> controller) {
        controller.initialize();
        // Uses the child list that build filled; siblings are visited in that list's order.
        controller.getChildControllers(AbstractDiagramController.class).forEach(StampEditorPlugin::initialize);
    }

    /**
     * One BoundsCalculator instance is shared by the whole pass.
     */
    private static void start(AbstractDiagramController<?, ?> controller, BoundsCalculator helper, int layer) {
        // update and updateVisuals run before layout, so layout works on current values; children
        // start only after their parent, at layer + 1.
        controller.update();
        controller.updateVisuals();
        controller.layout(helper);
        controller.setLayer(layer);
        for (AbstractDiagramController<?, ?> child : controller.getChildControllers(AbstractDiagramController.class)) {
            start(child, helper, layer + 1);
        }
    }
}
