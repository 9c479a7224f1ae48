/*
 * Two public fields that are read directly, with no accessors.
 */
package com.valsalio.global.model.bean;

/**
 * Reply of muting a conversation: the channel and its mute state now.
 */
public class MuteBean {
    public String channelId;
    public boolean muteNotifications;
}
