package net.astah.jomt.jview;

/** Stand-in for the host's selectable view: a view of a model element that can be selected. */
public interface SelectableView {

    Object getModel();
}
