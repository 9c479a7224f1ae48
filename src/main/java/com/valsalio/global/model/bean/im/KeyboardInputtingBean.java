/*
 * Carries a channel id, a target user id and an int type through plain accessors. Nothing here
 * checks them, so any of them may be null or 0.
 */
package com.valsalio.global.model.bean.im;

public class KeyboardInputtingBean {

    private String channelId;
    private String targetUserId;
    private int type;

    public String getChannelId() {
        return channelId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public int getType() {
        return type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
