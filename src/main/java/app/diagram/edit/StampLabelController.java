/*
 * Controls one STAMP label through a single text graphic created in setUp. The parent node and the
 * label's place in its compartment decide the graphic's kind, mode, anchor, dragging and editing.
 * update refreshes the text with a "* " or "- " prefix for process variables and values, and
 * layout copies the model bounds onto the graphic, hiding it at zero height. The label also takes
 * part in process item drags: it finds the shape under a drop point, hands out ProcessDropTool
 * handles, and orders process items by their top y. setUp must run before update, layout, setLayer
 * or setHighlighted, because these use the graphic.
 */
package app.diagram.edit;

import java.util.Arrays;
import java.util.Objects;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.jomt.jutil.GraphicsFactory;
import net.astah.notation.Shape;
import net.astah.stpa.stamp.Element;
import net.astah.stpa.stamp.ProcessModel;
import net.astah.stpa.stamp.ProcessValue;
import net.astah.stpa.stamp.ProcessVariable;
import net.astah.stpa.stamp.notation.STAMPCompartment;
import net.astah.stpa.stamp.notation.STAMPDiagramElement;
import net.astah.stpa.stamp.notation.STAMPLabel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;

/**
 * It handles STAMP elements drawing.<br>
 * It manages primitive graphics.
 */
public class StampLabelController extends StampElementController<STAMPLabel> implements HandleProvider, PositionedHandleProvider {

    /** graphic for text */
    private TextGraphic graphic;

    private static final byte TEXT_STYLE_KIND = 2;

    private static final byte LINE_WIDTH = 2;

    /**
     * Construct controller for STAMPLabel element.
     *
     * @param label STAMPLabel element
     */
    public StampLabelController(final STAMPLabel label) {
        super(label);
    }

    @Override
    public void setUp() {
        super.setUp();
        createVisuals();
    }

    /**
     * Create the text graphic.
     */
    private void createVisuals() {
        createGraphic();
    }

    private void createGraphic() {
        // This guard keeps the same graphic across repeated setUp calls.
        if (graphic == null) {
            graphic = GraphicsFactory.getInstance().createTextGraphic();
            // Edge labels and process items get kind 69 and are always multi-line. Other labels
            // get kind 68 under a component shape or 64 elsewhere, and are multi-line only as the
            // model's string property says.
            if (getParentNode() instanceof AbstractStampEdgeController
                    || ProcessDragCommands.isProcessItem((DiagramElement) getModel())) {
                graphic.setKind(69);
                graphic.setMultiLine(true);
            } else {
                if (getParentNode() instanceof ComponentShape) {
                    graphic.setKind(68);
                } else {
                    graphic.setKind(64);
                }
                graphic.setMultiLine(isMultiLineText());
            }
            graphic.setModel(getModel());
            // Labels under a STAMP shape and the first label of a process-model compartment are
            // fixed in place: mode 0, anchor 100, not draggable. All others use mode 1 and anchor
            // 101, and are draggable but not resizable.
            if (getParentNode() instanceof StampShapeController || isFirstInModelCompartment()) {
                graphic.setMode((byte) 0);
                graphic.setAnchorMode((byte) 100);
                graphic.setDraggable(false);
            } else {
                graphic.setMode((byte) 1);
                graphic.setAnchorMode((byte) 101);
                graphic.setDraggable(true);
                graphic.setResizable(false);
            }
            graphic.setController(this);
            graphic.setInset(0);
            // The first label of a process-model compartment also cannot be edited in place.
            if (isFirstInModelCompartment()) {
                graphic.setEditable(false);
            }
            addGraphic(graphic);
        }
    }

    private boolean isMultiLineText() {
        // Without a semantic Element or a property source, the label counts as single-line.
        final Element model = (Element) SemanticUtil.findSemanticElement((DiagramElement) getModel(), Element.class);
        if (model == null) {
            return false;
        }
        final IItemPropertySource source = (IItemPropertySource) AdapterUtil.adapt(model, IItemPropertySource.class);
        if (source == null) {
            return false;
        }
        // "name" is checked before "body", and the first one backed by a String feature decides.
        // For example, with no name descriptor and a String body, the body descriptor's
        // isMultiLine is returned.
        for (final String name : Arrays.asList("name", "body")) {
            final IItemPropertyDescriptor descriptor = source.getPropertyDescriptor(model, name);
            if (descriptor == null) {
                continue;
            }
            final Object value = descriptor.getFeature(model);
            if (!(value instanceof EStructuralFeature)) {
                continue;
            }
            final EStructuralFeature feature = (EStructuralFeature) value;
            if (feature.getEType().getInstanceClass() == String.class) {
                return descriptor.isMultiLine(model);
            }
        }
        return false;
    }

