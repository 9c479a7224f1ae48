/*
 * Chat message model that the message list, image viewer and local store read through interface
 * getters, holding text or media metadata, sender, channel, timing, and read, destruct and
 * translation state. Most getters return fields as stored, but several derive values. Sort time
 * and id() come from tempKey or createdAtLong, and local keys from uuid or tempKey plus sender.
 * Display text replaces mention tokens with member names, and decrypted text uses the channel id
 * as key. Some reads have effects: getUserId fills a blank sender with the session user, getUser
 * caches a repository lookup, and the invite getters query the repository on every call.
 */
package com.valsalio.global.model.bean.im;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import chat.span.AitRange;

import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.model.AitInfo;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.DateTimeHelper;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;

import model.MessageModel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMessage extends IMessage implements Serializable, MessageModel, com.github.iielse.imageviewer.core.Photo {

    private String id;
    private String localId;
    /**
     * Also decides isEventMessage, getDisplayText (only type 1 yields text) and itemType (type 6
     * maps to view type 3).
     */
    private int type;// 消息类型，1文本消息

    private int style;
    private String fileName; // 语音/文件名称
    private long fileSize; // 文件大小
    private String localMediaId; // 图片,语音的本地id

    private int senderType;
    private int fileWidth; // 图片宽
    private int fileHeight; // 图片高
    /**
     * getMessageStatus maps any other value, including 0, to sent.
     */
    private int status; // 状态 -1发送消息失败，999发送中
    /**
     * Returned unchanged by getMessage, getText and getMediaFilePath, so this one field holds
     * either the text or the media path; getDecryptText decodes it when it is flagged as
     * encrypted.
     */
    private String message; // 文字消息和文件全地址
    private String thumbnail; // 本地缩略图全地址
    private boolean msgReceived;

    private MUserInfo user;
    private String uuid;
    private String userId;
    private String userName;
    private String forwardedUserId;// 转发人
    private String channelId;
    private long createdAtLong;
    private long updatedAtLong;
    /**
     * Starts true, so a new message counts as unread until setUnreadMessage(false) is called.
     */
    private boolean unreadMessage = true;// 未读消息
    private boolean voiceRead;// 语音消息, 是否阅读过,true：读过，false：未读
    /**
     * Read as a millisecond number by getSortTime and id(), and joined with the sender id to form
     * the local key; setTempKeyByNetTime fills it.
     */
    private String tempKey;// 每条消息唯一标识
    private String collectionId; // 收藏id
    private String sendMessage;

    private boolean isHttpSend;// 是否用http发送
    private String readTime;// 消息阅读时间 时间戳格式
    private String shareText; // 分享内容
    private MUserInfo targetUser;
    private List<OperatorBean> operated;
    private OperatorBean operators;
    private MUserInfo forwardedUser;
    private String altInfo;
    private String altMessage;

    private AitInfo aitInfo;
    private String sourceChatId;
    private boolean clicked;
    private int destructSeconds;
    private boolean destruct;// 是否可阅后即焚
    private boolean isOther = false;
    private String batchNo;
    private boolean isAitMe = false;
    private boolean isShowSendToast;
    private String addedMessage;
    private String translateText; // 翻译后的文本
    private int translateStatus;

    private boolean needClick;
    private boolean isNeedPlay = false;

    private boolean isNeedFixImage = true;
    private boolean read;
    private long msgReadTime;

    /**
     * setExpiredAndSaveDB also persists this flag.
     */
    private boolean expired = false; // true过期了  false未过期
    private boolean IsLoadNet = false;

    /**
     * Codes 1 to 10, plus 30, 65, 66, 67 and 80, are ordinary messages; everything else, including
     * 0 and negatives, is an event. For example, 12 gives true, 30 gives false and 0 gives true.
     */
    public static boolean isEventMessage(int type){
        return (type > 10 || type <= 0) && type != 30 && type != 65 && type != 66 && type != 67 && type != 80;
    }

    public List<AitRange> findAllALtUser(@Nullable CharSequence input) {
        Pattern MY_PATTERN = Pattern.compile("(?<=\\[@)[^\\]]+", Pattern.CASE_INSENSITIVE);
        List<AitRange> altUserIds = new ArrayList<>();
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = MY_PATTERN.matcher(input);
            while (matcher.find()) {
                altUserIds.add(new AitRange(matcher.start(), matcher.end()));
            }
        }
        return altUserIds;
    }

    @Override
    public String getAddedMessage() {
        return addedMessage;
    }

    @Override
    public AitInfo getAitInfo() {
        return aitInfo;
    }

    @Override
    public String getAltInfo() {
        return altInfo;
    }

    public String getAltMessage() {
        return altMessage;
    }

    @Override
    public String getBCID() {
        // Falls back to an empty string rather than null when no sender object is set; it does not
        // load one the way getUser does.
        return user != null ? user.getUsername() : "";
    }

    public String getBatchNo() {
        return batchNo;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * Wraps createdAtLong unchanged as the Timestamp's millisecond value, matching how
     * setCreatedAt(Timestamp) stores getTime().
     */
    public Timestamp getCreatedAt() {
        return new Timestamp(createdAtLong);
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    /**
     * Decrypts with the channel id as key only when StringCheckUtil flags the text as encrypted.
     * Otherwise, or when decryption returns null, the stored text is returned as is.
     */
    public String getDecryptText() {
        String sloadStr = message;
        if (StringCheckUtil.isEncrypted(sloadStr)) {
            String s = AitTextUtil.decrypt(sloadStr, channelId);
            if (s != null){
                return s;
            }
        }
        return sloadStr;
    }

    @Override
    public int getDestructSeconds() {
        return destructSeconds;
    }

    public String getDisplayText() {
        if (type != 1) {
            return "";
        }
        String content = getMessage();
        // Without mention info the raw text is returned, even if it contains tokens.
        if (getAitInfo() == null) {
            return content;
        }
        List<AitGroupUser> members = getAitInfo().getAitMembers();
        if (members != null && !members.isEmpty()) {
            StringBuilder sb = new StringBuilder(content);
            List<AitRange> ranges = findAllALtUser(content);
            int skipped = 0;
            for (int i = 0; i < ranges.size(); i++) {
                AitRange range = ranges.get(i);
                String atId = content.subSequence(range.start, range.end).toString();
                AitGroupUser m = null;
                for (AitGroupUser item : members) {
                    if (TextUtils.equals(atId, item.getUserId())) {
                        m = item;
                        break;
                    }
                }
                if (m != null && StringUtils.isNotBlank(m.getUserName())) {
                    final String replaceIds = " @" + m.getUserName() + " ";
                    // Takes the "[@...]" still left in the builder after those kept in place for
                    // earlier ids with no matching name, which is the current id.
                    AitRange sbAitRange = findAllALtUser(sb).get(skipped);
                    // The range covers only the id, so start - 2 and end + 1 widen it to include
                    // "[@" and "]". For "[@7] hi [@9]" with only 9 named Ann, 7 is skipped, the
                    // second builder range 10..11 widens to 8..12, and the result is "[@7] hi
                    // @Ann ".
                    sb.replace(sbAitRange.start - 2, sbAitRange.end + 1, replaceIds);
                } else {
                    skipped++;
                }
            }
            content = sb.toString();
        }
        return content;
    }

    @Override
    public int getFileHeight() {
        return fileHeight;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFileNames() {
        return getFileName();
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int getFileWidth() {
        return fileWidth;
    }

    @Override
    public MUserInfo getForwardedUser() {
        return forwardedUser;
    }

    public String getForwardedUserId() {
        return forwardedUserId;
    }

    @Override
    public IUser getFromUser() {
        // Unlike getUser, this fallback is built fresh on each call and never cached. It takes its
        // id from getUserId, so a blank sender becomes the session user.
        MUserInfo u = user;
        if (u == null) {
            u = new MUserInfo();
            u.setId(getUserId());
            u.setNickname(userName);
        }
        return u;
    }

    public String getId() {
        // Maps the id "0" to an empty string; getMsgId returns the stored value unchanged.
        return "0".equals(id)?"":id;
    }

    /**
     * Resolves the operator through the local user table on every call. An unknown user becomes a
     * placeholder with the operator's name in the last-name slot. Returns null when no operator is
     * set.
     */
    @Override
    public IUser getInvite() {
        if (operators != null){
            MUserInfoDB userInfoDb = LocalRepository.getInstance().getUserInfoDb(operators.getUserId());
            MUserInfo user;
            if (userInfoDb == null) {
                user = new MUserInfo();
                user.setId(operators.getUserId());
                user.setLastName(operators.getUserName());
            }else {
                user = ModelConverter.toMUserInfo(userInfoDb);
            }
            return user;
        }
        return null;
    }

    /**
     * Uses the same lookup as getInvite for each entry and keeps list order. A null list gives
     * null, and an empty list gives an empty list.
     */
    @Override
    public List<IUser> getInvitedUsers() {
        if (operated != null) {
            List<IUser> invitedUsers = new ArrayList<>();
            MUserInfo u;
            for (OperatorBean operatorBean : operated) {

                MUserInfoDB userInfoDb = LocalRepository.getInstance().getUserInfoDb(operatorBean.getUserId());
                if (userInfoDb == null) {
                    u = new MUserInfo();
                    u.setId(operatorBean.getUserId());
                    u.setLastName(operatorBean.getUserName());
                    invitedUsers.add(u);
                }else {
                    invitedUsers.add(ModelConverter.toMUserInfo(userInfoDb));
                }

            }
            return invitedUsers;
        }
        return null;
    }

    /**
     * Messages that carry a uuid and whose sender id starts with "admin-" are keyed by the uuid.
     * All others are keyed by tempKey followed by the sender id, so "123" and "u5" give "123u5".
     * This method reads the field directly, so unlike getMsgLocalId it does not fill in a blank
     * sender.
     */
    public String getLocalId() {
        if (StringUtils.isNotBlank(uuid) && userId.startsWith("admin-")){
            return uuid;
        }
        return tempKey + userId;
    }

    public String getLocalMediaId() {
        return localMediaId;
    }

    @Override
    public String getMediaFilePath() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public MessageStatus getMessageStatus() {
        MessageStatus ms;
        if (status == 999){
            ms = MessageStatus.SEND_GOING;
        }else if (status == -1){
            ms = MessageStatus.SEND_FAILED;
        }else {
            ms = MessageStatus.SEND_SUCCEED;
        }
        return ms;
    }

    @Override
    public String getMsgId() {
        return id;
    }

    /**
     * Gives the same key as getLocalId, but goes through getUserId, which first replaces a blank
     * sender with the session user and stores it.
     */
    @Override
    public String getMsgLocalId() {
        if (StringUtils.isNotBlank(uuid) && getUserId().startsWith("admin-")){
            return uuid;
        }
        return tempKey + getUserId();
    }

    @Override
    public long getMsgReadTime() {
        return msgReadTime;
    }

    public List<OperatorBean> getOperated() {
        return operated;
    }

    public OperatorBean getOperators() {
        return operators;
    }

    /**
     * Always empty; this model tracks no transfer progress.
     */
    @Override
    public String getProgress() {
        return "";
    }

    public String getReadTime() {
        return readTime;
    }

    @Override
    public String getSendMessage() {
        return sendMessage;
    }

    @Override
    public int getSenderType() {
        return senderType;
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Own messages sort by tempKey read as milliseconds, and only a positive parsed value is used.
     * Other messages, and own messages without such a key, use createdAtLong times 1000, so 100
     * becomes 100000. Because getUserId fills a blank sender with the session user, such messages
     * count as own.
     */
    @Override
    public long getSortTime() {
        if (UserSessionManager.getCurrentUserId().equals(getUserId())){   // 根据消息来源与本地用户身份判断
            long value = StringUtils.toLong(tempKey);
            if (value > 0L){
                return value;
            }
        }
        return createdAtLong * 1000L;
    }

    public String getSourceChatId() {
        return sourceChatId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getStyle() {
        return style;
    }

    public MUserInfo getTargetUser() {
        return targetUser;
    }

    @Override
    public String getTempKey() {
        return tempKey;
    }

    @Override
    public String getText() {
        return message;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getTimeString() {
        return String.valueOf(createdAtLong);
    }

    @Override
    public int getTranslateStatus() {
        return translateStatus;
    }

    @Override
    public String getTranslateText() {
        return translateText;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUpdateTimeString() {
        return String.valueOf(updatedAtLong);
    }

    public Timestamp getUpdatedAt() {
        return new Timestamp(updatedAtLong);
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    /**
     * Loads the sender from the local user table on first use and caches it; if the conversion
     * yields null, the next call looks it up again.
     */
    public MUserInfo getUser() {
        if (user == null) {
            user = ModelConverter.toMUserInfo(LocalRepository.getInstance().getUserInfoDb(userId));
        }
        return user;
    }

    /**
     * Has a side effect: a blank sender id is replaced by the session user's id and kept, so later
     * reads of the field also see it.
     */
    public String getUserId() {
        if (StringUtils.isBlank(userId)){
            userId = UserSessionManager.getCurrentUserId();
        }
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Numeric id for the list. A positive tempKey wins, and a non-positive one falls back to
     * createdAtLong, unscaled unlike in getSortTime. Without tempKey, the server id is parsed with
     * Long.parseLong, which throws on non-numeric text. When both are blank the result is 0.
     */
    @Override
    public long id() {
        if (StringUtils.isNotBlank(tempKey)) {
            long mLongKey = StringUtils.toLong(tempKey);
            return mLongKey > 0L ? mLongKey : createdAtLong;
        } else if (StringUtils.isNotBlank(id)) {
            return Long.parseLong(id);
        } else {
            return 0L;
        }
    }

    public boolean isAitMe() {
        return isAitMe;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public boolean isDestruct() {
        return destruct;
    }

    @Override
    public boolean isEventMsg(int i) {
        return isEventMessage(i);
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    public boolean isHttpSend() {
        return isHttpSend;
    }

    public boolean isLoadNet() {
        return IsLoadNet;
    }

    public boolean isMsgReceived() {
        return msgReceived;
    }

    @Override
    public boolean isNeedClick() {
        return needClick;
    }

    public boolean isNeedFixImage() {
        return isNeedFixImage;
    }

    @Override
    public boolean isNeedPlay() {
        return isNeedPlay;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isOther() {
        return isOther;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public boolean isReceived() {
        return msgReceived;
    }

    public boolean isShowSendToast() {
        return isShowSendToast;
    }

    public boolean isUnreadMessage() {
        return unreadMessage;
    }

    @Override
    public boolean isVoiceRead() {
        // A clicked message counts as read regardless of voiceRead.
        if (clicked){
            return true;
        }
        return voiceRead;
    }

    /**
     * Type 6 uses view type 3; every other type uses 1.
     */
    @Override
    public int itemType() {
        return type == 6 ? 3 : 1;
    }

    /**
     * Persists through the repository's destruct-message path.
     */
    @Override
    public void save() {
        LocalRepository.getInstance().saveDestructMessage(this);
    }



    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }


    public void setAitInfo(AitInfo aitInfo) {
        this.aitInfo = aitInfo;
    }

    public void setAitMe(boolean aitMe) {
        isAitMe = aitMe;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * Long.parseLong throws NumberFormatException on null or non-numeric input, which leaves the
     * previous value in place.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAtLong = Long.parseLong(createdAt);
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAtLong = createdAt.getTime();
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public void setDestructSeconds(int destructSeconds) {
        this.destructSeconds = destructSeconds;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * The flag is set before conversion so the saved row carries the new value. The whole message
     * is rewritten, not just this flag.
     */
    @Override
    public void setExpiredAndSaveDB(boolean expired) {
        this.expired = expired;
        LocalRepository.getInstance().saveMessageDb(ModelConverter.toMyMessageDB(this));
    }

    @Override
    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setForwardedUser(MUserInfo forwardedUser) {
        this.forwardedUser = forwardedUser;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public void setHttpSend(boolean httpSend) {
        isHttpSend = httpSend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoadNet(boolean loadNet) {
        IsLoadNet = loadNet;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalMediaId(String localMediaId) {
        this.localMediaId = localMediaId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setMsgReadTime(long msgReadTime) {
        this.msgReadTime = msgReadTime;
    }

    @Override
    public void setMsgReceived(boolean msgReceived) {
        this.msgReceived = msgReceived;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public void setNeedFixImage(boolean needFixImage) {
        isNeedFixImage = needFixImage;
    }

    @Override
    public void setNeedPlay(boolean needPlay) {
        isNeedPlay = needPlay;
    }

    public void setOperated(List<OperatorBean> operated) {
        this.operated = operated;
    }

    public void setOperators(OperatorBean operators) {
        this.operators = operators;
    }

    private boolean original;

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    @Override
    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShowSendToast(boolean showSendToast) {
        isShowSendToast = showSendToast;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTargetUser(MUserInfo targetUser) {
        this.targetUser = targetUser;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    /**
     * Stores network time as milliseconds at whole-second precision; for example, 5 seconds gives
     * "5000", which getSortTime and id() read back as a number.
     */
    public void setTempKeyByNetTime() {
        this.tempKey = String.valueOf(DateTimeHelper.getNetTimeSeconds()*1000L);
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadMessage(boolean unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAtLong = updatedAt.getTime();
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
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

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void setVoiceRead(boolean voiceRead) {
        this.voiceRead = voiceRead;
    }

    /**
     * Returns null rather than an empty map.
     */
    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }
}
