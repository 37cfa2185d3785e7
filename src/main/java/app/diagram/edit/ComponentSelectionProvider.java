/*
 * Gathers what is selected together with a component shape: the shape itself plus every edge that
 * starts or ends at it, except edges with a note anchor. Each diagram element is mapped to its
 * controllers, and each controller is adapted to a SelectableView. The HashSet keeps one entry per
 * view, so an edge that both starts and ends at this shape counts once.
 */
package app.diagram.edit;

import java.util.Collection;
import java.util.HashSet;
import java.util.stream.Stream;

import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.Edge;
import net.astah.jomt.jview.SelectableView;
import net.astah.jomt.jview.SelectionHandler;
import net.astah.stpa.stamp.notation.STAMPComponentShape;

import org.eclipse.core.runtime.Adapters;

public class ComponentSelectionProvider extends SelectionHandler  {

    public ComponentSelectionProvider(ComponentShape shape) {
        super(shape);
    }

    public Collection<SelectableView> getSelectableAdapters() {
        HashSet<SelectableView> selectable = new HashSet<>();
        getShapeElements(getController().getModel()).forEach(
                (DiagramElement d) -> NodeUtil.getControllers(d).forEach(
                        controller -> selectable.add(Adapters.adapt(controller, SelectableView.class))));
        return selectable;
    }

    /**
     * @param model Selection Model
     * @return Stream of DiagramElements
     */
    private Stream<? extends DiagramElement> getShapeElements(Object model) {
        if (!(model instanceof STAMPComponentShape)) {
            // Models other than STAMPComponentShape give an empty stream, so the result is an
            // empty set.
            return Stream.empty();
        }
        STAMPComponentShape shape = (STAMPComponentShape) model;
        return Stream
                // Edges connected to the shape, except note anchors
                .concat(Stream.concat(NotationUtil.getSourceEdges(shape),
                        NotationUtil.getTargetEdges(shape)).filter(e -> !(hasNoteAnchor(e))),
                        // the shape
                        Stream.of(shape));
    }

    private boolean hasNoteAnchor(Edge edge) {
        return NotationUtil.hasNoteAnchor(edge);
    }
}
