/*
 * Carries one game record as a Serializable bean whose fields are public. Callers can therefore
 * read or write them directly as well as through the getters and setters, which only return or
 * assign. Every reference field is null and every number is 0 until set.
 */
package com.valsalio.imui.commons.models;

import java.io.Serializable;
import java.util.List;

public class GameDetail implements Serializable {
    public String avatar;
    public String channelId;
    /**
     * createTime and joinTime are separate longs; no method compares them or derives one from the
     * other or from duration.
     */
    public long createTime;
    public String desc;
    public int duration;
    public String gameId;
    /**
     * Stored and returned as the same List reference, so a caller's changes show here. Its
     * elements are boxed Integers and may be null, and unboxing a null element into an int throws
     * NullPointerException. Serializing the object also writes this list, so the list set here
     * must be of a serializable class.
     */
    public List<Integer> gameResults;
    public long joinTime;
    public String name;
    public int totalNum;
    public String type;
    public String userId;

    public String getAvatar() {
        return this.avatar;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getGameId() {
        return this.gameId;
    }

    public List<Integer> getGameResults() {
        return this.gameResults;
    }

    public long getJoinTime() {
        return this.joinTime;
    }

    public String getName() {
        return this.name;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameResults(List<Integer> gameResults) {
        this.gameResults = gameResults;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
