/*
 * Holds one IMessage in a public field that the constructor sets.
 */
package message;

import com.valsalio.imui.commons.models.IMessage;

public class MessageErrorEvent {
    public IMessage message;
    public MessageErrorEvent(IMessage message) {
        this.message=message;
    }
}
