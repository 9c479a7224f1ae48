/*
 * Holds a robot message's id, robot name, sign flag and two times as a plain bean.
 */
package com.valsalio.imui.commons.models;

public class RobotMessageBean {
    /**
     * createdAtLong and updatedAtLong are ints here, unlike the long fields of the same names in
     * CollectChatChildrenBean, so neither can hold a value above Integer.MAX_VALUE
     * (2,147,483,647). A long cast to int keeps only its low 32 bits.
     */
    private int createdAtLong;

    private String id;
    private boolean needSign;
    private String robotName;
    private int updatedAtLong;

    public int getCreatedAtLong() {
        return this.createdAtLong;
    }

    public String getId() {
        return this.id;
    }

    public String getRobotName() {
        return this.robotName;
    }

    public int getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public boolean isNeedSign() {
        return this.needSign;
    }

    public void setCreatedAtLong(int createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setUpdatedAtLong(int updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
