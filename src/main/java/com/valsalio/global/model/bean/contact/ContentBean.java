/*
 * Contact row model holding a source and target user pair, their ids, timestamps in both string
 * and millisecond form, display flags and search-highlight data. It extends the shared base item
 * and replaces its target, pinyin and suspension answers with ones driven by the target name and
 * the pinned flag. getItemType fulfils ListItem from a settable field. isUnread is the one derived
 * value: it combines the notify flag with the millisecond creation time, so it depends on
 * createdAtLong being filled, not on the createAt string.
 */
package com.valsalio.global.model.bean.contact;

import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.common.BaseBinderItem;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.utils.DateUtils;

import java.util.Date;

import adapter.ListItem;

public class ContentBean extends BaseBinderItem implements ListItem{

    private String sourceUserId;
    private String targetUserId;
    private int status;
    private String id;
    private String createAt;
    private String updatedAt;
    private String lastChatAt;
    private String targetUserName;
    /**
     * These hold the millisecond forms of the three timestamp strings above. They are set
     * separately, so nothing here keeps them in step with the strings.
     */
    private long createdAtLong;
    private long updatedAtLong;
    private long lastChatAtLong;
    /**
     * isChecked and isSelected are independent flags with their own accessors, and setting one
     * never changes the other.
     */
    private boolean contactNotify, isLucency, isChecked;
    private boolean isSelected = false;
    /**
     * getItemType returns this for ListItem. It reads 0 until setItemType is called.
     */
    private int itemType;
    private MUserInfo sourceUser;
    private MUserInfo targetUser;

    private ChannelBean privateChannel;
    private String targetUserNamePinyin;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type starts at 1, while itemType starts at 0. They are separate fields with separate
     * accessors.
     */
    private int type=1;
    private int addedFrom;

    /**
     * All three key strings default to empty rather than null, so reading one before its setter
     * yields an empty string.
     */
    private String keyWord = "";    // 联系人的关键字

    private String keyPhone = "";   // 联系人的关键字
    private String keyBCID  = "";   // 联系人的关键字
    /**
     * These are public highlight fields that callers assign directly, with no accessors.
     * minorInfoMatchType reads -1 until a caller assigns it.
     */
    public LightText mainInfo;
    public LightText minorInfo;
    public int minorInfoMatchType = -1;

    @Override
    public String getTarget() {
        return targetUserName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private boolean reviseFlag;
    public boolean isReviseFlag() {
        return reviseFlag;
    }
    public void setReviseFlag(boolean reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }
    public void setTop(boolean top) {
        isTop = top;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getLastChatAt() {
        return lastChatAt;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }
    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public ChannelBean getPrivateChannel() {
        return privateChannel;
    }

    public void setPrivateChannel(ChannelBean privateChannel) {
        this.privateChannel = privateChannel;
    }

    public boolean isContactNotify() {
        return contactNotify;
    }

    public boolean isUnread() {
        // Returns true only when all three checks pass: the notify flag is set, createdAtLong is
        // nonzero, and DateUtils.isWithinSevenDays accepts the creation moment against the current
        // time. The zero test stops an unset timestamp from reaching the date check as the epoch.
        // Example: notify true with createdAtLong 0 gives false before any date is built.
        return isContactNotify()
                && getCreatedAtLong() != 0L
                && DateUtils.isWithinSevenDays(new Date(getCreatedAtLong()), new Date());
    }

    public void setContactNotify(boolean contactNotify) {
        this.contactNotify = contactNotify;
    }

    public boolean isLucency() {
        return isLucency;
    }

    public void setLucency(boolean lucency) {
        isLucency = lucency;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public MUserInfo getSourceUser() {
        return sourceUser;
    }

    public void setSourceUser(MUserInfo sourceUser) {
        this.sourceUser = sourceUser;
    }

    public MUserInfo getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(MUserInfo targetUser) {
        this.targetUser = targetUser;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setLastChatAt(String lastChatAt) {
        this.lastChatAt = lastChatAt;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public long getLastChatAtLong() {
        return lastChatAtLong;
    }

    public void setLastChatAtLong(long lastChatAtLong) {
        this.lastChatAtLong = lastChatAtLong;
    }

    public int getAddedFrom() {
        return addedFrom;
    }

    public void setAddedFrom(int addedFrom) {
        this.addedFrom = addedFrom;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyPhone() {
        return keyPhone;
    }

    public void setKeyPhone(String keyPhone) {
        this.keyPhone = keyPhone;
    }

    public String getKeyBCID() {
        return keyBCID;
    }

    public void setKeyBCID(String keyBCID) {
        this.keyBCID = keyBCID;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
