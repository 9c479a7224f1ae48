package model;

/**
 * A message that keeps itself in local storage.
 */
public interface MessageModel {

    long id();

    int itemType();

    long getSortTime();

    /** Writes the message to local storage. */
    void save();
}
