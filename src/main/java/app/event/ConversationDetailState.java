/*
 * Mutable per-conversation detail state keyed by a group id, bundling display text, member ids,
 * boolean status flags, draft and preview text, paging and error fields, and the participant and
 * conversation beans. Only groupId is set by the constructor; every other field keeps its Java
 * default (null or false) until a caller assigns it.
 */
package app.event;

import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.im.BCConversation;

import java.util.List;

public class ConversationDetailState {

    public String       groupId;
    public String       name;
    public String       remark;
    public String       avatar;
    public List<String> memberIds;
    public boolean      muted;
    public boolean      unread;
    public boolean      pinned;
    public boolean      online;
    public boolean      blocked;
    public boolean      starred;
    public boolean      archived;
    /**
     * The explicit false here and on loading and sending matches the default, so all booleans
     * start false.
     */
    public boolean      deleted     = false;
    public String       draft;
    public String       lastMessage;
    public boolean      loading = false;
    public boolean      hasMore;
    public String       error;
    public ParticipantListDto participants;
    public BCConversation       conversation;
    public boolean              selected;
    public boolean              hiddenDetail;
    public boolean              lockedDetail;
    public boolean              sending = false;

    public boolean editing;
    public boolean visible;

    /**
     * groupId is stored as given, null included.
     */
    public ConversationDetailState(String groupId) {
        this.groupId = groupId;
    }

}
