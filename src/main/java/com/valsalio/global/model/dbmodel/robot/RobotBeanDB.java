/*
 * Mutable record for one robot entry: its id and channel, its creator, two key strings, a display
 * name, logo and remark, type and status codes, a signing flag and two long timestamps. Every
 * field is set either by the fourteen-argument constructor or through its setter. Each getter
 * returns the stored value unchanged, so no field is checked, defaulted or derived here.
 */
package com.valsalio.global.model.dbmodel.robot;

public class RobotBeanDB {

    private String accessKey;

    private String apiKey;

    private String channelId;

    private String createUserId;

    /**
     * Creation time held only as a long, with no string form kept beside it, and never checked
     * against updatedAtLong.
     */
    private long createdAtLong;

    private String id;

    private boolean needSign;

    private int pushStatus;

    private String robotLogo;

    private String robotName;

    private String robotRemark;

    private int robotType;

    private int status;

    private long updatedAtLong;

    /**
     * Arguments come in the same order as the field declarations. Several neighbouring parameters
     * share a type (accessKey, apiKey, channelId and createUserId are all Strings, as are
     * robotLogo, robotName and robotRemark), so a positional swap compiles without error and fills
     * the wrong field.
     */
    public RobotBeanDB(String accessKey, String apiKey, String channelId, String createUserId, long createdAtLong,
            String id, boolean needSign, int pushStatus, String robotLogo, String robotName, String robotRemark,
            int robotType, int status, long updatedAtLong) {
        this.accessKey = accessKey;
        this.apiKey = apiKey;
        this.channelId = channelId;
        this.createUserId = createUserId;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.needSign = needSign;
        this.pushStatus = pushStatus;
        this.robotLogo = robotLogo;
        this.robotName = robotName;
        this.robotRemark = robotRemark;
        this.robotType = robotType;
        this.status = status;
        this.updatedAtLong = updatedAtLong;
    }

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

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getId() {
        return id;
    }

    /**
     * Boolean getter named with get rather than is, matching the accessor style used for every
     * field of this class.
     */
    public boolean getNeedSign() {
        return needSign;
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

    public long getUpdatedAtLong() {
        return updatedAtLong;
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

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    /**
     * Leaves strings null, numbers zero and needSign false until setters run.
     */
    public RobotBeanDB() {
    }
}
