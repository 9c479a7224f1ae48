/*
 * Id and name are fixed at construction, while the robot flag starts false and can be changed
 * later through its setter; unlike the model beans around it, this class is not Serializable.
 */
package com.valsalio.framework.model;

/**
 * The sender shown on a group message: a member, or a robot (ioRobot).
 */
public class GroupUser {

    private final String userId;

    private final String userName;

    private boolean ioRobot;

    public GroupUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIoRobot() {
        return ioRobot;
    }

    public void setIoRobot(boolean ioRobot) {
        this.ioRobot = ioRobot;
    }
}
