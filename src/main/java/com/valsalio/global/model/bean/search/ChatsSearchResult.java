/*
 * Builds one chat search row from a conversation: whether it is a single or group chat, the avatar
 * ids, a title line, and a secondary line that highlights the keyword only for match type 1. The
 * constructor sets chatsType first because both the avatar builder and the title builder branch on
 * it. All getters return values fixed at construction.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import app.chat.GroupMemberUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;

import highlight.KeywordMatcher;

import java.util.ArrayList;
import java.util.List;

public class ChatsSearchResult extends BaseSearchResult {
    private int chatsType;
    private String keyword;
    private List<String> avatarUrlList;
    private LightText mainInfo;
    private LightText minorInfo;
    private String chatChanelId;
    private int relativeRecordCount;
    private MyMessage lastMessage;

    public ChatsSearchResult(String keyword, BCConversation bcConversation, String minorInfo,
                             int matchType, MyMessage lastMessage) {
        // channel type 1 is a single chat, anything else is treated as a group
        if (bcConversation.getChannel().getType() == 1) {
            chatsType = 1;
        } else {
            chatsType = 2;
        }
        this.keyword = keyword;
        // These calls must follow the chatsType assignment above; run earlier, they would see the
        // default 0 and treat every chat as a single chat.
        avatarUrlList = createAvatarUrlList(bcConversation);
        mainInfo = createMainInfo(bcConversation);
        this.minorInfo = createMinorInfo(keyword, minorInfo, matchType);
        chatChanelId = bcConversation.getChannelId();
        // relativeRecordCount receives the same int as matchType, so a value of 1 both turns on
        // highlighting of the minor line and is returned as the count.
        relativeRecordCount = matchType;
        this.lastMessage = lastMessage;
    }

    /**
     * Group chats (type 2) get one avatar id per member from GroupMemberUtils; single chats get a
     * one-element list holding the conversation image id.
     */
    private List<String> createAvatarUrlList(BCConversation bcConversation) {
        List<String> result = new ArrayList<>();
        if (chatsType == 2) {
            result.addAll(GroupMemberUtils.getMemberAvatarIds(bcConversation.getChannelId()));
        } else {
            result.add(bcConversation.getImageId());
        }
        return result;
    }

    /**
     * For groups the title precedence is the remark name, then the member names when the title is
     * empty, then the title; single chats always use the title. Each result is built with the
     * range 0 to 0, the form this code uses for text without a keyword match.
     */
    private LightText createMainInfo(BCConversation bcConversation) {
        if (chatsType == 2) {
            if (!StringUtils.isEmpty(BCConversation.getRemarkName(bcConversation))) {
                return new LightText(BCConversation.getRemarkName(bcConversation), 0, 0);
            } else if (TextUtils.isEmpty(bcConversation.getTitle())) {
                return new LightText(GroupMemberUtils.getMemberNames(bcConversation.getChannelId()), 0, 0);
            } else {
                return new LightText(bcConversation.getTitle(), 0, 0);
            }
        } else {
            return new LightText(bcConversation.getTitle(), 0, 0);
        }
    }

    /**
     * Only match type 1 runs the keyword matcher on the source text; any other type wraps the text
     * unchanged with a zero range.
     */
    private LightText createMinorInfo(String keyword, String source, int matchType) {
        if (matchType == 1) {
            return KeywordMatcher.match(keyword, source);
        } else {
            return new LightText(source, 0, 0);
        }
    }

    public int getChatsType() {
        return chatsType;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public int getRelativeRecordCount() {
        return relativeRecordCount;
    }

    public MyMessage getLastMessage() {
        return lastMessage;
    }
}
