/*
 * STAND-IN for ua.naiksoftware.stomp.dto.StompCommand of the StompProtocolAndroid client library (not served):
 * the STOMP frame commands the client sends and reads.
 */
package ua.naiksoftware.stomp.dto;

public final class StompCommand {
    public static final String CONNECT = "CONNECT";
    public static final String CONNECTED = "CONNECTED";
    public static final String SEND = "SEND";
    public static final String MESSAGE = "MESSAGE";
    public static final String SUBSCRIBE = "SUBSCRIBE";
    public static final String UNSUBSCRIBE = "UNSUBSCRIBE";
    public static final String DISCONNECT = "DISCONNECT";
    public static final String RECEIPT = "RECEIPT";
    public static final String ERROR = "ERROR";
    public static final String UNKNOWN = "UNKNOWN";

    private StompCommand() {
    }
}