    /**
     * Update shape parameters.<br>
     * Sets the text.
     */
    @Override
    protected void update() {
        super.update();
        updateText();
    }

    private void updateText() {
        String prefix = "";
        final EObject semanticElement = SemanticUtil.getSemanticElement((DiagramElement) getModel());
        if (semanticElement instanceof ProcessVariable) {
            prefix = "* ";
        } else if (semanticElement instanceof ProcessValue) {
            prefix = "- ";
        }
        // A null text becomes "", so the graphic never shows "null". The raw text keeps the
        // unprefixed value; for example, variable "speed" displays "* speed" with raw text
        // "speed".
        final String text = Objects.toString(LabelTexts.getText(getModel()), "");
        graphic.setText(prefix + text);
        graphic.setRawText(text);

        // When a text area is found, it overrides the multi-line choice made in createGraphic;
        // otherwise the earlier setting stays.
        final TextAreaView textArea = findTextArea();
        if (textArea != null) {
            final boolean multiLine = textArea.isMultiLine((DiagramElement) getModel());
            graphic.setMultiLine(multiLine);
        }
    }

    /**
     * Update visual parameters.
     */
    @Override
    public void updateVisuals() {
        super.updateVisuals();
        updateDecorations();
    }

    protected void applyStyle() {
        StyleApplier.applyTextStyle(graphic, getModel(), TEXT_STYLE_KIND);
        graphic.setLineWidth(LINE_WIDTH);
    }

    protected void updateDecorations() {
        StyleApplier.applyDecorations(graphic, getModel());
    }

    /**
     * Update size of shape and label.
     *
     * @param bounds Bounds semantic object
     */
    @Override
    protected void layout(final Bounds bounds) {
        super.layout(bounds);
        updateGraphicBounds(bounds);
    }

    private void updateGraphicBounds(final Bounds bounds) {
        // Any nonzero height shows the graphic at the model bounds; a zero height only hides it
        // and leaves its previous bounds in place.
        if (bounds.getHeight() != 0) {
            graphic.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
            graphic.setVisible(true);
        } else {
            graphic.setVisible(false);
        }
    }

    /**
     * True only when the owner is a STAMPCompartment whose semantic element is a ProcessModel and
     * this label is its first owned element; an empty compartment gives false.
     */
    private boolean isFirstInModelCompartment() {
        final STAMPLabel label = (STAMPLabel) getModel();
        final DiagramElement parent = label.getOwningElement();
        if (!(parent instanceof STAMPCompartment)) {
            return false;
        }
        if (!(SemanticUtil.getSemanticElement(parent) instanceof ProcessModel)) {
            return false;
        }
        final EList children = parent.getOwnedElements();
        return !children.isEmpty() && children.get(0) == label;
    }

    public TextAreaView findTextArea() {
        // Looks for a "text_area" child first directly under the owner's view and then under its
        // "flow" child; it returns null if there is no view or neither lookup finds a
        // TextAreaView.
        final STAMPDiagramElement element = ((STAMPLabel) getModel()).getStampOwner();
        final ViewProvider provider = (ViewProvider) AdapterUtil.adapt(element, ViewProvider.class);
        final ViewNode view = provider.getView(element);
        if (view == null) {
            return null;
        }
        final ViewNode textAreaView = view.getChild("text_area");
        if (textAreaView instanceof TextAreaView) {
            return (TextAreaView) textAreaView;
        }
        final ViewNode flow = view.getChild("flow");
        final ViewNode flowTextAreaView = flow == null ? null : flow.getChild("text_area");
        if (flowTextAreaView instanceof TextAreaView) {
            return (TextAreaView) flowTextAreaView;
        }
        return null;
    }

    protected Graphic hitTest(final Rect pickRect) {
        // Only the text's body graphic counts for picking.
        return super.hitTestGraphic(graphic.bodyGraphic, pickRect);
    }

    @Override
    public DiagramController getParentController() {
        // When the parent node is itself a controller with a parent, the label reports that
        // grandparent, so it acts on behalf of the shape above its container; otherwise the
        // inherited result is used.
        CompositeGraphic peer = getParentNode();
        if (peer instanceof DiagramController) {
            DiagramController parent = ((DiagramController) peer).getParentController();
            if (parent != null) {
                return parent;
            }
        }
        return super.getParentController();
    }

