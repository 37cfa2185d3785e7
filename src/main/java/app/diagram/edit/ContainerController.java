package app.diagram.edit;

public interface ContainerController {

}
