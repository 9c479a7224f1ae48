/*
 * Represents one conversation: its channel id, read and unread state, draft text, pin and mute
 * flags, and UI state such as checkbox, selection and a search keyword. Identity is channelId
 * alone: equals, hashCode and the static isSameConversation all compare it, so two objects with
 * different unread counts or drafts still match. The channel and online info are loaded lazily
 * from LocalRepository through ModelConverter on first access and cached in fields. The static
 * helpers getRemarkName and isGroup read the channel through that lazy getChannel. Most other
 * members are plain accessors with no validation.
 */
package com.valsalio.global.model.bean.im;

import android.text.TextUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;

import java.util.Objects;

import java.io.Serializable;

/**
 * Implements Serializable, so every non-transient field, including channel, onlineJson,
 * publicUser, the LightText fields and currentSendMessage, is written with it, and their runtime
 * types must be serializable for that to succeed.
 */
public class BCConversation implements Serializable {
    private String channelId;
    private String userId;
    private long chatId;
    private long createdAtLong;
    /**
     * String and long forms of a time (sendAt and sendAtLong, startReadAt and startReadAtLong,
     * stickyOnTopAt and stickyOnTopAtLong) are separate fields; no setter derives one from the
     * other.
     */
    private String lastUpdateTime;
    private String sendAt;
    private long updatedAtLong;
    private long sendAtLong;

    private String message;
    private ChannelBean channel;
    private String draftOrgText;
    private String draftText;


    private String draftRelevancyLocalId;// 引用功能，草稿引用消息ID
    private int draftRelevancyType;// 引用功能，草稿引用消息类型

    private String targetUserId;
    /**
     * getTargetUserId falls back to this user's id when targetUserId is blank.
     */
    private MUserInfo publicUser;


    /**
     * This object's own type; isGroup ignores it and checks the channel's type instead.
     */
    private int type;
    private int status;
    private int messageType;
    private int unreadMessage;

    private String maxReceivedChatId;
    private String startReadAt;
    private long startReadAtLong;

    private String lastReadChatId;


    private boolean messageArchive;
    private boolean muteNotifications;// 是否勿扰


    private boolean stickyOnTop;
    private String stickyOnTopAt;
    private long stickyOnTopAtLong;
    private String imageUrl;
    private String title;
    private String imageId;// 图片id

    public LightText mainInfo;// 主信息
    public LightText minorInfo;//次信息
    private boolean isHasCheckBox = false;
    private boolean isCheckBox = false;
    private boolean isSelected = false;// 选中状态


    private OnlineBean onlineJson;// 上线信息
    private MyMessage currentSendMessage;

    private boolean needSyncMsg;


    /**
     * Starts empty rather than null, so getKeyWord returns an empty string until set, though
     * setKeyWord can still store null.
     */
    private String keyWord = "";
    /**
     * Public field initialized to -1 instead of the int default of 0.
     */
    public int minorInfoMatchType = -1;
    private boolean hasAitUnRead;// 是否有@本人的未读消息


    public BCConversation() {
    }

    /**
     * Returns an empty string when the conversation, its channel or the channel's participant is
     * null, and otherwise delegates to ChannelBean.getRemarkName. Calling it may trigger the first
     * LocalRepository lookup through getChannel.
     */
    public static String getRemarkName(BCConversation bcConversation) {
        if (bcConversation == null) {
            return "";
        }
        ChannelBean channelBean = bcConversation.getChannel();
        if (channelBean == null) {
            return "";
        }
        if (channelBean.getParticipant() == null) {
            return "";
        }
        return ChannelBean.getRemarkName(channelBean);
    }

    /**
     * Treats channel type 2 as a group; a null conversation or a channel that getChannel cannot
     * supply yields false.
     */
    public static boolean isGroup(BCConversation conversation) {
        if (conversation == null) {
            return false;
        }
        ChannelBean channelBean = conversation.getChannel();
        if (channelBean == null) {
            return false;
        }
        return channelBean.getType() == 2;
    }

    /**
     * 判断是否是同一个conversation，两个conversation中任何一个为空就会返回false
     */
    public static boolean isSameConversation(BCConversation conversation1, BCConversation conversation2) {

        if (conversation1 == null || conversation2 == null) {
            return false;
        }
        // conversation1 must have a non-null channelId, since equals is called on it.
        return conversation1.getChannelId().equals(conversation2.getChannelId());
    }

