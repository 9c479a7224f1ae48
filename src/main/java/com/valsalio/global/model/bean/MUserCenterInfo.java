/*
 * Holds a phone number, country code, user name and nested MUserInfo for a personal-centre view,
 * with plain accessors and Java serialization support.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * 个人中心信息的xo
 */
public class MUserCenterInfo implements Serializable {
	// 电话号码
	private String phone;
	// 国家代码
	private String phoneCode;
	
	private MUserInfo user;
	private String userName;

	public String getPhone() {
		return phone;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public MUserInfo getUser() {
		return user;
	}

	public String getUserName() {
		return userName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setUser(MUserInfo user) {
		this.user = user;
	}

	/**
	 * userName is stored separately from user, so setting one never updates the other.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
