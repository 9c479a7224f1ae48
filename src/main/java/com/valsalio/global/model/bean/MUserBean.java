/*
 * Groups the data for one user account: an error string, the nested user details, a reminder list,
 * a reminder settings object, and password, phone and phone-code strings. Accessors store and
 * return values unchanged. For Java serialization to succeed, MUserInfo, USerRemindBean and
 * RemindSettingNewDto must be serializable whenever they are set.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 注册 登录VO
 */
public class MUserBean implements Serializable {
	private String error;
	// user详情
	private MUserInfo user;
	private List<USerRemindBean> userRemindList;
	private String password;
	private String phone;
	private String phoneCode;
	private RemindSettingNewDto remindSettingNewDto;

	public String getError() {
		return error;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public RemindSettingNewDto getRemindSettingNewDto() {
		return remindSettingNewDto;
	}

	public MUserInfo getUser() {
		return user;
	}

	public List<USerRemindBean> getUserRemindList(){
		return userRemindList;
	}
	public void setError(String error) {
		this.error = error;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setRemindSettingNewDto(RemindSettingNewDto remindSettingNewDto) {
		this.remindSettingNewDto = remindSettingNewDto;
	}

	public void setUser(MUserInfo user) {
		this.user = user;
	}

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show through
     * getUserRemindList.
     */
    public void setUserRemindList(List<USerRemindBean> userRemindList) {
        this.userRemindList = userRemindList;
    }
}
