package app.diagram.edit;

/** An item that a gesture moves. */
public interface GestureItem {
	
}
