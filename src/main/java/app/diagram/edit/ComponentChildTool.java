/*
 * Drag tool for moving children of a ComponentShape, possibly into another component shape.
 * resolveTarget picks the drop target from the figure under the pointer, falls back to the default
 * target, and records the result in targetElement. While a target is recorded, the candidate
 * methods widen or narrow the controllers considered. prepareCommand clears the recorded target
 * before each pass, and dispose drops it.
 */
package app.diagram.edit;

import com.google.common.collect.Iterables;

import java.awt.event.InputEvent;
import java.util.Collections;
import java.util.Set;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPComponentShape;

public class ComponentChildTool extends DragTool {

    /**
     * Last target recorded by resolveTarget; null before that and after each reset.
     */
    protected Controller targetElement = null;

    public ComponentChildTool(ComponentShape parent, Point entry) {
        super(parent, entry);
    }

    public ComponentChildTool(ComponentShape parent, Point entry, int mode) {
        super(parent, entry, mode);
    }

    @Override
    public void dispose() {
        super.dispose();
        targetElement = null;
    }

    @Override
    public Node createFeedback(BoundsCalculator helper) {
        clearTarget();
        Node shape = super.createFeedback(helper);

        // For a component-shape target, its outline joins the feedback with border style 2 on
        // layer -1. The cast requires createOutline to return a BorderedFigure.
        if (null != shape &&  targetElement instanceof  ComponentShape) {
            Node outline = targetElement.createOutline();
            if (null != outline) {
                outline.setLayer(-1);
                ((BorderedFigure) outline).setBorderStyle(2);
                shape.addChild(outline);
            }
        }
        return shape;
    }

    @Override
    public void prepareCommand(Point mousePosition, BoundsCalculator helper, Node figure,
            Set<?> addedFigures, InputEvent event) {
        // Cleared so that no target from an earlier move carries into this command.
        targetElement = null;
        super.prepareCommand(mousePosition, helper, figure, addedFigures, event);
    }

    public ComponentShape getParentShape() {
        return (ComponentShape) super.getOwner();
    }

    @Override
    protected Iterable<Controller> getTargetCandidates() {
        Iterable<Controller> children = super.getTargetCandidates();
        // The target and its children join the candidates only if it is a component shape below
        // the parent shape and not the parent shape's own parent.
        if (null != targetElement && getParentShape().getParent() != targetElement
                && targetElement instanceof ComponentShape
                && NodeUtil.isDescendantOf((Node) targetElement, getParentShape())) {
            children = Iterables.concat(children, Collections.singleton(targetElement),
                    // nested
                    targetElement.getChildren());
        }
        return children;
    }

    @Override
    protected boolean isTargetCandidate(Controller child) {
        // Once a target other than the parent's parent is recorded, a component-shape target
        // accepts all candidates except that parent, and any other target accepts only edges.
        if (null != targetElement && getParentShape().getParent() != targetElement) {
            if (targetElement instanceof ComponentShape) {
                return child != getParentShape().getParent();
            }
            return child instanceof EdgeController;
        }
        return super.isTargetCandidate(child);
    }

    protected DiagramElement resolveTarget(Node figure) {
        // Without reparenting, the children stay in the element that owns the parent shape's
        // model.
        if (!canReparent()) {
            return ((STAMPComponentShape) getParentShape().getModel()).getOwningElement();
        }
        // With no figure under the pointer, the default target is used.
        if (null == figure) {
            targetElement = getDefaultTarget();
            return (DiagramElement) targetElement.getModel();
        }
        // The nearest ComponentShape ancestor of the figure wins; one without a model falls back
        // to the default target.
        ComponentShape targetShape = (ComponentShape) NodeUtil.findAncestor(figure, ComponentShape.class);
        if (null != targetShape && null != targetShape.getModel()) {
            targetElement = targetShape;
            return (DiagramElement) targetShape.getModel();
        }
        targetElement = getDefaultTarget();
        return (DiagramElement) targetElement.getModel();

    }

    @Override
    public Controller getOwner() {
        return getParentShape();
    }

}
