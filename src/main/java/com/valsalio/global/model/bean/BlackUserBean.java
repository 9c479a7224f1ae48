/*
 * Carries a blocked user's profile fields and their channel, with plain accessors for each. The
 * only derived value comes from getPhotoFileId. It returns the stored file id, or, when that is
 * blank, a JSON string built from the background value and nickname. Callers therefore receive one
 * of two string forms or an empty string.
 */
package com.valsalio.global.model.bean;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.im.ChannelBean;

import java.util.HashMap;
import java.util.Map;

public class BlackUserBean {
    private ChannelBean chatChannelDto;
    private String contactNumber;
    private String firstName;
    private String gender;
    private String id;
    private String lastName;
    private String nickname;
    private String phone;
    private String phoneCode;
    private boolean phoneHidden;
    private String photoBackground;
    /**
     * May be blank; getPhotoFileId then falls back to photoBackground.
     */
    private String photoFileId;
    private boolean reviseFlag;
    private boolean showPhone;
    /**
     * Stored as given; no range is checked here.
     */
    private int status;
    /**
     * targetUserName and its pinyin are returned unchanged; nothing here derives the pinyin from
     * the name.
     */
    private String targetUserName;
    private String targetUserNamePinyin;
    private String title;
    private String userNamePinyin;
    private String username;

    public ChannelBean getChatChannelDto() {
        return chatChannelDto;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhotoBackground() {
        return photoBackground;
    }

    /**
     * Picks the first non-blank source in order: photoFileId as is, then a JSON object built from
     * photoBackground, otherwise an empty string. For example, a blank id, background "b1" and
     * nickname "nick" yield a JSON object with PBG "b1" and NN "nick", in whatever key order the
     * HashMap gives.
     */
    public String getPhotoFileId() {
        if (StringUtils.isNotBlank(photoFileId)) {
            return photoFileId;
        }
        // Only a non-blank background produces the JSON form; with neither id nor background
        // nothing is built.
        if (StringUtils.isNotBlank(photoBackground)) {
            Map<String, String> avatar = new HashMap<>();
            avatar.put("PBG", photoBackground);
            // NN is always present: the nickname when it is not blank, otherwise an empty string,
            // so readers of the JSON need no presence check for that key.
            if (StringUtils.isNotBlank(getNickname())) {
                avatar.put("NN", getNickname());
            } else {
                if (StringUtils.isNotBlank(getNickname())) {
                    avatar.put("NN", getNickname());
                } else {
                    avatar.put("NN", "");
                }
            }
            // The exact output text depends on JSONUtil's serialization.
            return JSONUtil.toJson(avatar);
        }
        return "";
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }

    public String getTitle() {
        return title;
    }

    public String getUserNamePinyin() {
        return userNamePinyin;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public boolean isReviseFlag() {
        return reviseFlag;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setChatChannelDto(ChannelBean chatChannelDto) {
        this.chatChannelDto = chatChannelDto;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public void setReviseFlag(boolean reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
