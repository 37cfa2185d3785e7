package app.diagram.edit;

interface StampMarker {

}
