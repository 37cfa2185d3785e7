/*
 * Drag tool for diagram controllers; it starts with its owner as the only target. prepareCommand,
 * called for a pointer position, resolves the drop target and builds one AddCommand per dragged
 * shape into it. The command is kept for getCommand, and the caller executes it on the domain's
 * command stack. It is null before prepareCommand and after dispose. getDefaultTarget walks up the
 * node tree to the root controller, which both canReparent and getTargetCandidates use.
 */
package app.diagram.edit;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.common.collect.Iterables;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.notation.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.transaction.util.TransactionUtil;

/**
 * Drags controllers: prepareCommand builds the command that moves the dragged elements into the
 * element that resolveTarget gives for the pointer, which the host executes on the drop.
 */
public class DragTool implements Tool {

    /**
     * The dragged controllers, with the owner always first. prepareCommand casts each entry's
     * model to Shape.
     */
    protected final List<DraggableController> targets = new ArrayList<>();

    protected Command command;

    private final DraggableController owner;

    /** The element the dragged elements go into, as resolved for the last pointer position. */
    private DiagramElement dropTarget;

    public DragTool(DraggableController owner, Point start) {
        this(owner, start, 0);
    }

    /** The start point and the host's drag mode decide nothing in this tool; the host keeps them. */
    public DragTool(DraggableController owner, Point start, int mode) {
        this.owner = owner;
        targets.add(owner);
    }

    @Override
    public Controller getOwner() {
        return owner;
    }

    @Override
    public List<DraggableController> getTargets() {
        return targets;
    }

    public Command getCommand() {
        return command;
    }

    public void dispose() {
        targets.clear();
        command = null;
        clearTarget();
    }

    protected void clearTarget() {
        dropTarget = null;
    }

    /** Outlines of the dragged controllers. */
    public Node createFeedback(BoundsCalculator helper) {
        Node feedback = new Node();
        targets.forEach(target -> feedback.addChild(target.createOutline()));
        return feedback;
    }

    public void prepareCommand(Point mousePosition, BoundsCalculator helper, Node figure,
            Set<?> addedFigures, InputEvent event) {
        // The target is resolved before the moves are built because createMoveCommand reads
        // dropTarget.
        dropTarget = resolveTarget(figure);
        CompoundCommand moves = new CompoundCommand();
        for (DraggableController target : targets) {
            moves.append(createMoveCommand((Shape) target.getModel(), mousePosition, figure, helper, event));
        }
        // unwrap gives the single command itself when there is one target, an unexecutable command
        // when there are none, and the compound otherwise.
        command = moves.unwrap();
    }

    /** The element to drop into for the figure under the pointer: here, the owner's own parent. */
    protected DiagramElement resolveTarget(Node figure) {
        // The base tool drops into the owner's current owning element, so the dragged element
        // stays under the same parent.
        return ((DiagramElement) getOwner().getModel()).getOwningElement();
    }

    protected Command createMoveCommand(Shape shape, Point mousePosition, Node figure,
            BoundsCalculator helper, InputEvent event) {
        // No feature and no index are given, so the command has to find the feature of dropTarget
        // that takes the shape and appends it there.
        return AddCommand.create(TransactionUtil.getEditingDomain(shape), dropTarget, null, shape);
    }

    /** The controllers that the dragged ones may be dropped on. */
    protected Iterable<Controller> getTargetCandidates() {
        // Candidates are the root's direct children, minus the controllers being dragged.
        return Iterables.filter(getDefaultTarget().getChildren(), this::isTargetCandidate);
    }

    protected boolean isTargetCandidate(Controller child) {
        return !targets.contains(child);
    }

    /** Reparenting is not allowed while the diagram is locked. */
    protected boolean canReparent() {
        Controller diagram = getDefaultTarget();
        // Only a locked AbstractDiagramFrame at the root blocks reparenting; any other root allows
        // it.
        return !(diagram instanceof AbstractDiagramFrame && ((AbstractDiagramFrame) diagram).getLocked());
    }

    /** The root of the owner's tree: the diagram's controller. */
    protected Controller getDefaultTarget() {
        Node root = (Node) owner;
        // The owner is cast to Node, and the walk stops at the first node that has no parent.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return (Controller) root;
    }
}