    // also contribute the items of the parent controller
    @Override
    public CompositeGraphic collectDragItems() {
        // A null result from the inherited call means nothing is dragged, and the parent's items
        // are then skipped too; otherwise dragging the label also drags its parent node's items.
        CompositeGraphic ret = super.collectDragItems();
        if (ret == null) {
            return null;
        }
        CompositeGraphic peer = getParentNode();
        if (peer instanceof DiagramController) {
            CompositeGraphic extra = ((DiagramController) peer).collectDragItems();
            if (extra != null) {
                ret.add(extra);
            }
        }
        return ret;
    }

    @Override
    public void setLayer(final int layer) {
        super.setLayer(layer);
        graphic.setLayer(layer);
    }

    @Override
    public void setHighlighted(final boolean flag) {
        // The text graphic is highlighted before the inherited highlight step runs.
        graphic.setHighlighted(flag);
        super.setHighlighted(flag);
    }

    @Override
    public void onDelete() {
        // Labels inside a component shape do nothing on delete; all others run the inherited
        // delete step.
        if (!(getParentNode() instanceof ComponentShape)) {
            super.onDelete();
        }
    }

    public void setHighlightShape(boolean flag) {
        // Only a STAMP shape parent is highlighted; under any other parent this does nothing.
        if (getParentNode() instanceof StampShapeController) {
            getParentNode().setHighlighted(flag);
        }
    }

    public Handle createHandle(Point initialPos) {
        // A component shape parent supplies the handle, a STAMP shape parent gives none, and any
        // other label gets a ProcessDropTool.
        CompositeGraphic peer = getParentNode();
        if (peer instanceof ComponentShape) {
            return ((ComponentShape) peer).createHandle(initialPos);
        } else if (peer instanceof StampShapeController) {
            return null;
        } else {
            return new ProcessDropTool(this, initialPos);
        }
    }

    public Handle createHandleAt(Point initialPos, int position) {
        // Unlike createHandle, both component shape and STAMP shape parents yield no positioned
        // handle.
        CompositeGraphic peer = getParentNode();
        if ((peer instanceof ComponentShape) || (peer instanceof StampShapeController)) {
            return null;
        } else {
            return new ProcessDropTool(this, initialPos, position);
        }
    }

    public Shape findShapeAt(Point p) {
        STAMPLabel inner = (STAMPLabel) getModel();
        DiagramElement ownerCompartment = inner.getOwningElement();
        Shape foundShape = (Shape) ownerCompartment.getOwningElement();
        // The point must lie inside the shape that owns the compartment, or there is no target.
        if (!GeometryUtil.toRect(foundShape.getBounds()).contains(p)) {
            return null;
        }
        EList shapes = ownerCompartment.getOwnedElements();
        Shape lastShape = null;
        // The scan starts at index 1, so the compartment's first element is never returned. It
        // returns the first shape whose bottom edge is at or below p.y, or the last shape when p
        // lies lower than all of them; a compartment with only one element gives null. For
        // example, with bottoms 30 and 40 at indexes 1 and 2, y 5 gives index 1, and y 35 or y 50
        // gives index 2.
        for (int i = 1; i < shapes.size(); i++) {
            Shape shape = (Shape) shapes.get(i);
            lastShape = shape;
            Bounds b = shape.getBounds();
            if (p.y <= b.getY() + b.getHeight()) {
                return shape;
            }
        }
        return lastShape;
    }

    @Override
    public int compareVertical(DiagramController other) {
        // Two process item labels are ordered by top y ascending, so y 40 against y 60 gives a
        // negative result; any other pair uses the inherited comparison.
        STAMPLabel variable = (STAMPLabel) getModel();
        if (!ProcessDragCommands.isProcessItem(variable)) {
            return super.compareVertical(other);
        }
        if (!(other instanceof StampLabelController)) {
            return super.compareVertical(other);
        }
        StampLabelController otherController = (StampLabelController) other;
        STAMPLabel otherLabel = (STAMPLabel) otherController.getModel();
        if (!ProcessDragCommands.isProcessItem(otherLabel)) {
            return super.compareVertical(other);
        }
        return Double.compare(variable.getBounds().getY(), otherLabel.getBounds().getY());
    }

    public int compareTo(Object obj) {
        // obj must be a DiagramController, or the cast throws ClassCastException.
        return compareVertical((DiagramController) obj);
    }

}
