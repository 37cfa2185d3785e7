package net.astah.jomt.jview;

/** Stand-in for the host's selection handler: serves the selection of one view. */
public class SelectionHandler {

    private final SelectableView controller;

    public SelectionHandler(SelectableView controller) {
        this.controller = controller;
    }

    public SelectableView getController() {
        return controller;
    }
}
