/*
 * Serializable presence record for one user in a channel: an online flag and the last online time
 * as a raw long, with plain accessors and no checks or defaults.
 */
package com.valsalio.global.model.bean.im;

import java.io.Serializable;

public class OnlineBean implements Serializable{
	private String userId;
	private String channelId;
	private boolean online;
	private long lastOnlineTime;
	public String getChannelId() {
		return channelId;
	}
	public long getLastOnlineTime() {
		return lastOnlineTime;
	}
	public String getUserId() {
		return userId;
	}
	public boolean isOnline() {
		return online;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setLastOnlineTime(long lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
