package app.diagram.edit;

/** A controller whose element holds other elements that can be dragged into it. */
public interface ContainerController {

}
