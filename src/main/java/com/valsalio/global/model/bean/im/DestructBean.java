/*
 * Pairs a ChannelBean with an error string and a user id. It has no destruct setting of its own,
 * so destructType and destruct exist only on the nested channel, which may be null.
 */
package com.valsalio.global.model.bean.im;

public class DestructBean {

    private ChannelBean channel;
    private String error;
    private String userId;

    public ChannelBean getChannel() {
        return channel;
    }

    public String getError() {
        return error;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
