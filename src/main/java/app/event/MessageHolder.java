/*
 * Wraps one MyMessage, stored as given by the constructor in a public field.
 */
package app.event;

import com.valsalio.global.model.bean.im.MyMessage;

public class MessageHolder {

    public MessageHolder(MyMessage myMessage) {
        message = myMessage;
    }

    public MyMessage message ;
}
