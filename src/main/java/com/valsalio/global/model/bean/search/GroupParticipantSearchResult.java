/*
 * Decides whether a group member matches a search keyword and splits the result into a main line
 * and an optional second line. initMatch tries the fields in a fixed order and stops at the first
 * hit. The display name is the group nickname when one is set, otherwise the nickname. When the
 * hit is on the display name itself, mainInfo holds the highlight and minorInfo is null. Otherwise
 * mainInfo shows the plain display name, minorInfo shows the highlighted field, and
 * minorInfoMatchType names that field. The getters that read participantChannel fall back to a
 * default when no member is attached.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;

import highlight.KeywordMatcher;

/**
 * A group member matched by a search keyword: the member's display name, and when the match is on
 * another field, that field with its match type.
 */
public class GroupParticipantSearchResult extends BaseSearchResult {

    public static final int UN_MATCH = -1;
    public static final int GROUP_NAME = 1;
    public static final int NICK_NAME = 2;
    public static final int BCID = 3;
    public static final int PHONE_NUMBER = 4;
    public static final int GROUP_NAME_PY = 11;
    public static final int NICK_NAME_PY = 22;

    private ParticipantChannel participantChannel;
    /**
     * Starts as an empty text with no highlight, so it is non-null even before initMatch runs.
     */
    private LightText mainInfo = new LightText("", 0, 0);
    private LightText minorInfo;
    /**
     * Stays UN_MATCH unless the match lands in minorInfo, so a group nickname hit leaves it at
     * UN_MATCH.
     */
    private int minorInfoMatchType = UN_MATCH;

    /**
     * Matches the member's group nickname (as typed, then pinyin), nickname, id and visible phone
     * number, in that order. Returns false when none matches.
     */
    public boolean initMatch(String keyword, ParticipantChannel participant) {
        this.participantChannel = participant;
        MUserInfo user = participant.getUser();
        // The nickname comes from the user object when there is one, otherwise from the
        // participant's own userName.
        String nickname = user != null ? user.getNickname() : participant.getUserName();
        String groupName = participant.getGroupNameNotes();
        String displayName = TextUtils.isEmpty(groupName) ? nickname : groupName;

        // The group nickname is tried as typed first, then as pinyin; a null from either attempt
        // means no match.
        LightText light = KeywordMatcher.match(keyword, groupName);
        if (light == null) {
            light = KeywordMatcher.matchPinyin(keyword, groupName);
        }
        if (light != null) {
            mainInfo = light;
            minorInfo = null;
            return true;
        }

        light = KeywordMatcher.match(keyword, nickname);
        // type is set before each attempt, so when the pinyin attempt hits, type already reads
        // NICK_NAME_PY.
        int type = NICK_NAME;
        if (light == null) {
            light = KeywordMatcher.matchPinyin(keyword, nickname);
            type = NICK_NAME_PY;
        }
        if (light != null) {
            // Without a group nickname, the nickname is the display name, so its highlight goes on
            // the main line. Example: group nickname "Boss", nickname "Anna", and a keyword "Ann"
            // that is not found in "Boss". The result is mainInfo as plain "Boss", minorInfo as
            // highlighted "Anna", and type NICK_NAME.
            if (TextUtils.isEmpty(groupName)) {
                mainInfo = light;
                minorInfo = null;
            } else {
                mainInfo = new LightText(displayName, 0, 0);
                minorInfo = light;
                minorInfoMatchType = type;
            }
            return true;
        }

        // The id and phone checks need a user object. The phone is tried only when the user shows
        // it, so a hidden number never matches.
        if (user != null) {
            light = KeywordMatcher.match(keyword, user.getUsername());
            type = BCID;
            if (light == null && user.isShowPhone()) {
                light = KeywordMatcher.match(keyword, user.getPhone());
                type = PHONE_NUMBER;
            }
            if (light != null) {
                mainInfo = new LightText(displayName, 0, 0);
                minorInfo = light;
                minorInfoMatchType = type;
                return true;
            }
        }
        // On false, mainInfo, minorInfo and minorInfoMatchType all keep their earlier values.
        return false;
    }

    public ParticipantChannel getParticipantChannel() {
        return participantChannel;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    /** The matched field other than the name; null when the name itself matched. */
    public LightText getMinorInfo() {
        return minorInfo;
    }

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }

    public String getTargetUserId() {
        return participantChannel != null ? participantChannel.getUserId() : null;
    }

    public String getAvatarUrl() {
        // Returns "" rather than null when no member is attached, unlike the id getters.
        return participantChannel != null ? participantChannel.getParticipantAvatarUrl() : "";
    }

    public String getChatChanelId() {
        return participantChannel != null ? participantChannel.getChannelId() : null;
    }

    public boolean isOwner() {
        return participantChannel != null && participantChannel.isOwner();
    }

    public boolean isAdmin() {
        return participantChannel != null && participantChannel.isAdmin();
    }

    /** True when no member is attached. */
    public boolean isEmpty() {
        return participantChannel == null;
    }
}
