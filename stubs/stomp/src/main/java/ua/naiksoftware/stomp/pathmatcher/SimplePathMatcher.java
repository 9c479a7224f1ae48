/*
 * STAND-IN for ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher of the StompProtocolAndroid client library
 * (not served): a frame belongs to a topic when its destination header equals the topic path.
 */
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class SimplePathMatcher implements PathMatcher {

    @Override
    public boolean matches(String path, StompMessage msg) {
        String dest = msg.findHeader(StompHeader.DESTINATION);
        return dest != null && dest.equals(path);
    }
}
