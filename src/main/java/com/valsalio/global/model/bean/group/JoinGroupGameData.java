/*
 * Public fields that are read directly. gameResult stays a raw string, so callers must split and
 * parse it themselves.
 */
package com.valsalio.global.model.bean.group;

/**
 * Reply of joining a group game: the game and the player's result ("2,5": comma-separated
 * integers).
 */
public class JoinGroupGameData {
    public String channelId;
    public String gameId;
    public String userId;
    public String gameResult;
}
