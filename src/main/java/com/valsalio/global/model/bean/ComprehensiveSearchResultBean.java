/*
 * Contract that every comprehensive search result implements, so one list can render any kind of
 * result. It supplies type codes, highlighted main and minor text, the avatar, target user, chat
 * or channel id, the keyword, and a related-record count.
 */
package com.valsalio.global.model.bean;

public interface ComprehensiveSearchResultBean {
    int getComprehensiveSearchItemType();

    int getComprehensiveSearchType();
    //获取主要需要展示的信息
    LightText getMainInfo();
    //次要需要显示的信息
    LightText getMinorInfo();

    //获取头像
    String getAvatarUrl();

    String getTargetUserId();

    //聊天记录/频道的id
    String getChatChanelId();
    //关键字
    String getKeyWord();

    //子项记录数
    int getRelativeRecordCount();

}
