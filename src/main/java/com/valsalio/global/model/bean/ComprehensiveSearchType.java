/*
 * Integer codes for the search category a result belongs to. GROUP_PARTICIPANT is 1001 here but
 * 101 in ComprehensiveSearchItemType, so codes from the two classes must not be mixed.
 */
package com.valsalio.global.model.bean;

public class ComprehensiveSearchType {
    public static final int UNKNOWN = -1;
    public static final int OFTEN_CONTACT = 0; //常聊用户
    /**
     * ContactsSearchResult uses this as its default category.
     */
    public static final int CONTACTS = 1;//联系人
    public static final int GROUP_CHAT = 2;//群聊记录
    public static final int CHAT_HISTORY = 3;//个人聊天记录
    public static final int CHAT_INDIVIDUAL = 4;//个人聊天
    public static final int CHAT_FILE = 5;//文件
    public static final int CHAT_LOCATION = 6;//位置
    public static final int PRIVATE_CHATS = 7;//私聊记录
    public static final int GROUP_PARTICIPANT = 1001;//群里聊过的人
}
