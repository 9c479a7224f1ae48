/*
 * Serializable list row for one channel member or operator, carrying ids, display fields and an
 * item type for list adapters. MyMessage reads userId and userName from it to build invite users,
 * and getUser resolves the full profile lazily.
 */
package com.valsalio.global.model.bean.im;

import bc.UserDbManager;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;

import adapter.ListItem;

public class OperatorBean implements ListItem, Serializable {
	private String id;// 记录id
	private String userId;
	private String userName;
	private String channelId;
	private String photoFileId;
	private int itemType;
	private String status;
	private String saveAddressBook;

	private MUserInfo user;
	private String usernamePinyin;
	private String lastSeen;


	public String getChannelId() {
		return channelId;
	}

	public String getId() {
		return id;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public String getLastSeen() {
		return lastSeen;
	}

	public String getPhotoFileId() {
		return photoFileId;
	}

	public String getSaveAddressBook() {
		return saveAddressBook;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Looks the user up in UserDbManager once and caches the result. When none is found, a
	 * placeholder with this id and userName as nickname is cached instead, so later database
	 * changes are not seen until setUser is called. The local variable shadows the field only
	 * inside the branch; the final return reads the cached field.
	 */
	public MUserInfo getUser() {
		if (user == null) {
			MUserInfo user = UserDbManager.getInstance().getUser(userId);
			if (user != null){
				this.user = user;
			}else {
				user = new MUserInfo();
				user.setId(userId);
				user.setNickname(userName);
				this.user = user;
			}
		}
		return user;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUsernamePinyin() {
		return usernamePinyin;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLastSeen(String lastSeen) {
		this.lastSeen = lastSeen;
	}

	public void setPhotoFileId(String photoFileId) {
		this.photoFileId = photoFileId;
	}

	public void setSaveAddressBook(String saveAddressBook) {
		this.saveAddressBook = saveAddressBook;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser(MUserInfo user) {
		this.user = user;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUsernamePinyin(String usernamePinyin) {
		this.usernamePinyin = usernamePinyin;
	}
}
