/*
 * Integer codes for the kind of row in a comprehensive search list. UNKNOWN is -1, and
 * GROUP_PARTICIPANT is 101, outside the run from 0 to 4.
 */
package com.valsalio.global.model.bean;

public class ComprehensiveSearchItemType {
    /**
     * ContactsSearchResult reports 0 here, which is CONTACTS.
     */
    public static final int UNKNOWN = -1;
    public static final int CONTACTS = 0;//联系人
    public static final int PRIVATE_CHAT = 1;//私聊记录
    public static final int GROUP_CHAT = 2;//群聊聊天记录
    public static final int INDIVIDUAL_CHAT_IN_PRIVATE = 3;//个人聊天、私聊聊天内容
    public static final int INDIVIDUAL_CHAT_IN_GROUP = 4;//个人聊天、群聊聊天内容
    public static final int GROUP_PARTICIPANT = 101;//群里聊过的人
}
