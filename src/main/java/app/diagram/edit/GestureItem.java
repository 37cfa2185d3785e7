package app.diagram.edit;

public interface GestureItem {
	
}
