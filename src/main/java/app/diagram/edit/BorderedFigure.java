package app.diagram.edit;

/** A figure drawn with a border. */
public class BorderedFigure extends Graphic {
}
