package com.valsalio.global.model.bean.group;

import java.io.Serializable;

/**
 * Reply to joining a group game: the player's result.
 */
public class JoinGroupGameData implements Serializable {

    public String gameResult;
}
