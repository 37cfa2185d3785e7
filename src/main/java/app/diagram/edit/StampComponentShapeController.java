/*
 * Component-shape controller that styles its body figure from the model with fixed line-style and
 * line-color kinds, a line width of 2 and corner setting 7, and returns a ShapeHandle at any
 * requested point.
 */
package app.diagram.edit;

import net.astah.golf.geom2D.Point;
import net.astah.stpa.stamp.notation.STAMPComponentShape;

public class StampComponentShapeController extends AbstractComponentShape implements HandleProvider {

    private static final byte LINE_WIDTH = 2;

    private static final byte LINE_STYLE_KIND = 1;

    private static final byte LINE_COLOR_KIND = 2;

    private static final byte ROUNDED_CORNERS = 7;

    public StampComponentShapeController(STAMPComponentShape shape) {
        super(shape);
    }

    @Override
    protected void configureFigure() {
        StyleApplier.applyLineStyle(bodyFigure, getModel(),
                LINE_STYLE_KIND);
        StyleApplier.applyLineColor(bodyFigure, getModel(), LINE_COLOR_KIND);
        bodyFigure.setLineWidth(LINE_WIDTH);
        bodyFigure.setCorners(ROUNDED_CORNERS);
    }

    public Handle createHandle(Point p) {
        return new ShapeHandle(this, p);
    }

}
