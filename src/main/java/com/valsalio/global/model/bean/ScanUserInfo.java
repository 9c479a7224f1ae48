/*
 * Serializable holder of a qrType string, an MUserInfo user and a ChannelBean channel, each set
 * and read independently; nothing here ties the type to which of user or channel is present, so
 * either may be null.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.im.ChannelBean;

import java.io.Serializable;

public class ScanUserInfo implements Serializable {
    private MUserInfo user;

    private ChannelBean channel;
    private String qrType;
    public ChannelBean getChannel() {
        return channel;
    }

    public String getQrType() {
        return qrType;
    }

    public MUserInfo getUser() {
        return user;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }
}
