/*
 * Wraps one MyMessage and turns it into display values for a list row: an avatar path, a localized
 * content line, a formatted time, and a checked flag for selection. Each getter returns an empty
 * string when no message is held, so a row can render without null checks. Which user and which
 * text are shown depends on the message's type and style numbers.
 */
package com.valsalio.global.model.bean;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.imui.commons.models.IUser;

import java.util.List;

public class ApplyJoinGroupMessage {

    /**
     * Source of every derived value; it may be null, and it can be replaced through setExtraData,
     * after which every getter reflects the new message.
     */
    private MyMessage extraData;
    private boolean isChecked = false;

    public ApplyJoinGroupMessage(MyMessage extraData) {
        this.extraData = extraData;
    }

    /**
     * Starts from the inviter and returns that user's avatar path, or an empty string when the
     * chosen user or the path is null.
     */
    public String getAvatar() {
        if (this.extraData == null) {
            return "";
        }
        MyMessage myMsg = (MyMessage) this.extraData;
        IUser user = myMsg.getInvite();
        // styles 85 and 90 show the first invited user instead of the inviter
        if (myMsg.getStyle() == 85 || myMsg.getStyle() == 90) {
            List<IUser> list = myMsg.getInvitedUsers();
            // A null or empty invited list keeps the inviter as the avatar source.
            if (list != null && list.size() > 0) {
                user = list.get(0);
            }
        }

        if (user != null && user.getAvatarFilePath() != null) {
            return user.getAvatarFilePath();
        }
        return "";
    }

    /**
     * Only type 17 messages produce text; any other type, or a type 17 message with a style other
     * than 29, 85 or 90, returns an empty string.
     */
    public String getContent() {
        String content = "";
        if (this.extraData == null) {
            return "";
        }
        MyMessage myMsg = (MyMessage) this.extraData;
        if (myMsg.getType() == 17) {
            IUser user = myMsg.getInvite();
            // 邀请人的中文
            String userName = AppContext.getContext().getString(R.string.CONTACT_LABEL_MANUAL_SYMBOL);
            if (user != null) {
                userName = user.getDisplayName(myMsg.getChannelId());
            }

            // 最后申请用户的中文
            String applyUserNames = "";
            List<IUser> list = myMsg.getInvitedUsers();
            if (list != null) {
                // Names are joined with the 、 separator and each is resolved for this message's
                // channel, so invited users A and B give "A、B".
                for (IUser u : list) {
                    if (StringUtils.isNotBlank(applyUserNames)) {
                        applyUserNames = applyUserNames + "、" + u.getDisplayName(myMsg.getChannelId());
                    } else {
                        applyUserNames = u.getDisplayName(myMsg.getChannelId());
                    }
                }
            }

            if (myMsg.getStyle() == 29) {
                // Style 29 reads the list size; a null invited user list counts as zero.
                content = AppContext.getContext().getString(R.string.message_group_new_chat_apply,
                        userName, String.valueOf(list != null ? list.size() : 0));
            } else if (myMsg.getStyle() == 85) {
                content = AppContext.getContext().getString(R.string.message_group_new_chat_phone_apply, applyUserNames);
            } else if (myMsg.getStyle() == 90) {
                content = AppContext.getContext().getString(R.string.message_group_new_chat_phone_apply, applyUserNames);
            }
        }
        return content;
    }

    public MyMessage getExtraData() {
        return this.extraData;
    }

    /**
     * Passes the message's creation time in milliseconds to the chat time formatter.
     */
    public String getTime() {
        if (extraData == null) {
            return "";
        }
        MyMessage sm = (MyMessage) this.extraData;
        return TimeFormatUtils.formatChatTime(sm.getCreatedAtLong());
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setExtraData(MyMessage myMessage) {
        this.extraData = myMessage;
    }

}
