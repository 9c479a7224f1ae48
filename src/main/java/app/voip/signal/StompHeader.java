/*
 * Holds a STOMP destination and receipt id built from one header string.
 */
package app.voip.signal;

import android.text.TextUtils;

public class StompHeader {
    public String destination;
    public String receiptId;

    /**
     * Null or empty input returns null; otherwise the whole string becomes the receipt id, and the
     * destination stays null until setDestination is called.
     */
    public static StompHeader parse(String headerStr) {
        if (TextUtils.isEmpty(headerStr)) {
            return null;
        }

        StompHeader header = new StompHeader();
        header.setReceiptId(headerStr);

        return header;
    }

    public String getDestination() {
        return destination;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    @Override
    public String toString() {
        return "Header{" +
                "destination='" + destination + '\'' +
                ", receiptId='" + receiptId + '\'' +
                '}';
    }

    /**
     * Returns second unchanged; first has no effect.
     */
    public static String selectSecond(String first, String second) {
        return second;
    }
}
