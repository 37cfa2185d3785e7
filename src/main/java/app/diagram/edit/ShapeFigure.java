package app.diagram.edit;

/** A figure that stands for a shape, such as a handle around it. */
public class ShapeFigure extends Graphic {
}
