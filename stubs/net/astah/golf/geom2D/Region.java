package net.astah.golf.geom2D;

/** Stand-in for the host's 2D region type; the plug-in only passes it on. */
public class Region {
}
