/*
 * STAND-IN for ua.naiksoftware.stomp.dto.LifecycleEvent of the StompProtocolAndroid client library (not served):
 * a connection state change (opened, closed, error, server heart-beat missed) emitted by StompClient.lifecycle().
 */
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;
    private final String message;

    public LifecycleEvent(Type type) {
        this(type, null, null);
    }

    /**
     * Unlike the library, which leaves the message null here, this stub also copies the
     * exception's message into getMessage().
     */
    public LifecycleEvent(Type type, Exception exception) {
        this(type, exception, exception == null ? null : exception.getMessage());
    }

    public LifecycleEvent(Type type, String message) {
        this(type, null, message);
    }

    private LifecycleEvent(Type type, Exception exception, String message) {
        this.type = type;
        this.exception = exception;
        this.message = message;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LifecycleEvent{" + type + (message == null ? "" : ", " + message) + '}';
    }
}