    // just compare with channelId
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null channelIds as equal. hashCode hashes the same single
        // field, so the pair stays consistent for HashSet and HashMap keys. Changing channelId
        // after inserting the object into such a collection leaves it in the wrong bucket.
        if (this == o) return true;
        if (o instanceof BCConversation) {
            BCConversation that = (BCConversation) o;
            return TextUtils.equals(channelId, that.channelId);
        }
        return false;
    }

    public ChannelBean getChannel() {
        // Loads the channel from LocalRepository by channelId on first call and caches it. While
        // channel stays null, every call repeats the lookup. A later setChannelId does not clear
        // the cached value.
        if (channel == null) {
            channel = ModelConverter.toChannelBean(LocalRepository.getInstance().getChannel(channelId));
        }
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public MyMessage getCurrentSendMessage() {
        return currentSendMessage;
    }

    public String getDraftOrgText() {
        return draftOrgText;
    }

    public String getDraftRelevancyLocalId() {
        return draftRelevancyLocalId;
    }

    public int getDraftRelevancyType() {
        return draftRelevancyType;
    }

    public String getDraftText() {
        return draftText;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getLastReadChatId() {
        return lastReadChatId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMaxReceivedChatId() {
        return maxReceivedChatId;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public OnlineBean getOnlineJson() {
        // Same lazy pattern as getChannel: fetched by channelId from LocalRepository, converted
        // and cached; while it stays null, every call repeats the lookup.
        if (onlineJson == null) {
            onlineJson = ModelConverter.toOnlineBean(LocalRepository.getInstance().getOnlineBean(channelId));
        }
        return onlineJson;
    }

    public MUserInfo getPublicUser() {
        return publicUser;
    }

    public String getSendAt() {
        return sendAt;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public String getStartReadAt() {
        return startReadAt;
    }

    public long getStartReadAtLong() {
        return startReadAtLong;
    }

    public int getStatus() {
        return status;
    }

    public String getStickyOnTopAt() {
        return stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return stickyOnTopAtLong;
    }

    public String getTargetUserId() {
        // Falls back to publicUser's id when StringUtils reports targetUserId blank. Example: a
        // blank targetUserId with publicUser id "u1" returns "u1". If publicUser is null, the
        // blank value itself is returned.
        if (StringUtils.isBlank(targetUserId) && publicUser != null) {
            return publicUser.getId();
        } else {
            return targetUserId;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Hashes only channelId to match equals; Objects.hash accepts a null id and returns a
        // fixed value, so conversations without an id share one hash without throwing.
        return Objects.hash(channelId);
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public boolean isHasAitUnRead() {
        return hasAitUnRead;
    }

    public boolean isHasCheckBox() {
        return isHasCheckBox;
    }

    public boolean isMessageArchive() {
        return messageArchive;
    }

    public boolean isMuteNotifications() {
        return muteNotifications;
    }

    public boolean isNeedSyncMsg() {
        return needSyncMsg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    /**
     * Replaces the cached channel; setting null makes the next getChannel reload it from
     * LocalRepository.
     */
    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    /**
     * Does not reset channel or onlineJson, so values cached for a previous id stay until replaced
     * through their setters. It also changes this object's equals and hashCode.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setCurrentSendMessage(MyMessage currentSendMessage) {
        this.currentSendMessage = currentSendMessage;
    }

    public void setDraftOrgText(String draftOrgText) {
        this.draftOrgText = draftOrgText;
    }

    public void setDraftRelevancyLocalId(String draftRelevancyLocalId) {
        this.draftRelevancyLocalId = draftRelevancyLocalId;
    }

    public void setDraftRelevancyType(int draftRelevancyType) {
        this.draftRelevancyType = draftRelevancyType;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public void setHasAitUnRead(boolean hasAitUnRead) {
        this.hasAitUnRead = hasAitUnRead;
    }

    public void setHasCheckBox(boolean hasCheckBox) {
        isHasCheckBox = hasCheckBox;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageArchive(boolean messageArchive) {
        this.messageArchive = messageArchive;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMuteNotifications(boolean muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        this.needSyncMsg = needSyncMsg;
    }

    /**
     * Replaces the cached online info; setting null makes the next getOnlineJson reload it from
     * LocalRepository.
     */
    public void setOnlineJson(OnlineBean onlineJson) {
        this.onlineJson = onlineJson;
    }

    public void setPublicUser(MUserInfo publicUser) {
        this.publicUser = publicUser;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
