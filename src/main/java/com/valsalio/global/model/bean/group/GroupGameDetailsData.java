/*
 * Public fields that are read directly. joinList holds one JoinGroupGameData per joined player and
 * stays null until the reply fills it.
 */
package com.valsalio.global.model.bean.group;

import java.util.List;

/**
 * Reply of a group game's join detail: the game and who joined with which result.
 */
public class GroupGameDetailsData {
    public String channelId;
    public String gameId;
    public String gameType;
    public String description;
    public List<JoinGroupGameData> joinList;
}
