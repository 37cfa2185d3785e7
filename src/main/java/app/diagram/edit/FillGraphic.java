package app.diagram.edit;

/** The filled area of a shape. */
public class FillGraphic extends Graphic {
}
