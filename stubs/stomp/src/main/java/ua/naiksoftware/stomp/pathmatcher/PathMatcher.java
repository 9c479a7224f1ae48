/*
 * STAND-IN for ua.naiksoftware.stomp.pathmatcher.PathMatcher of the StompProtocolAndroid client library
 * (not served): decides whether a received MESSAGE frame belongs to a topic stream.
 */
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompMessage;

public interface PathMatcher {

    boolean matches(String path, StompMessage msg);
}
