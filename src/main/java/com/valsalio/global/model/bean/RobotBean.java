/*
 * Serializable record of one robot: its keys, owning channel and creator, name, logo, remark, type
 * and status codes, and creation and update times. Each time is held twice, once as a
 * java.sql.Timestamp and once as a long, and the setters store each independently, so nothing
 * keeps a pair in step. Every member is a plain getter or setter with no checks.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class RobotBean implements Serializable {

    private String accessKey;
    private String apiKey;
    private String channelId;
    private String createUserId;
    /**
     * Timestamp extends java.util.Date, which is Serializable, so this field keeps the bean
     * serializable; it is mutable and the getter hands out the stored object, so a caller changing
     * it changes this bean.
     */
    private java.sql.Timestamp createdAt;
    private long createdAtLong;
    private String id;
    /**
     * A boolean read through isNeedSign rather than getNeedSign, following the JavaBeans naming
     * for boolean properties.
     */
    private boolean needSign;
    private int pushStatus;     //1.正常 0.不正常
    private String robotLogo;
    private String robotName;
    private String robotRemark;
    private int robotType;
    private int status;
    /**
     * Shared the same way as createdAt: the setter stores and the getter returns the same
     * Timestamp object.
     */
    private java.sql.Timestamp updatedAt;
    private long updatedAtLong;

    public String getAccessKey() {
        return accessKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public java.sql.Timestamp getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getId() {
        return id;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public String getRobotLogo() {
        return robotLogo;
    }

    public String getRobotName() {
        return robotName;
    }

    public String getRobotRemark() {
        return robotRemark;
    }

    public int getRobotType() {
        return robotType;
    }

    public int getStatus() {
        return status;
    }

    public java.sql.Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreatedAt(java.sql.Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setRobotLogo(String robotLogo) {
        this.robotLogo = robotLogo;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setRobotRemark(String robotRemark) {
        this.robotRemark = robotRemark;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(java.sql.Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
