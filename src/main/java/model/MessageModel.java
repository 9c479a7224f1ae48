/*
 * Lets code persist a message without knowing its store; setExpiredAndSaveDB sets the expired flag
 * and writes it in one call.
 */
package model;

/**
 * A message that is kept in the local store: it can write itself back, and mark itself expired (a chat file
 * the server no longer has) and store that.
 */
public interface MessageModel {

    void save();

    void setExpiredAndSaveDB(boolean expired);
}
