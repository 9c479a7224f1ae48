/*
 * Serializable contact record holding a channel, a target user name and its pinyin, a status, an
 * addedFrom code and a revise flag.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.im.ChannelBean;

import java.io.Serializable;

public class ChatContactDto implements Serializable {
    private ChannelBean chatChannelDto;
    private int addedFrom;
    /**
     * Boxed, so it can be null when never set; getReviseFlag reads null as false, and the setter
     * takes a primitive, so once set it cannot become null again.
     */
    private Boolean reviseFlag;
    private int status;
    private String targetUserName;
    private String targetUserNamePinyin;

    public int getAddedFrom() {
        return addedFrom;
    }

    public ChannelBean getChatChannelDto() {
        return chatChannelDto;
    }

    /**
     * For example, a null field returns false and Boolean.TRUE returns true.
     */
    public boolean getReviseFlag() {
        return reviseFlag != null && reviseFlag;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }

    public void setAddedFrom(int addedFrom) {
        this.addedFrom = addedFrom;
    }

    public void setChatChannelDto(ChannelBean chatChannelDto) {
        this.chatChannelDto = chatChannelDto;
    }

    public void setReviseFlag(boolean reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }
}
