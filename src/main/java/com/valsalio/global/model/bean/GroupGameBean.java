package com.valsalio.global.model.bean;

/**
 * Holds one game's description plus four integer properties (count, duration, game id and type)
 * with plain getters and setters; the integers read 0 and the description null until set.
 */
public class GroupGameBean {
	private String desc;
	private int count;
	private int duration;
	private int gameId;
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

	public void setType(int type) {
		this.type = type;
	}
}
