package app.diagram.edit;

/** A rectangle graphic. */
public class RectGraphic extends Graphic {
}
