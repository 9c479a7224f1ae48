/*
 * Matches a keyword against one contact's remark, nickname, their pinyin forms, bcid and phone, in
 * that order, to fill the main and minor lines of a private chat search row. It takes
 * ContactsSearchResult.ContactsInfo as input and applies the same priority and layout rules as
 * ContactsSearchResult.initMatch. The first hit wins and sets the highlighting and, for hits on
 * the minor line, the match-type code. A false return means no field matched.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.global.model.bean.LightText;

import highlight.KeywordMatcher;

public class PrivateChatsSearchResult extends BaseSearchResult {
    /**
     * UN_MATCH is the default of both match-type fields; 11 and 22 mark pinyin hits on the remark
     * and the nickname.
     */
    public static final int UN_MATCH = -1;

    public static final int REMARK_NAME = 1;
    public static final int NICK_NAME = 2;
    public static final int BCID = 3;
    public static final int PHONE_NUMBER = 4;
    public static final int REMARK_NAME_PY = 11;
    public static final int NICK_NAME_PY = 22;

    private long sendAtLong;
    /**
     * Set only for hits shown on the minor line (NICK_NAME, NICK_NAME_PY, BCID, PHONE_NUMBER);
     * remark hits leave it UN_MATCH.
     */
    private int minorInfoMatchType = UN_MATCH;
    private String avatarUrl = "";
    private LightText mainInfo = new LightText("", 0, 0);

    public String conversationId;
    private String targetUserId;
    private int matchType = UN_MATCH;
    private LightText minorInfo = new LightText("", 0, 0);
    private boolean isContacts = false;
    private String keyword = "";

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getKeyword() {
        return keyword;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public int getMatchType() {
        return matchType;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * 匹配筛选适合的信息
     *
     * @param keyword      关键字
     * @param contactsInfo 好友信息
     * @return boolean
     */
    public boolean initMatch(String keyword, ContactsSearchResult.ContactsInfo contactsInfo) {
        // Identity and time fields are copied before matching, so a call that returns false still
        // overwrites them.
        this.keyword = keyword;
        avatarUrl = contactsInfo.avatarUrl;
        targetUserId = contactsInfo.targetUserId;
        conversationId = contactsInfo.conversationId;
        sendAtLong = contactsInfo.sendAtLong;
        isContacts = contactsInfo.isContacts;

        // 好友备注
        LightText remarkLight = KeywordMatcher.match(keyword, contactsInfo.remarkName);
        // Any non-null matcher result counts as a hit. A remark hit highlights the remark on the
        // main line and sets minorInfo to null, so callers must check for null.
        if (remarkLight != null) {
            mainInfo = remarkLight;
            minorInfo = null;
            return true;
        }

        //拼音匹配
        remarkLight = KeywordMatcher.matchPinyin(keyword, contactsInfo.remarkName);
        if (remarkLight != null) {
            mainInfo = remarkLight;
            minorInfo = null;
            return true;
        }

        LightText nicknameLight = KeywordMatcher.match(keyword, contactsInfo.nickname);
        // When a remark exists, it stays as the plain main line and the highlighted nickname moves
        // to the minor line. Example: remark "Ann", nickname "Annie Lee", keyword "Lee" gives main
        // "Ann" and minor "Annie Lee" as NICK_NAME, provided both remark checks missed.
        if (nicknameLight != null) {
            //呢称高亮
            if (!TextUtils.isEmpty(contactsInfo.remarkName)) {
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = nicknameLight;
                minorInfoMatchType = NICK_NAME;
                return true;
            }
            mainInfo = nicknameLight;
            minorInfo = null;
            return true;
        }

        //拼音匹配
        nicknameLight = KeywordMatcher.matchPinyin(keyword, contactsInfo.nickname);
        // A pinyin nickname hit follows the same layout but records NICK_NAME_PY.
        if (nicknameLight != null) {
            // 呢称(+备注)
            if (!TextUtils.isEmpty(contactsInfo.remarkName)) {
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = nicknameLight;
                minorInfoMatchType = NICK_NAME_PY;
                return true;
            }
            mainInfo = nicknameLight;
            minorInfo = null;
            return true;
        }

        LightText bcidLight = KeywordMatcher.match(keyword, contactsInfo.bcid);
        if (bcidLight != null) {
            // For bcid and phone hits the main line is never highlighted; it shows the remark, or
            // the nickname if the remark is empty.
            String beHighLight = TextUtils.isEmpty(contactsInfo.remarkName) ? contactsInfo.nickname : contactsInfo.remarkName;
            mainInfo = new LightText(beHighLight, 0, 0);
            minorInfo = bcidLight;
            minorInfoMatchType = BCID;
            return true;
        }

        // Phone is checked last, so a keyword that hits both the bcid and the phone is recorded as
        // BCID.
        LightText phoneLight = KeywordMatcher.match(keyword, contactsInfo.phone);
        if (phoneLight != null) {
            String beHighLight = TextUtils.isEmpty(contactsInfo.remarkName) ? contactsInfo.nickname : contactsInfo.remarkName;
            mainInfo = new LightText(beHighLight, 0, 0);
            minorInfo = phoneLight;
            minorInfoMatchType = PHONE_NUMBER;
            return true;
        }

        // No field matched; mainInfo and minorInfo keep whatever they held before the call.
        return false;
    }

    public boolean isContacts() {
        return isContacts;
    }
}
