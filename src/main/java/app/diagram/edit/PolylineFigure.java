package app.diagram.edit;

/** A line figure of a shape. */
public class PolylineFigure extends PolylineGraphic {
}
