/*
 * Holds one group game's count, description, duration, numeric id, type and joined flag as a plain
 * bean that, unlike GameDetail, is not Serializable.
 */
package com.valsalio.imui.commons.models;

public class GroupGameBean {
    private int count;

    private String desc;
    private int duration;
    /**
     * gameId is an int here, while GameDetail keeps gameId as a String, so moving a value between
     * them needs parsing or formatting.
     */
    private int gameId;

    /**
     * The field keeps the "is" prefix, but the accessors are isJoinedGame and setJoinedGame, so
     * bean tools see a property named joinedGame.
     */
    private boolean isJoinedGame;
    private int type;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public int getGameId() {
        return gameId;
    }

    public int getType() {
        return type;
    }

    public boolean isJoinedGame() {
        return isJoinedGame;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setJoinedGame(boolean joinedGame) {
        isJoinedGame = joinedGame;
    }

    public void setType(int type) {
        this.type = type;
    }
}
