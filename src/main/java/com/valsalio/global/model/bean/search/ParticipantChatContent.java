/*
 * Takes a message and captures the message user's avatar path, the display name and the month-day
 * date at construction, keeping the message itself for the getter.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.global.model.bean.im.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ParticipantChatContent {
    private String displayName;
    private String date;
    private String avatarUrl;
    /**
     * Shared "MM-dd" formatter, so a message created on 7 March gets the date "03-07".
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.US);
    private MyMessage myMessage;

    public ParticipantChatContent(MyMessage myMessage) {
        this.myMessage = myMessage;
        // A message without a user gets an empty avatar path rather than null.
        if (myMessage.getUser() != null) {
            avatarUrl = myMessage.getUser().getAvatarFilePath();
        } else {
            avatarUrl = "";
        }

        displayName = myMessage.getUserName();
        date = simpleDateFormat.format(myMessage.getCreatedAt());
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayName() {
        return displayName;
    }
}
