package net.astah.stpa.stamp;

/** Stand-in for the host's feedback. */
public class Feedback extends Signal {
}
