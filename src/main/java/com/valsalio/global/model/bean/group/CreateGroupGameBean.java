/*
 * Holds the fields of a group game record: channel, creator, type and subtype, description,
 * duration and creation time. It has only plain accessors with no validation or derived values.
 */
package com.valsalio.global.model.bean.group;

import java.sql.Timestamp;

public class CreateGroupGameBean {
    private String channelId;
    /**
     * Typed as java.sql.Timestamp rather than a String; setCreatedAt does not fill createdAtLong,
     * and the two are set independently.
     */
    private Timestamp createdAt;
    private long createdAtLong;
    private String description;
    private int durationTime;
    /**
     * id is an int here, while channelId and userId are strings.
     */
    private int id;
    private String subType;
    private String type;
    private String userId;

    public String getChannelId() {
        return channelId;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getDescription() {
        return description;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public int getId() {
        return id;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
