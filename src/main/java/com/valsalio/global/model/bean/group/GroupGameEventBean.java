/*
 * Holds one string, type, read through its getter. Because it stays a string, compare it with "1",
 * not with the number 1.
 */
package com.valsalio.global.model.bean.group;

import java.io.Serializable;

/**
 * The body of a group-game event message: the game type ("1", "2" or "3").
 */
public class GroupGameEventBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
