package net.astah.stpa.stamp;

/** Stand-in for the host's note anchor. */
public class NoteAnchor extends Element {
}
