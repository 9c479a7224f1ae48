package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * Reply to muting or unmuting a conversation: the channel and its new mute state.
 */
public class MuteBean implements Serializable {

    private String channelId;

    private boolean mute;

    public String getChannelId() {
        return channelId;
    }

    public boolean isMute() {
        return mute;
    }
}
