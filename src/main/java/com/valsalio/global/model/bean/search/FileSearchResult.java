/*
 * Turns one file message into a search row when its file name matches the keyword. The row keeps
 * the highlighted file name, the sender's name and avatar, the channel and local message ids, and
 * the send time. initMatch must succeed before the getters hold anything, because a miss fills
 * nothing.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.MyMessage;

import highlight.KeywordMatcher;

/**
 * A file message whose file name matches a search keyword: the file name highlighted, and its
 * sender.
 */
public class FileSearchResult extends BaseSearchResult {

    private String chatChanelId;
    private String localMessageId;
    private String avatarUrl;
    private LightText mainInfo;
    private LightText minorInfo;
    private long sendAt;

    /** Fills the result from the message; false when its file name does not contain the keyword. */
    public boolean initMatch(String keyword, MyMessage msg) {
        LightText fileName = KeywordMatcher.match(keyword, msg.getFileName());
        // The code treats a null from the matcher as no match. It returns before any assignment,
        // so the result keeps its earlier values.
        if (fileName == null) {
            return false;
        }
        mainInfo = fileName;
        // The sender's name is looked up with this message's channel id and carries no highlight.
        minorInfo = new LightText(msg.getFromUser().getDisplayName(msg.getChannelId()), 0, 0);
        avatarUrl = msg.getFromUser().getAvatarFilePath();
        chatChanelId = msg.getChannelId();
        localMessageId = msg.getLocalId();
        sendAt = msg.getCreatedAtLong();
        return true;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public long getSendAtLong() {
        return sendAt;
    }
}
