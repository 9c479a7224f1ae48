/*
 * Holds a user's profile, privacy switches and contact data as a serializable bean that also
 * serves as the chat UI's IUser, and derives display strings from those fields. Name lookups
 * follow a fixed priority: a remark name from chatContactDto, then a per-channel participant name
 * from ParticipantRepository, then nickname, then last and first name joined by a space.
 * getDisplayName() reads the current conversation from ChatManger to pick the channel, and
 * getLocalNickName first swaps in the copy held by UserRepository. Several getters write back into
 * fields: the name builders turn null first or last names into empty strings, and getNickname
 * copies nickName into nickname.
 */
package com.valsalio.global.model.bean;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.imui.commons.models.IUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MUserInfo implements Serializable, IUser {
    private String id;//用戶ID
    private String firstName;
    private String lastName;
    /**
     * Kept apart from nickname below; getNickname copies it into nickname when nickname is blank,
     * while getDisplayName, getMyDisplayName, getAltName and getNickName read only nickname.
     */
    private String nickName;
    private String country;
    private String gender;
    private String username;
    private String profiles;
    private String address;
    private String email;
    private String phoneCode;
    private String phone;
    private String authKey;
    private String remark;
    private String createdAt;
    /**
     * Raw values that MediaDownloadOptionData wraps in DownloadConfig objects to show and select
     * the auto-download choices.
     */
    private int autoImageDownload;
    private int autoVideoDownload;
    private int autoFileDownload;
    private boolean findByMoment;
    private boolean findByPhone;
    private boolean findByNearby;
    private boolean findByUsername;
    private boolean findByEmail;
    private boolean usernameEditable;
    private boolean phoneMute;
    private boolean uploadPhone;
    private boolean showMoment;
    private boolean recommendContacts;
    private boolean showPhone;
    private boolean showEmail;
    private boolean phoneHidden;
    private boolean emailHidden;
    /**
     * Carries the remark name, used when its revise flag is set, and the chat channel read by
     * getChannelId; it may be null, and every method here that reads its contents checks for that
     * first.
     */
    private ChatContactDto chatContactDto;
    private boolean showInputState;
    private boolean friendConfirmation;
    private boolean showPromoteActivity;
    private boolean enabled;
    private boolean passwordSet;

    private String mainRole;
    private String photoBackground;
    private String qrCode;
    private String userQr;
    private String contactNumber;
    private String silence;
    private String bcId;
    /**
     * Preferred name in every name lookup after the remark and channel steps; when blank, lookups
     * fall through to last and first names.
     */
    private String nickname;
    private int status;
    /**
     * Has an overloaded setter: setPhone(boolean) writes this flag, while setPhone(String) writes
     * the phone number.
     */
    private boolean isPhone;
    private boolean isFriend;
    private String backICFileId;
    private String frontICFileId;
    private String photoFileId;
    private int contactStatus;
    private int screenContentProtection;

    private List<ChannelBean> chatChannelDtoList;
    /**
     * Defaults to false and changes only through setNotUser.
     */
    private boolean isNotUser = false;
    private String userNamePinyin;

    /**
     * Walks the nullable chain user, chatContactDto, chatChannelDto, id and returns an empty
     * string when any link is missing, so callers never receive null.
     */
    public static String getChannelId(MUserInfo userInfo){
        if(userInfo!=null&&userInfo.getChatContactDto()!=null&&userInfo.getChatContactDto().getChatChannelDto()!=null&&userInfo.getChatContactDto().getChatChannelDto().getId()!=null){
            return userInfo.getChatContactDto().getChatChannelDto().getId();
        }else{
            return "";
        }
    }

    /**
     * Formats plus sign, phone code, space, number; phoneCode "44" and phone "7000" give "+44
     * 7000". A null user or either part empty gives an empty string, so a half-filled number is
     * never shown.
     */
    public static String getDisplayPhone(@Nullable MUserInfo user){
        if(user==null||StringUtils.isEmpty(user.getPhoneCode())||StringUtils.isEmpty(user.getPhone())){
            return "";
        }
        return "+"+user.getPhoneCode()+" "+user.getPhone();
    }

    /**
     * Returns the value from getAvatarFilePath, which may be a photo id or the JSON built by
     * getPhotoFileId, or an empty string for a null user or empty value.
     */
    public static String getUserAvatarImg(MUserInfo user) {
        if (user == null) {
            return "";
        }
        if (TextUtils.isEmpty(user.getAvatarFilePath())) {
            return "";
        }
        return user.getAvatarFilePath();
    }

    /**
     * Never returns null: a null user and an empty email both give an empty string.
     */
    public static String getUserEmail(@Nullable MUserInfo user){
        if(user==null){
            return "";
        }
        if(TextUtils.isEmpty(user.getEmail())){
            return "";
        }else {
            return user.getEmail();
        }
    }

    /**
     * Returns false whenever either side is null, including when both are, so two missing users
     * never count as the same; otherwise it compares ids with equals called on the local user's
     * id.
     */
    public static boolean isSameUser(MUserInfo localUser, MUserInfo remoteUser) {
        if (localUser == null && remoteUser == null) {
            return false;
        }

        if (localUser == null) {
            return false;
        }

        if (remoteUser == null) {
            return false;
        }

        return localUser.getId().equals(remoteUser.getId());
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getAutoImageDownload() {
        return autoImageDownload;
    }

    public void setAutoImageDownload(int autoImageDownload) {
        this.autoImageDownload = autoImageDownload;
    }

    public int getAutoVideoDownload() {
        return autoVideoDownload;
    }

    public void setAutoVideoDownload(int autoVideoDownload) {
        this.autoVideoDownload = autoVideoDownload;
    }

    public int getAutoFileDownload() {
        return autoFileDownload;
    }

    public void setAutoFileDownload(int autoFileDownload) {
        this.autoFileDownload = autoFileDownload;
    }

    public boolean isFindByMoment() {
        return findByMoment;
    }

    public void setFindByMoment(boolean findByMoment) {
        this.findByMoment = findByMoment;
    }

    public boolean isFindByPhone() {
        return findByPhone;
    }

    public void setFindByPhone(boolean findByPhone) {
        this.findByPhone = findByPhone;
    }

    public boolean isFindByNearby() {
        return findByNearby;
    }

    public void setFindByNearby(boolean findByNearby) {
        this.findByNearby = findByNearby;
    }

    public boolean isFindByUsername() {
        return findByUsername;
    }

    public void setFindByUsername(boolean findByUsername) {
        this.findByUsername = findByUsername;
    }

    public boolean isFindByEmail() {
        return findByEmail;
    }

    public void setFindByEmail(boolean findByEmail) {
        this.findByEmail = findByEmail;
    }

    public boolean isUsernameEditable() {
        return usernameEditable;
    }

    public void setUsernameEditable(boolean usernameEditable) {
        this.usernameEditable = usernameEditable;
    }

    public boolean isPhoneMute() {
        return phoneMute;
    }

    public void setPhoneMute(boolean phoneMute) {
        this.phoneMute = phoneMute;
    }

    public boolean isUploadPhone() {
        return uploadPhone;
    }

    public void setUploadPhone(boolean uploadPhone) {
        this.uploadPhone = uploadPhone;
    }

    public boolean isShowMoment() {
        return showMoment;
    }

    public void setShowMoment(boolean showMoment) {
        this.showMoment = showMoment;
    }

    public boolean isRecommendContacts() {
        return recommendContacts;
    }

    public void setRecommendContacts(boolean recommendContacts) {
        this.recommendContacts = recommendContacts;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isPhoneHidden() {
        return phoneHidden;
    }

    public void setPhoneHidden(boolean phoneHidden) {
        this.phoneHidden = phoneHidden;
    }

    public boolean isEmailHidden() {
        return emailHidden;
    }

    public void setEmailHidden(boolean emailHidden) {
        this.emailHidden = emailHidden;
    }

    public boolean isShowInputState() {
        return showInputState;
    }

    public void setShowInputState(boolean showInputState) {
        this.showInputState = showInputState;
    }

    public boolean isFriendConfirmation() {
        return friendConfirmation;
    }

    public void setFriendConfirmation(boolean friendConfirmation) {
        this.friendConfirmation = friendConfirmation;
    }

    public boolean isShowPromoteActivity() {
        return showPromoteActivity;
    }

    public void setShowPromoteActivity(boolean showPromoteActivity) {
        this.showPromoteActivity = showPromoteActivity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    /**
     * Passes the current conversation's channel only when that channel has type 2, so per-channel
     * participant names apply there; in every other case, including no current conversation, it
     * resolves with an empty channel id and skips the participant lookup.
     */
    @Override
    public String getDisplayName() {

        BCConversation conversation = ChatManger.getInstance().getCurrentConversation();


        if (conversation != null && conversation.getChannel() != null && conversation.getChannel().getType() == 2) {
            return getDisplayName(conversation.getChannelId());
        }

        return this.getDisplayName("");

    }

    /**
     * Same priority as getDisplayName(String) without the channel step. Null name parts are stored
     * back as empty strings, so with lastName null and firstName "Ann" it returns " Ann" and
     * lastName becomes "".
     */
    public String getMyDisplayName() {
        if (hasRemark()) {
            return chatContactDto.getTargetUserName();
        }

        if (StringUtils.isNotBlank(nickname)) {
            return nickname;
        }

        if(lastName == null){
            lastName = "";
        }

        if(firstName == null){
            firstName = "";
        }

        return lastName + " " + firstName;
    }

    /**
     * Ignores remark and channel names; returns nickname when set, else last name, space, first
     * name, turning null name parts into empty strings in the fields. The nickName field is not
     * read here; getNickname is the one that falls back to it.
     */
    @Override
    public String getNickName() {
        if (StringUtils.isNotBlank(nickname)) {
            return nickname;
        }

        if(StringUtils.isNotBlank(lastName+" "+firstName)) {
            if (lastName == null) {
                lastName = "";
            }

            if (firstName == null) {
                firstName = "";
            }

            return lastName + " " + firstName;
        }else{
            return "";
        }
    }

    public String getMainRole() {
        return mainRole;
    }

    public void setMainRole(String mainRole) {
        this.mainRole = mainRole;
    }

    public String getPhotoBackground() {
        return photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getUserQr() {
        return userQr;
    }

    public void setUserQr(String userQr) {
        this.userQr = userQr;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * Promotes nickName into nickname when nickname is blank, so after one call the other name
     * methods also see that value.
     */
    public String getNickname() {
        if(StringUtils.isBlank(nickname)&& StringUtils.isNotBlank(nickName)){
            nickname = nickName;
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getBackICFileId() {
        return backICFileId;
    }

    public void setBackICFileId(String backICFileId) {
        this.backICFileId = backICFileId;
    }

    public String getFrontICFileId() {
        return frontICFileId;
    }

    public void setFrontICFileId(String frontICFileId) {
        this.frontICFileId = frontICFileId;
    }

    /**
     * Returns the real photo id when present. Otherwise, if a background is set, it returns JSON
     * holding the background under PBG and a name under NN, taken from getNickName, else
     * getNickname, else empty; background "b1" and nickname "Sam" give PBG "b1" and NN "Sam". With
     * neither id nor background it returns an empty string, never null.
     */
    public String getPhotoFileId() {
        if(StringUtils.isNotBlank(photoFileId)){
            return photoFileId;
        }else if(StringUtils.isNotBlank(photoBackground)){
            // Without a photo, describe the avatar by its background and name as JSON
            Map<String,String> photoFileIdMap = new HashMap<>();
            photoFileIdMap.put("PBG",photoBackground);
            if(StringUtils.isNotBlank(getNickName())){

                photoFileIdMap.put("NN",getNickName());
            }else if(StringUtils.isNotBlank(getNickname())){

                photoFileIdMap.put("NN",getNickname());
            }else{
                photoFileIdMap.put("NN","");
            }
            return JSONUtil.toJson(photoFileIdMap);
        }else{
            return "";
        }
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    /**
     * Exposes username as the IUser BC id, not the id or bcId field.
     */
    @Override
    public String getBCid() {
        return username;
    }

    /**
     * The chat UI's avatar path is whatever getPhotoFileId yields, so it may be a JSON description
     * rather than a file id.
     */
    @Override
    public String getAvatarFilePath() {
        return getPhotoFileId();
    }

    /**
     * True only when a contact record exists and its revise flag is set; this gates the remark
     * name in getDisplayName(String) and getMyDisplayName.
     */
    public boolean hasRemark() {
        return chatContactDto != null && chatContactDto.getReviseFlag();
    }

    public boolean isBindEmail() {
        return StringUtils.isNotEmpty(email);
    }

    /**
     * Both the code and the number must be non-empty, the same condition getDisplayPhone needs to
     * format a number.
     */
    public boolean isBindPhone() {
        return StringUtils.isNotEmpty(phoneCode) && StringUtils.isNotEmpty(phone);
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    /**
     * Splits the stored remark, kept as last name, space, first name by setTargetUserName, and
     * returns the pair as (first, last): "Last First" gives ("First", "Last"). A single word is
     * taken as the last name with an empty first name, words after the second are dropped, and a
     * null contact or blank remark gives two empty strings.
     */
    public Pair<String,String> getTargetUserName() {
        if( chatContactDto == null || StringUtils.isBlank(chatContactDto.getTargetUserName())){
            return new Pair<>("","");
        }
        String[] nameArr = chatContactDto.getTargetUserName().split(" ");

        if(nameArr.length == 1 ){
            return new Pair<>("",nameArr[0]);
        }else if(nameArr.length > 1){
            return new Pair<>(nameArr[1],nameArr[0] );
        }else{
            return new Pair<>("","");
        }
    }

    /**
     * Stores last name first, the inverse of getTargetUserName's split; does nothing when there is
     * no contact record.
     */
    public void setTargetUserName(String firstName, String lastName) {
        if(chatContactDto != null){
            chatContactDto.setTargetUserName(lastName + " " + firstName );
        }
    }

    public int getScreenContentProtection() {
        return screenContentProtection;
    }

    public void setScreenContentProtection(int screenContentProtection) {
        this.screenContentProtection = screenContentProtection;
    }

    public List<ChannelBean> getChatChannelDtoList() {
        return chatChannelDtoList;
    }

    public void setChatChannelDtoList(List<ChannelBean> chatChannelDtoList) {
        this.chatChannelDtoList = chatChannelDtoList;
    }

    public void setNotUser(boolean notUser) {
        isNotUser = notUser;
    }

    public boolean isNotUser() {
        return isNotUser;
    }

    public ChatContactDto getChatContactDto() {
        return chatContactDto;
    }

    public void setChatContactDto(ChatContactDto chatContactDto) {
        this.chatContactDto = chatContactDto;
    }

    public String getUserNamePinyin() {
        return userNamePinyin;
    }

    public void setUserNamePinyin(String userNamePinyin) {
        this.userNamePinyin = userNamePinyin;
    }


    /**
     * Like getDisplayName(String) but without the remark step, and a blank channel id is replaced
     * by the current conversation's channel when its type is 2. A participant found for that
     * channel wins, formatted by ConversationUtils regardless of its revise flag; otherwise
     * nickname, then last and first name.
     */
    public String getAltName(String channelId) {
        if(StringUtils.isBlank(channelId) && ChatManger.getInstance().currentConversation != null && ChatManger.getInstance().currentConversation.getChannel() !=null && ChatManger.getInstance().currentConversation.getChannel().getType() == 2){
            channelId = ChatManger.getInstance().currentConversation.getChannelId();
        }

        if(StringUtils.isNotBlank(channelId)){
            ParticipantChannel participantChannel = ParticipantRepository.getInstance().getParticipant(channelId,id);
                if(participantChannel != null){
                    return ConversationUtils.getChannelDisplayName(participantChannel);
                }
        }

        if (StringUtils.isNotBlank(nickname)) {
            return nickname;
        }

        if(lastName == null){
            lastName = "";
        }

        if(firstName == null){
            firstName = "";
        }

        return lastName + " " + firstName;
    }

    /**
     * Resolves in order: remark name when hasRemark, then the participant's user name in the given
     * channel only if its revise flag is 1, then nickname, then last name, space, first name. A
     * blank channel id skips the repository lookup; the fallback gives a lone space when both name
     * parts are empty and writes empty strings into null name fields.
     */
    @Override
    public String getDisplayName(String channelId) {
        if (hasRemark()) {
            return chatContactDto.getTargetUserName();
        }

        if(StringUtils.isNotBlank(channelId)){
            ParticipantChannel participantChannel = ParticipantRepository.getInstance().getParticipant(channelId,id);
            if(participantChannel != null && participantChannel.getReviseFlag() == 1){
                return participantChannel.getUserName();

            }
        }

        if (StringUtils.isNotBlank(nickname)) {
            return nickname;
        }

        if(lastName == null){
            lastName = "";
        }

        if(firstName == null){
            firstName = "";
        }

        return lastName + " " + firstName;
    }

    /**
     * Prefers the copy held by UserRepository for this id, so a remark or name updated there is
     * shown even if this instance is stale; falls back to this object when no stored user is
     * found.
     */
    @Override
    public String getLocalNickName(String channelId) {

        MUserInfo update = UserRepository.getInstance().findUser(this.id);
        if(update != null){
            return update.getDisplayName(channelId);
        }

        return this.getDisplayName(channelId);
    }
}
