/*
 * Builds one row of in-chat search results from a message at construction, and every field is
 * final. The first line is the sender's name without highlight. The second line is the message
 * text, highlighted when the keyword is found.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.MyMessage;

import highlight.KeywordMatcher;

/**
 * A message of one chat matching a search keyword: its sender, and its text with the keyword
 * highlighted.
 */
public class GroupInnerChatContent {

    private final MyMessage myMessage;
    private final String avatarUrl;
    private final LightText mainInfo;
    private final LightText minorInfo;

    public GroupInnerChatContent(String keyword, MyMessage msg) {
        this.myMessage = msg;
        this.avatarUrl = msg.getFromUser().getAvatarFilePath();
        this.mainInfo = new LightText(msg.getFromUser().getDisplayName(msg.getChannelId()), 0, 0);
        String text = msg.getDisplayText();
        LightText light = KeywordMatcher.match(keyword, text);
        // When the display text has no match, the added message is tried next. A hit there puts
        // the added message's text in the row instead of the display text.
        if (light == null) {
            light = KeywordMatcher.match(keyword, msg.getAddedMessage());
        }
        // With no match anywhere, the plain display text is shown, or "" when it is null or empty,
        // so minorInfo is never null.
        this.minorInfo = light != null ? light : new LightText(TextUtils.isEmpty(text) ? "" : text, 0, 0);
    }

    public MyMessage getMyMessage() {
        return myMessage;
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
}
