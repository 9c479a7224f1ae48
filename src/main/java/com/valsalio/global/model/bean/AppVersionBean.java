/*
 * Serializable holder for a version check result: whether an update exists, whether it is forced
 * and whether an entrance is shown, plus the version number, update text and system type strings.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class AppVersionBean implements Serializable {
	/**
	 * forceUpdate, hasUpdate and showEntrance are stored independently, and nothing in this bean
	 * keeps them consistent; all three are false until set.
	 */
	private boolean forceUpdate;
	private boolean hasUpdate;
	private boolean showEntrance;
	private String sysType;
	private String updateContent;
	private String versionNo;

	public String getSysType() {
		return sysType;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public boolean isShowEntrance() {
		return showEntrance;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public void setShowEntrance(boolean showEntrance) {
		this.showEntrance = showEntrance;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
