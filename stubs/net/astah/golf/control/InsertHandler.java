package net.astah.golf.control;

/** Stand-in for the host's insert handler: inserts a new item at a position beside the selection. */
public interface InsertHandler {

    enum Position {
        BEFORE, AFTER
    }

    void insert(Object position);
}
