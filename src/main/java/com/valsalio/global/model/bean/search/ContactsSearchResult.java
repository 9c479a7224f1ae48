/*
 * Matches a keyword against one contact's fields and fills in the two display lines of a contact
 * search row. initMatch first copies the contact's ids and flags. It then tries the remark name,
 * the remark pinyin, the nickname, the nickname pinyin, the bcid and the phone in that order, and
 * stops at the first hit. The hit decides which text is highlighted on the main or minor line and
 * which match-type code is recorded. It returns false when no field matches.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.global.model.bean.LightText;

import highlight.KeywordMatcher;

public class ContactsSearchResult extends BaseSearchResult {

    /**
     * Match-type codes; the pinyin variants use 11 and 22. initMatch writes only NICK_NAME,
     * NICK_NAME_PY, BCID or PHONE_NUMBER, always into minorInfoMatchType.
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
     * Stays UN_MATCH when the hit is shown on the main line, which happens for remark matches and
     * for nickname matches on a contact without a remark.
     */
    private int minorInfoMatchType = UN_MATCH;
    private String keyword = "";
    private int matchType = UN_MATCH;
    private String avatarUrl = "";
    private LightText mainInfo = new LightText("", 0, 0);
    public String conversationId;
    private String targetUserId;
    private LightText minorInfo = new LightText("", 0, 0);
    private boolean isContacts = false;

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
     * Plain input holder that the caller fills before calling initMatch; PrivateChatsSearchResult
     * takes the same type.
     */
    public static class ContactsInfo {
        public String avatarUrl;
        public String conversationId;
        public String nickname;
        public String bcid;
        public String phone;
        public String remarkName;
        public boolean isContacts;
        public long sendAtLong;
        public String targetUserId;
    }

    /**
     * 匹配筛选适合的信息
     *
     * @param keyword      关键字
     * @param contactsInfo 好友信息
     * @return boolean
     */
    public boolean initMatch(String keyword, ContactsInfo contactsInfo) {

        // These fields are copied before any matching, so they are overwritten even when the
        // method returns false.
        this.keyword = keyword;
        avatarUrl = contactsInfo.avatarUrl;
        targetUserId = contactsInfo.targetUserId;
        conversationId = contactsInfo.conversationId;
        sendAtLong = contactsInfo.sendAtLong;
        isContacts = contactsInfo.isContacts;

        // 好友备注
        LightText remarkLight = KeywordMatcher.match(keyword, contactsInfo.remarkName);
        // A null result from the matcher is the only no-match signal used here. A remark hit puts
        // the highlighted remark on the main line and sets minorInfo to null rather than to an
        // empty LightText, so readers of getMinorInfo must handle null.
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
        // Example: remark "Ann", nickname "Annie Lee", keyword "Lee", with neither remark check
        // matching, gives a plain main line "Ann", a highlighted minor line "Annie Lee" and the
        // type NICK_NAME.
        if (nicknameLight != null) {
            //呢称高亮
            if (!TextUtils.isEmpty(contactsInfo.remarkName)) {
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = nicknameLight;
                minorInfoMatchType = NICK_NAME;
                return true;
            }
            // Without a remark the highlighted nickname itself becomes the main line and minorInfo
            // is null.
            mainInfo = nicknameLight;
            minorInfo = null;
            return true;
        }

        //拼音匹配
        nicknameLight = KeywordMatcher.matchPinyin(keyword, contactsInfo.nickname);
        if (nicknameLight != null) {
            // 呢称(+备注)
            if (!TextUtils.isEmpty(contactsInfo.remarkName)) {
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = nicknameLight;
                // Same layout as the direct nickname hit, but recorded as NICK_NAME_PY.
                minorInfoMatchType = NICK_NAME_PY;
                return true;
            }
            mainInfo = nicknameLight;
            minorInfo = null;
            return true;
        }

        LightText bcidLight = KeywordMatcher.match(keyword, contactsInfo.bcid);
        if (bcidLight != null) {
            // bcid and phone hits never highlight the main line: it shows the remark, or the
            // nickname when the remark is empty, and the matched value goes on the minor line.
            String beHighLight = TextUtils.isEmpty(contactsInfo.remarkName) ? contactsInfo.nickname : contactsInfo.remarkName;
            mainInfo = new LightText(beHighLight, 0, 0);
            minorInfo = bcidLight;
            minorInfoMatchType = BCID;
            return true;
        }

        LightText phoneLight = KeywordMatcher.match(keyword, contactsInfo.phone);
        if (phoneLight != null) {
            String beHighLight = TextUtils.isEmpty(contactsInfo.remarkName) ? contactsInfo.nickname : contactsInfo.remarkName;
            mainInfo = new LightText(beHighLight, 0, 0);
            minorInfo = phoneLight;
            minorInfoMatchType = PHONE_NUMBER;
            return true;
        }

        // Reaching here means every field missed; mainInfo and minorInfo keep their earlier
        // values.
        return false;
    }

    public boolean isContacts() {
        return isContacts;
    }
}
