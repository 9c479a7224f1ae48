/*
 * Carries conversation beans; the list starts as an empty mutable ArrayList, not null.
 */
package app.event;

import com.valsalio.global.model.bean.im.BCConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationList {

    public List<BCConversation> conversations = new ArrayList<>() ;
}
