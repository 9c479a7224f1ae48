/*
 * Mutable record for one user's profile: names, phone and email details, photo and file ids, role,
 * country, and many int or boolean option values. Every field is filled either by the 42-argument
 * constructor or by its setter, and each getter returns the stored value unchanged.
 * ParticipantChannelDB.getUser looks a user up through its DAO session by the participant's
 * userId. ParticipantChannelDB.setUser copies this class's getId into that userId, so id is the
 * value linking the two records.
 */
package com.valsalio.global.model.dbmodel.user;

public class MUserInfoDB {

    private String id;

    private String firstName;

    private String photoFileId;

    private String lastName;

    private String username;

    private String gender;

    /**
     * Int code with no range checked. ParticipantChannelDB and ContactDBBean carry their own
     * status fields, and nothing here keeps them in step.
     */
    private int status;

    /**
     * Kept apart from phoneCode and phone; none of the three is derived from the others, so
     * setting phone leaves contactNumber unchanged.
     */
    private String contactNumber;

    private String phoneCode;

    private String phone;

    private String nickname;

    /**
     * Stored independently of username, firstName, lastName and nickname, so changing any of those
     * names leaves it as it was.
     */
    private String userNamePinyin;

    /**
     * Option values are split between two types. Ints include uploadPhone, enabled, emailHidden
     * and the findBy fields, while phoneHidden, showPhone, showPromoteActivity and showEmail are
     * booleans. No conversion happens between them here; an unset int reads as 0 and an unset
     * boolean as false.
     */
    private int uploadPhone;

    /**
     * Boolean, whereas the similar emailHidden further down is an int, so copying one into the
     * other needs a conversion chosen by the caller.
     */
    private boolean phoneHidden;

    private boolean showPhone;

    private boolean showPromoteActivity;

    /**
     * Held as a single String, as is chatChannelDtoList below; this class neither builds nor
     * parses any structure inside them.
     */
    private String chatContactDto;

    private String chatChannelDtoList;

    private String address;

    private int enabled;

    /**
     * Paired with backICFileId, but each is set by its own setter and neither is checked against
     * the other.
     */
    private String frontICFileId;

    private String backICFileId;

    private String mainRole;

    /**
     * Stored as a String exactly as given; the class neither generates nor decodes it.
     */
    private String qrCode;

    private String email;

    private int friendConfirmation;

    private int findByPhone;

    private int findByMoment;

    private int findByUsername;

    private int recommendContacts;

    private String country;

    /**
     * A String, not a number or flag like the settings around it; this class does not interpret
     * whatever format it carries.
     */
    private String silence;

    /**
     * Kept on the user record itself as an int; nothing here ties it to any ContactDBBean.
     */
    private int isFriend;

    private String bcId;

    private int showInputState;

    private int emailHidden;

    /**
     * Boolean, while the neighbouring showMoment and showInputState are ints that read as 0 when
     * unset.
     */
    private boolean showEmail;

    private int showMoment;

    private int passwordSet;

    private int findByEmail;

    /**
     * Independent of photoFileId; setting one leaves the other as it was.
     */
    private String photoBackground;

    private int findByNearby;


    /**
     * Takes all 42 fields in declaration order. Long runs of adjacent Strings and ints (for
     * example frontICFileId, backICFileId, mainRole, qrCode and email) mean a positional slip
     * compiles silently and lands a value in the wrong field.
     */
    public MUserInfoDB(String id, String firstName, String photoFileId, String lastName, String username,
            String gender, int status, String contactNumber, String phoneCode, String phone, String nickname,
            String userNamePinyin, int uploadPhone, boolean phoneHidden, boolean showPhone, boolean showPromoteActivity,
            String chatContactDto, String chatChannelDtoList, String address, int enabled, String frontICFileId, String backICFileId, String mainRole,
            String qrCode, String email, int friendConfirmation, int findByPhone, int findByMoment, int findByUsername,
            int recommendContacts, String country, String silence, int isFriend, String bcId, int showInputState,
            int emailHidden, boolean showEmail, int showMoment, int passwordSet, int findByEmail, String photoBackground,
            int findByNearby) {
        this.id = id;
        this.firstName = firstName;
        this.photoFileId = photoFileId;
        this.lastName = lastName;
        this.username = username;
        this.gender = gender;
        this.status = status;
        this.contactNumber = contactNumber;
        this.phoneCode = phoneCode;
        this.phone = phone;
        this.nickname = nickname;
        this.userNamePinyin = userNamePinyin;
        this.uploadPhone = uploadPhone;
        this.phoneHidden = phoneHidden;
        this.showPhone = showPhone;
        this.showPromoteActivity = showPromoteActivity;
        this.chatContactDto = chatContactDto;
        this.chatChannelDtoList = chatChannelDtoList;
        this.address = address;
        this.enabled = enabled;
        this.frontICFileId = frontICFileId;
        this.backICFileId = backICFileId;
        this.mainRole = mainRole;
        this.qrCode = qrCode;
        this.email = email;
        this.friendConfirmation = friendConfirmation;
        this.findByPhone = findByPhone;
        this.findByMoment = findByMoment;
        this.findByUsername = findByUsername;
        this.recommendContacts = recommendContacts;
        this.country = country;
        this.silence = silence;
        this.isFriend = isFriend;
        this.bcId = bcId;
        this.showInputState = showInputState;
        this.emailHidden = emailHidden;
        this.showEmail = showEmail;
        this.showMoment = showMoment;
        this.passwordSet = passwordSet;
        this.findByEmail = findByEmail;
        this.photoBackground = photoBackground;
        this.findByNearby = findByNearby;
    }

