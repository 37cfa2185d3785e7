package app.diagram.edit;

interface StampTag {
	
}
