/*
 * Mutable record pairing a user id and a channel id with an int online value and a long
 * last-online time. It has no validation and no derived values, only a full-field constructor, an
 * empty constructor and plain accessors.
 */
package com.valsalio.global.model.dbmodel.online;

public class OnlineBeanDB {

    private String userId;
    private String channelId;
    /**
     * Stored as an int, not a boolean, and no range is enforced, so any value set here is kept as
     * given.
     */
    private int online;
    private long lastOnlineTime;

    public OnlineBeanDB(String userId, String channelId, int online, long lastOnlineTime) {
        this.userId = userId;
        this.channelId = channelId;
        this.online = online;
        this.lastOnlineTime = lastOnlineTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public int getOnline() {
        return online;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OnlineBeanDB() {
    }
}