    /**
     * From here on the accessors are ordered alphabetically by field name rather than by
     * declaration, and the boolean ones use the get prefix, not is.
     */
    public String getAddress() {
        return this.address;
    }

    public String getBackICFileId() {
        return this.backICFileId;
    }

    public String getBcId() {
        return this.bcId;
    }

    public String getChatChannelDtoList() {
        return this.chatChannelDtoList;
    }

    public String getChatContactDto() {
        return this.chatContactDto;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public String getCountry() {
        return this.country;
    }

    public String getEmail() {
        return this.email;
    }

    public int getEmailHidden() {
        return this.emailHidden;
    }

    public int getEnabled() {
        return this.enabled;
    }

    public int getFindByEmail() {
        return this.findByEmail;
    }

    public int getFindByMoment() {
        return this.findByMoment;
    }

    public int getFindByNearby() {
        return this.findByNearby;
    }

    public int getFindByPhone() {
        return this.findByPhone;
    }

    public int getFindByUsername() {
        return this.findByUsername;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public int getFriendConfirmation() {
        return this.friendConfirmation;
    }

    public String getFrontICFileId() {
        return this.frontICFileId;
    }

    public String getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the int as stored, with no boolean view offered, so callers must compare it against
     * their own expected code.
     */
    public int getIsFriend() {
        return this.isFriend;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMainRole() {
        return this.mainRole;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPasswordSet() {
        return this.passwordSet;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhoneCode() {
        return this.phoneCode;
    }

    public boolean getPhoneHidden() {
        return this.phoneHidden;
    }

    public String getPhotoBackground() {
        return this.photoBackground;
    }

    public String getPhotoFileId() {
        return this.photoFileId;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public int getRecommendContacts() {
        return this.recommendContacts;
    }

    public boolean getShowEmail() {
        return this.showEmail;
    }

    public int getShowInputState() {
        return this.showInputState;
    }

    public int getShowMoment() {
        return this.showMoment;
    }

    public boolean getShowPhone() {
        return this.showPhone;
    }

    public boolean getShowPromoteActivity() {
        return this.showPromoteActivity;
    }

    public String getSilence() {
        return this.silence;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUploadPhone() {
        return this.uploadPhone;
    }

    public String getUserNamePinyin() {
        return this.userNamePinyin;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Setters assign the argument as given, including null, with no trimming or validation, and
     * they return nothing, so calls cannot be chained.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackICFileId(String backICFileId) {
        this.backICFileId = backICFileId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setChatChannelDtoList(String chatChannelDtoList) {
        this.chatChannelDtoList = chatChannelDtoList;
    }

    public void setChatContactDto(String chatContactDto) {
        this.chatContactDto = chatContactDto;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailHidden(int emailHidden) {
        this.emailHidden = emailHidden;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setFindByEmail(int findByEmail) {
        this.findByEmail = findByEmail;
    }

    public void setFindByMoment(int findByMoment) {
        this.findByMoment = findByMoment;
    }

    public void setFindByNearby(int findByNearby) {
        this.findByNearby = findByNearby;
    }

    public void setFindByPhone(int findByPhone) {
        this.findByPhone = findByPhone;
    }

    public void setFindByUsername(int findByUsername) {
        this.findByUsername = findByUsername;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFriendConfirmation(int friendConfirmation) {
        this.friendConfirmation = friendConfirmation;
    }

    public void setFrontICFileId(String frontICFileId) {
        this.frontICFileId = frontICFileId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Replaces the key only on this object; a ParticipantChannelDB that took this user through
     * setUser keeps the old id in its userId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMainRole(String mainRole) {
        this.mainRole = mainRole;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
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

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRecommendContacts(int recommendContacts) {
        this.recommendContacts = recommendContacts;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public void setShowInputState(int showInputState) {
        this.showInputState = showInputState;
    }

    public void setShowMoment(int showMoment) {
        this.showMoment = showMoment;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public void setShowPromoteActivity(boolean showPromoteActivity) {
        this.showPromoteActivity = showPromoteActivity;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadPhone(int uploadPhone) {
        this.uploadPhone = uploadPhone;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves all 42 fields at their defaults: strings null, ints 0, booleans false.
     */
    public MUserInfoDB() {
    }


}
