/*
 * Model for one user's membership in a channel: mute settings, owner and admin roles, timestamps,
 * a name with its pinyin, an optional group note, and the nested MUserInfo. It extends the pinyin
 * base class and implements ListItem and the avatar search item. Those interfaces' getters map to
 * its own fields: userName for getTarget, usernamePinyin for getBaseIndexPinyin, userId for
 * getItemUUID, and the nested user's photo file id for getItemAvatar. Pinned members opt out of
 * pinyin and suspension.
 */
package com.valsalio.global.model.bean.contact;

import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.widget.AvatarSearchView;

import java.io.Serializable;

import adapter.ListItem;

public class ParticipantChannel extends BaseIndexPinyinBean implements Serializable, ListItem, AvatarSearchView.AvatarItem {

    private String channelId;
    private String createdAt;
    /**
     * The send-restriction state is kept as an int flag, a time string and a millisecond value.
     * They are set separately, and nothing here links them.
     */
    private int disableSendMsg;
    private String disableSendMsgTime;
    private long disableSendMsgTimeLong;
    private int id;
    private String lastSeen;
    private String localId;
    private int status;
    private String updatedAt;
    private String userId;
    private String groupNameNotes;
    private String groupNameNotesPinyin;
    private String userName;
    private int reviseFlag;
    private String usernamePinyin;

    /**
     * All three flags start false. Only isTop feeds other methods, namely isNeedToPinyin and
     * isShowSuspension.
     */
    private boolean owner, admin, isTop = false;
    private int saveAddressBook;
    /**
     * getItemType returns this for ListItem. It reads 0 until setItemType is called.
     */
    private int itemType = 0;
    private MUserInfo user;

    /**
     * Static helper that returns an empty string for a null participant. Otherwise it passes the
     * nested user, which may itself be null, to MUserInfo.getUserAvatarImg.
     */
    public static String getAvatarImg(ParticipantChannel participants) {
        if (participants == null) {
            return "";
        }
        return MUserInfo.getUserAvatarImg(participants.getUser());
    }

    @Override
    public String getBaseIndexPinyin() {
        return usernamePinyin;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }

    public String getDisableSendMsgTime() {
        return disableSendMsgTime;
    }

    public long getDisableSendMsgTimeLong() {
        return disableSendMsgTimeLong;
    }

    public String getGroupNameNotes() {
        return groupNameNotes;
    }

    public String getGroupNameNotesPinyin() {
        return groupNameNotesPinyin;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getItemAvatar() {
        return getParticipantAvatarUrl();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getItemUUID() {
        return getParticipantUserId();
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getLocalId() {
        return localId;
    }

    public String getParticipantAvatarUrl() {
        // Both the nested user and its photo file id are checked, so the result is an empty string
        // when either is null.
        if (user != null && user.getPhotoFileId() != null) {
            return user.getPhotoFileId();
        }
        return "";
    }

    public String getParticipantUserId() {
        return userId;
    }

    public int getReviseFlag() {
        return reviseFlag;
    }

    public int getSaveAddressBook() {
        return saveAddressBook;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getTarget() {
        return userName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public MUserInfo getUser() {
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

    public boolean isAdmin() {
        return admin;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    public boolean isOwner() {
        return owner;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public void setDisableSendMsgTime(String disableSendMsgTime) {
        this.disableSendMsgTime = disableSendMsgTime;
    }

    public void setDisableSendMsgTimeLong(long disableSendMsgTimeLong) {
        this.disableSendMsgTimeLong = disableSendMsgTimeLong;
    }

    public void setGroupNameNotes(String groupNameNotes) {
        this.groupNameNotes = groupNameNotes;
    }

    public void setGroupNameNotesPinyin(String groupNameNotesPinyin) {
        this.groupNameNotesPinyin = groupNameNotesPinyin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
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
