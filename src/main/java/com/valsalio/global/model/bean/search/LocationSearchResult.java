/*
 * Turns one location message into a search hit: the body is parsed as JSON into an MLocation, the
 * keyword is matched against the place name and then the address, and on a match the text is
 * stored with the message's channel, local id, sender avatar and send time. The getters hold
 * values only after initMatch returns true, and a false return changes no field.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.imui.commons.models.MLocation;

import highlight.KeywordMatcher;

/**
 * A location message whose place name or address matches a search keyword: the place name, and
 * the address when the match is there.
 */
public class LocationSearchResult extends BaseSearchResult {

    private String chatChanelId;
    private String localMessageId;
    private String avatarUrl;
    private LightText mainInfo;
    private LightText minorInfo;
    private long sendAt;

    /** Fills the result from the message; false when neither its place name nor address matches. */
    public boolean initMatch(String keyword, MyMessage msg) {
        // When no location is parsed the result is false, with no field set.
        MLocation location = JSONUtil.fromJson(msg.getMessage(), MLocation.class);
        if (location == null) {
            return false;
        }
        // The name is tried first, so when both fields contain the keyword the name carries the
        // match and the address is wrapped with 0, 0.
        LightText name = KeywordMatcher.match(keyword, location.getName());
        if (name != null) {
            mainInfo = name;
            minorInfo = new LightText(location.getAddress(), 0, 0);
        } else {
            LightText address = KeywordMatcher.match(keyword, location.getAddress());
            if (address == null) {
                return false;
            }
            mainInfo = new LightText(location.getName(), 0, 0);
            minorInfo = address;
        }
        // This point is reached only on a match, and getFromUser() must not return null here.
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
