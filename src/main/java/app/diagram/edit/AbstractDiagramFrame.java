/*
 * Controller base for a whole STAMP diagram. It holds a frame figure that is non-selectable,
 * non-resizable and set to the largest layer value, and the getX, getY, getWidth and getHeight
 * accessors read that figure. The frame is built in the constructor and built again on
 * reinitialize. Its visibility follows the diagram-frame preference when application preferences
 * exist. Snap-to-grid and lock are plain flags kept for callers, and child elements come from the
 * diagram's owned elements.
 */
package app.diagram.edit;

import java.util.Collections;
import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.dd.di.DiagramElement;
import net.astah.stpa.stamp.notation.STAMPDiagram;
import net.astah.stpa.stamp.notation.STAMPDiagramElement;

public abstract class AbstractDiagramFrame
        extends AbstractDiagramController<STAMPDiagram, STAMPDiagramElement>
        implements StampDiagramElementHolder {

    private BoxFigure frameFigure = null;
    private boolean snapToGrid;
    private boolean locked;

    public AbstractDiagramFrame(STAMPDiagram model) {
        super(model);
        initFrame();
    }

    private void initFrame() {
        frameFigure = new BoxFigure(frameStyle);
        frameFigure.setStyle((byte)6);
        frameFigure.setResizable(false);
        frameFigure.setLayer(Integer.MAX_VALUE);
        frameFigure.setSelectable(false);
        // Without preferences the figure keeps its default visibility.
        if (Application.preferences != null) {
            frameFigure.setVisible(Application.preferences.getBoolean("basic.diagram_frame_visibility"));
        }
    }

    protected Bounds computeBounds(List<DiagramElement> de) {
        // Returns one bounds value that covers all the given elements.
        return new BoundsCalculator().getUnionBounds(de, true);
    }

    public boolean hasFigure() {
        // frameFigure is assigned in the constructor through initFrame, so any constructed frame
        // reports true.
        if (null != frameFigure) {
            return true;
        }
        return false;
    }

    public void setGridVisible(boolean visible) {}

    public double getX() {
        return frameFigure.getX();
    }

    public double getY() {
        return frameFigure.getY();
    }

    public double getWidth() {
        return frameFigure.getWidth();
    }

    public double getHeight() {
        return frameFigure.getHeight();
    }

    public boolean getSnapToGrid() {
        return this.snapToGrid;
    }

    public void setSnapToGrid(boolean b) {
        this.snapToGrid = b;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public void setLocked(boolean b) {
        this.locked = b;
    }

    public Node getFigure() {
        return frameFigure;
    }

    protected List<? extends STAMPDiagramElement> getChildElements() {
        STAMPDiagram model = (STAMPDiagram) getModel();
        if (null != model) {
            return model.getOwnedElements();
        }
        // A frame with no model reports no children instead of failing.
        return Collections.emptyList();
    }

    public boolean canCreateChildren() {
        return false;
    }

    @Override
    public void reinitialize() {
        super.reinitialize();
        // A fresh frame figure replaces the old one, and the visibility preference is read again.
        initFrame();
    }

    @Override
    public STAMPDiagramElement getDiagramElement() {
        return (STAMPDiagramElement) super.getModel();
    }

}
