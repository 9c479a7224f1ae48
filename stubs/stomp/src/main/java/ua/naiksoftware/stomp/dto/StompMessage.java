/*
 * STAND-IN for ua.naiksoftware.stomp.dto.StompMessage of the StompProtocolAndroid client library (not served):
 * one STOMP frame (command, headers, text payload), turned into wire text by compile() and read back by from().
 */
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StompMessage {

    private static final char TERMINATOR = '\u0000';

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders == null ? Collections.emptyList() : stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    public String getPayload() {
        return payload;
    }

    /** The value of the first header with this key, or null. */
    public String findHeader(String key) {
        for (StompHeader h : stompHeaders) {
            if (h.getKey().equals(key)) {
                return h.getValue();
            }
        }
        return null;
    }

    public String compile() {
        return compile(false);
    }

    /** Wire text: command, header lines, blank line, payload and the NUL terminator (legacy: a blank line too). */
    public String compile(boolean legacyWhitespace) {
        StringBuilder sb = new StringBuilder(stompCommand).append('\n');
        for (StompHeader h : stompHeaders) {
            sb.append(escape(h.getKey())).append(':').append(escape(h.getValue())).append('\n');
        }
        sb.append('\n');
        if (payload != null) {
            sb.append(payload);
        }
        if (legacyWhitespace) {
            sb.append("\n\n");
        }
        return sb.append(TERMINATOR).toString();
    }

    /** Parses one frame of wire text; a heart-beat (blank text) gives an UNKNOWN frame. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage(StompCommand.UNKNOWN, null, data);
        }
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) {
            start++;
        }
        String text = data.substring(start);
        int nul = text.indexOf(TERMINATOR);
        if (nul >= 0) {
            text = text.substring(0, nul);
        }
        int headEnd = text.indexOf("\n\n");
        int bodyStart = headEnd + 2;
        int crlf = text.indexOf("\r\n\r\n");
        if (crlf >= 0 && (headEnd < 0 || crlf < headEnd)) {
            headEnd = crlf;
            bodyStart = crlf + 4;
        }
        String head = headEnd < 0 ? text : text.substring(0, headEnd);
        String[] lines = head.split("\r?\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1))));
            }
        }
        String body = headEnd < 0 ? "" : text.substring(bodyStart);
        return new StompMessage(lines[0].trim(), headers, body);
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        if (s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{" + stompCommand + ", " + stompHeaders + ", " + payload + '}';
    }
}
