/*
 * Defines three integer role codes as constants: owner 0, administrator 1 and ordinary participant
 * 2.
 */
package com.valsalio.global.model.bean;

public class GroupMemberRoles {
    /**
     * 群主
     */
    public static final int OWNER = 0;

    /**
     * 管理员
     */
    public static final int ADMINISTRATOR = 1;

    /**
     * 普通成员
     */
    public static final int PARTICIPANT = 2;
}
