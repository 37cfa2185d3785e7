package app.diagram.edit;

/** A drawn part of a controller. */
public class Graphic extends Node {
}
