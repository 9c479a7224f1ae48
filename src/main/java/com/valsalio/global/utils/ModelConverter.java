/*
 * Static converters that map the app's in-memory models (users, contacts, channels, conversations,
 * messages, favorites, emoji, robots, blacklist and online state) to and from their database
 * entities. Most boolean fields become 1 or 0 ints on the way down and are read back with == 1.
 * Nested objects are stored as JSON text through JSONUtil and parsed back with Gson TypeToken
 * types, so generic element types survive. Several converters also read shared state:
 * UserRepository supplies user objects by id, UserSessionManager gives the current user id, and
 * toBCConversationDBWithSync may write a channel row through LocalRepository. Message converters
 * rewrite @-mention placeholders with AitTextUtil, and some of them change the message they are
 * given.
 */
package com.valsalio.global.utils;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.model.AitInfo;
import com.valsalio.framework.model.PhoneContact;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.BlackUserBean;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.model.bean.emoji.ShopEmoji;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OnlineBean;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.collect.CollectItemDB;
import com.valsalio.global.model.dbmodel.collect.CollectionDetailBeanDB;
import com.valsalio.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.valsalio.global.model.dbmodel.emoji.ShopEmojiDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.message.SynMsgConversationDB;
import com.valsalio.global.model.dbmodel.online.OnlineBeanDB;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.imui.commons.models.AltInfo;
import com.valsalio.imui.commons.models.AltUser;
import com.valsalio.imui.commons.models.MLocation;

import app.debug.Logger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 业务模型与数据库实体相互转换
 */
public class ModelConverter {
    /**
     * Returns null for null input, so callers can pass an absent online record straight through.
     * The online flag is stored as 1 for true and 0 for false, the same encoding toOnlineBean
     * reads back with == 1.
     */
    public static OnlineBeanDB toOnlineBeanDB(OnlineBean onlineBean){
        if(onlineBean==null){
            return null;
        }
        OnlineBeanDB onlineBeanDB=new OnlineBeanDB();
        onlineBeanDB.setChannelId(onlineBean.getChannelId());
        onlineBeanDB.setLastOnlineTime(onlineBean.getLastOnlineTime());
        onlineBeanDB.setOnline(onlineBean.isOnline()?1:0);
        onlineBeanDB.setUserId(onlineBean.getUserId());
        return onlineBeanDB;
    }
    /**
     * Field-by-field copy of a robot into its entity with no null guard, so the bean must be
     * non-null. toRobotBean is the inverse and copies the same fourteen fields back, so a new
     * robot field has to be added to both methods to survive a save and reload.
     */
    public static RobotBeanDB toRobotBeanDB(RobotBean bean) {
        RobotBeanDB robotBeanDB = new RobotBeanDB();
        robotBeanDB.setAccessKey(bean.getAccessKey());
        robotBeanDB.setApiKey(bean.getApiKey());
        robotBeanDB.setChannelId(bean.getChannelId());
        robotBeanDB.setCreateUserId(bean.getCreateUserId());
        robotBeanDB.setCreatedAtLong(bean.getCreatedAtLong());
        robotBeanDB.setId(bean.getId());
        robotBeanDB.setNeedSign(bean.isNeedSign());
        robotBeanDB.setPushStatus(bean.getPushStatus());
        robotBeanDB.setRobotLogo(bean.getRobotLogo());
        robotBeanDB.setRobotName(bean.getRobotName());
        robotBeanDB.setRobotRemark(bean.getRobotRemark());
        robotBeanDB.setRobotType(bean.getRobotType());
        robotBeanDB.setStatus(bean.getStatus());
        robotBeanDB.setUpdatedAtLong(bean.getUpdatedAtLong());
        return robotBeanDB;
    }
    /**
     * Flattens a contact for storage: the private channel, source user and target user objects are
     * serialised to JSON strings, and the notify and revise booleans become 1 or 0.
     * toContentBeanFromDB parses these columns back with matching TypeToken types, so the column
     * formats of the two methods must change together.
     */
    public static ContactDBBean toContactDBBean(ContentBean contentBean){
        if(contentBean==null){
            return null;
        }
        ContactDBBean contactDBBean=new ContactDBBean();
        contactDBBean.setAddedFrom(contentBean.getAddedFrom());
        contactDBBean.setCreateAt(contentBean.getCreateAt());
        contactDBBean.setPrivateChannel(JSONUtil.toJson(contentBean.getPrivateChannel()));
        contactDBBean.setSourceUser(JSONUtil.toJson(contentBean.getSourceUser()));
        contactDBBean.setSourceUserId(contentBean.getSourceUserId());
        contactDBBean.setStatus(contentBean.getStatus());
        contactDBBean.setTargetUser(JSONUtil.toJson(contentBean.getTargetUser()));
        contactDBBean.setTargetUserId(contentBean.getTargetUserId());
        contactDBBean.setTargetUserName(contentBean.getTargetUserName());
        contactDBBean.setUpdatedAt(contentBean.getUpdatedAt());
        // Only a true contactNotify is stored as 1; toContentBeanFromDB treats any value other
        // than 1 as false, so the encoding must stay exactly 1 and 0.
        contactDBBean.setContactNotify(contentBean.isContactNotify()?1:0);
        contactDBBean.setCreatedAtLong(contentBean.getCreatedAtLong());
        contactDBBean.setId(contentBean.getId());
        contactDBBean.setLastChatAt(contentBean.getLastChatAt());
        contactDBBean.setLastChatAtLong(contentBean.getLastChatAtLong());
        contactDBBean.setReviseFlag(contentBean.isReviseFlag()?1:0);
        contactDBBean.setTargetUserNamePinyin(contentBean.getTargetUserNamePinyin());
        contactDBBean.setUpdatedAtLong(contentBean.getUpdatedAtLong());
        return contactDBBean;
    }

    /**
     * Builds the user entity. A null bean yields null even though an entity has already been
     * allocated. Any exception raised while copying is logged, its stack trace printed and then
     * rethrown wrapped in IllegalStateException, so callers see one exception type for every
     * failure inside the copy.
     */
    public static MUserInfoDB toMUserInfoDB(MUserInfo bean) throws IllegalStateException {
        try {
            MUserInfoDB user = new MUserInfoDB();
            if (bean == null)
                return null;
            user.setAddress(bean.getAddress());
            user.setId(bean.getId());
            user.setBackICFileId(bean.getBackICFileId());
            user.setBcId(bean.getBcId());
            user.setContactNumber(bean.getContactNumber());
            user.setCountry(bean.getCountry());
            user.setEmail(bean.getEmail());
            user.setFirstName(bean.getFirstName());
            user.setFrontICFileId(bean.getFrontICFileId());
            user.setGender(bean.getGender());
            // Most flags become 1 or 0 here, while showEmail, showPhone and showPromoteActivity
            // are passed through unchanged. toMUserInfo mirrors this split, so changing how any of
            // these columns is typed has to be done on both sides at once.
            user.setIsFriend(bean.isFriend() ? 1 : 0);
            user.setShowInputState(bean.isShowInputState() ? 1 : 0);
            user.setEmailHidden(bean.isEmailHidden() ? 1 : 0);
            user.setShowEmail(bean.isShowEmail());
            user.setShowMoment(bean.isShowMoment() ? 1 : 0);
            user.setFindByNearby(bean.isFindByNearby() ? 1 : 0);
            user.setFindByMoment(bean.isFindByMoment() ? 1 : 0);
            user.setPasswordSet(bean.isPasswordSet() ? 1 : 0);
            user.setShowPhone(bean.isShowPhone());
            user.setLastName(bean.getLastName());
            user.setMainRole(bean.getMainRole());
            user.setNickname(bean.getNickname());
            user.setPhone(bean.getPhone());
            user.setPhoneCode(bean.getPhoneCode());
            user.setPhotoFileId(bean.getPhotoFileId());
            user.setQrCode(bean.getQrCode());
            user.setSilence(bean.getSilence());
            user.setStatus(bean.getStatus());
            user.setUsername(bean.getUsername());
            user.setUserNamePinyin(bean.getUserNamePinyin());
            // The channel list and the contact object are stored as JSON text. toMUserInfo parses
            // them back with TypeToken types, which keeps the list's ChannelBean element type
            // instead of generic maps.
            user.setChatChannelDtoList(JSONUtil.toJson(bean.getChatChannelDtoList()));
            user.setChatContactDto(JSONUtil.toJson(bean.getChatContactDto()));
            user.setFindByEmail(bean.isFindByEmail() ? 1 : 0);
            user.setPhotoBackground(bean.getPhotoBackground());
            user.setShowPromoteActivity(bean.isShowPromoteActivity());
            return user;
        } catch (Exception e) {
            Logger.error("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误",e);
        }
    }

    /**
     * Builds a member row for a channel with no null guard, so the participant must be non-null.
     * The local key set just below joins channel id and user id as text; the empty string literal
     * forces string concatenation even if both ids are numeric, so channel "7" with user "15"
     * gives "715" rather than a sum.
     */
    public static ParticipantChannelDB toParticipantChannelDB(ParticipantChannel channelBean) {
        ParticipantChannelDB channel = new ParticipantChannelDB();
        channel.setChannelId(channelBean.getChannelId());
        channel.setCreatedAt(channelBean.getCreatedAt());
        //主键字段
        channel.setLocalId(channelBean.getChannelId() + "" + channelBean.getUserId());
        channel.setId(channelBean.getId());
        channel.setLastSeen(channelBean.getLastSeen());
        // Owner and admin flags become 1 or 0, while reviseFlag, saveAddressBook and
        // disableSendMsg are copied as they are; toParticipantChannel reverses only the owner and
        // admin mapping with == 1.
        channel.setOwner(channelBean.isOwner() ? 1 : 0);
        channel.setAdmin(channelBean.isAdmin() ? 1 : 0);
        channel.setReviseFlag(channelBean.getReviseFlag());
        channel.setSaveAddressBook(channelBean.getSaveAddressBook());
        channel.setStatus(channelBean.getStatus());
        channel.setUpdatedAt(channelBean.getUpdatedAt());
        channel.setUserId(channelBean.getUserId());
        channel.setUserName(channelBean.getUserName());
        channel.setUsernamePinyin(channelBean.getUsernamePinyin());
        channel.setDisableSendMsg(channelBean.getDisableSendMsg());
        channel.setDisableSendMsgTimeLong(channelBean.getDisableSendMsgTimeLong());
        return channel;
    }
    /**
     * Returns a new mutable list in every case, returning it empty and early when
     * CollectionUtil.isEmpty reports the input empty. Each row goes through toChannelBean, and a
     * null row, which that method turns into null, is dropped, so the output can be shorter than
     * the input.
     */
    public static List<ChannelBean> toChannelBeanList(List<ChannelBeanDB> channelBeanDBList){
        List<ChannelBean> channelBeanList = new ArrayList<>();
        if (CollectionUtil.isEmpty(channelBeanDBList)) {
            return channelBeanList;
        }
        for (ChannelBeanDB participantChannelDB : channelBeanDBList) {
            ChannelBean channel = ModelConverter.toChannelBean(participantChannelDB);
            if (channel != null)
                channelBeanList.add(channel);
        }
        return channelBeanList;
    }
    /**
     * Same shape as toChannelBeanList in the other direction: a fresh list, an early empty return,
     * and null elements dropped because toChannelBeanDB maps null to null.
     */
    public static List<ChannelBeanDB> toChannelBeanDBList(List<ChannelBean> channelBeanList){
        List<ChannelBeanDB> channelBeanDBList = new ArrayList<>();
        if (CollectionUtil.isEmpty(channelBeanList)) {
            return channelBeanDBList;
        }
        for (ChannelBean participantChannel : channelBeanList) {
            ChannelBeanDB participantChannelDB = ModelConverter.toChannelBeanDB(participantChannel);
            if (participantChannelDB != null)
                channelBeanDBList.add(participantChannelDB);
        }
        return channelBeanDBList;
    }
    /**
     * Builds a display contact from a channel member row. The member's full user is looked up in
     * UserRepository by user id, and the shown name is picked in order: the contact name from that
     * user's chatContactDto, then the row's userName, then the user's getDisplayName(""), then an
     * empty string. For example, with an empty contact name and a row userName of "Lee", the
     * contact is listed as "Lee".
     */
    public static ContentBean toContentBean(ParticipantChannelDB bean) {
        ContentBean contactBean = new ContentBean();

        MUserInfo targetUser = UserRepository.getInstance().findUser(bean.getUserId());

        contactBean.setTargetUser(targetUser);
        String targetUserName = "";
        // Both the user and its chatContactDto may be missing; the name stays "" in that case and
        // the next step falls back to the row's own userName.
        if (targetUser != null && targetUser.getChatContactDto() != null) {
            targetUserName = targetUser.getChatContactDto().getTargetUserName();

        }
        String channelUserName = bean.getUserName();
        if (StringUtils.isNotEmpty(targetUserName))
            channelUserName = targetUserName;
        else if (!StringUtils.isNotEmpty(channelUserName)) {
            channelUserName = targetUser != null ? targetUser.getDisplayName("") : "";
        }
        contactBean.setTargetUserName(channelUserName);
        contactBean.setTargetUserId(bean.getUserId());
        // The chosen name is trimmed, turned into pinyin and upper-cased to give the index key
        // used for grouping contacts; a name of "Lee" gives the upper-case form of its pinyin,
        // "LEE".
        contactBean.setBaseIndexPinyin(PinyinUtils.getPinyin(channelUserName.trim()).toUpperCase());
        return contactBean;
    }
    /**
     * The list itself must be non-null, since it is iterated directly. Each row goes through
     * toContentBeanFromDB and null results, which come only from null rows, are skipped while
     * input order is kept.
     */
    public static List<ContentBean> toContentBeanList(List<ContactDBBean> contactDBBeans){
        List<ContentBean> contentBeans=new ArrayList<>();
        for (ContactDBBean contactDBBean:contactDBBeans){
            ContentBean bean=toContentBeanFromDB(contactDBBean);
            if(bean!=null){
                contentBeans.add(bean);
            }
        }
        return contentBeans;
    }
    /**
     * Null-tolerant accessor: a null contact yields null instead of throwing, so callers can chain
     * it on lookups that may miss.
     */
    public static MUserInfo getTargetUser(ContentBean bean) {
        return bean != null ? bean.getTargetUser() : null;
    }

    /**
     * Collects the target user of each contact in list order, skipping contacts that carry none.
     * Neither the list nor any element may be null, because both are dereferenced directly.
     */
    public static List<MUserInfo> getTargetUserList(List<ContentBean> list) {
        List<MUserInfo> targetUsers = new ArrayList<>();
        for (ContentBean bean : list) {
            MUserInfo userInfo = bean.getTargetUser();
            if (userInfo != null)
                targetUsers.add(userInfo);
        }
        return targetUsers;
    }

    /**
     * Builds a conversation shell from a channel: the channel name becomes the title and its
     * thumbnail id the image url. The channel id and public user come from the channel's
     * participant, which must be non-null or this method throws.
     */
    public static BCConversation toBCConversation(ChannelBean channelBean) {
        if(channelBean==null){
            return null;
        }
        BCConversation bc = new BCConversation();
        bc.setTitle(channelBean.getName());
        bc.setImageUrl(channelBean.getThumbnailId());
        bc.setChannelId(channelBean.getParticipant().getChannelId());
        bc.setChannel(channelBean);
        bc.setPublicUser(channelBean.getParticipant().getUser());
        //设置conversation属于的拥有者
        bc.setUserId(UserSessionManager.getCurrentUserId());
        return bc;
    }

    /**
     * The list must be non-null; each row goes through toBCConversationFromDB, which expects a
     * non-null row, and non-null results are kept in input order.
     */
    public static List<BCConversation> toBCConversationList(List<BCConversationDB> bdList){
        List<BCConversation> bcs=new ArrayList<>();
        for (BCConversationDB bcConversationDB:bdList){
            BCConversation conversation=toBCConversationFromDB(bcConversationDB);
            if(conversation!=null){
                bcs.add(conversation);
            }
        }
        return bcs;
    }

    /**
     * Each user goes through toMUserInfoDB, so one failing element raises IllegalStateException
     * and no partial list is returned; the list itself must be non-null.
     */
    public static List<MUserInfoDB> toMUserInfoDBList(List<MUserInfo> list){
        List<MUserInfoDB> userInfoList = new ArrayList<>();
        for (MUserInfo bean : list) {
            MUserInfoDB userInfo = ModelConverter.toMUserInfoDB(bean);
            if (bean != null)
                userInfoList.add(userInfo);
        }
        return userInfoList;
    }
    /**
     * Each row goes through toParticipantChannel, which performs one UserRepository lookup per
     * row; the list must be non-null, and null results are skipped.
     */
    public static List<ParticipantChannel> toParticipantChannelList(List<ParticipantChannelDB> channelDBList){
        List<ParticipantChannel> participantChannelList = new ArrayList<>();
        for (ParticipantChannelDB channelBeanDB : channelDBList) {
            ParticipantChannel channel = ModelConverter.toParticipantChannel(channelBeanDB);
            if (channel != null)
                participantChannelList.add(channel);
        }
        return participantChannelList;
    }
    /**
     * Rebuilds a conversation from the sync table with no null guard. Ints compared with 1 become
     * booleans, so any stored value other than 1, including 0 or a negative, reads as false.
     * Unlike toBCConversationFromDB, no public user, drafts, mention flag or online state are read
     * here.
     */
    public static BCConversation toBCConversationFromSynMsg(SynMsgConversationDB bcDb) {
        BCConversation bc = new BCConversation();
        bc.setUserId(bcDb.getUserId());
        bc.setChatId(bcDb.getChatId());
        bc.setMessage(bcDb.getMessage());
        bc.setMessageArchive(bcDb.getMessageArchive() == 1);
        bc.setMessageType(bcDb.getMessageType());
        bc.setChannelId(bcDb.getChannelId());
        bc.setTitle(bcDb.getTitle());
        bc.setStatus(bcDb.getStatus());
        bc.setUnreadMessage(bcDb.getUnreadMessage());
        bc.setTargetUserId(bcDb.getTargetUserId());
        bc.setImageId(bcDb.getImageId());
        bc.setImageUrl(bcDb.getImageUrl());
        bc.setSendAt(bcDb.getSendAt());
        bc.setSendAtLong(bcDb.getSendAtLong());
        bc.setStartReadAt(bcDb.getStartReadAt());
        bc.setStartReadAtLong(bcDb.getStartReadAtLong());
        bc.setStickyOnTop(bcDb.getStickyOnTop() == 1);
        bc.setMuteNotifications(bcDb.getMuteNotifications() == 1);
        bc.setType(bcDb.getType());
        bc.setStickyOnTopAt(bcDb.getStickyOnTopAt());
        bc.setStickyOnTopAtLong(bcDb.getStickyOnTopAtLong());
        bc.setLastReadChatId(bcDb.getLastReadChatId());
        bc.setMaxReceivedChatId(bcDb.getMaxReceivedChatId());
        bc.setUpdatedAtLong(bcDb.getUpdatedAtLong());
        bc.setCreatedAtLong(bcDb.getCreatedAtLong());
        bc.setLastUpdateTime(bcDb.getLastUpdateTime());
        // The whole channel is kept in one JSON column, so no channel row or UserRepository lookup
        // is involved in restoring it.
        bc.setChannel(JSONUtil.fromJson(bcDb.getChannelJson(), ChannelBean.class));
        return bc;
    }

    /**
     * Inverse of toBCConversationFromSynMsg over the same fields: booleans are written as 1 or 0
     * and the whole channel object is serialised into channelJson. Public user, drafts and online
     * state are not written, matching what the reader restores.
     */
    public static SynMsgConversationDB toSynMsgConversationDB(BCConversation bcDb) {
        SynMsgConversationDB bc = new SynMsgConversationDB();
        bc.setUserId(bcDb.getUserId());
        bc.setChatId(bcDb.getChatId());
        bc.setMessage(bcDb.getMessage());
        bc.setMessageArchive(bcDb.isMessageArchive() ? 1 : 0);
        bc.setMessageType(bcDb.getMessageType());
        bc.setChannelId(bcDb.getChannelId());
        bc.setTitle(bcDb.getTitle());
        bc.setStatus(bcDb.getStatus());
        bc.setUnreadMessage(bcDb.getUnreadMessage());
        bc.setTargetUserId(bcDb.getTargetUserId());
        bc.setImageId(bcDb.getImageId());
        bc.setImageUrl(bcDb.getImageUrl());
        bc.setSendAt(bcDb.getSendAt());
        bc.setSendAtLong(bcDb.getSendAtLong());
        bc.setStartReadAt(bcDb.getStartReadAt());
        bc.setStartReadAtLong(bcDb.getStartReadAtLong());
        bc.setStickyOnTop(bcDb.isStickyOnTop() ? 1 : 0);
        bc.setMuteNotifications(bcDb.isMuteNotifications() ? 1 : 0);
        bc.setType(bcDb.getType());
        bc.setStickyOnTopAt(bcDb.getStickyOnTopAt());
        bc.setStickyOnTopAtLong(bcDb.getStickyOnTopAtLong());
        bc.setLastReadChatId(bcDb.getLastReadChatId());
        bc.setMaxReceivedChatId(bcDb.getMaxReceivedChatId());
        bc.setLastUpdateTime(bcDb.getLastUpdateTime());
        bc.setUpdatedAtLong(bcDb.getUpdatedAtLong());
        bc.setCreatedAtLong(bcDb.getCreatedAtLong());
        // The channel is embedded as JSON text, so changes to the channel later are not reflected
        // in this row until it is written again.
        bc.setChannelJson(JSONUtil.toJson(bcDb.getChannel()));
        return bc;
    }


    /**
     * Builds the UI form of a message. The message must be non-null with non-null createdAt and
     * updatedAt, because toString and getTime are called on them directly. Text-looking
     * addedMessage is passed through AitTextUtil and a null result keeps the raw text; altInfo and
     * altMessage are reset to empty strings rather than copied.
     */
    public static AltInfo toAltInfo(MyMessage msg) throws IllegalStateException{
        AltInfo info = new AltInfo();
        info.setId(msg.getId());
        String addedMessage = msg.getAddedMessage();
        info.setAddedMessage(addedMessage);
        String content = addedMessage;
        // Only content that StringCheckUtil classes as a text message is converted, so other
        // payloads keep their stored form in addedMsgString, while addedMessage itself always
        // keeps the raw value set above.
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content, msg.getChannelId());
            if (afterContent != null)
                content = afterContent;
        }
        info.setAddedMsgString(content);
        info.setAltInfo("");
        info.setAltMessage("");
        info.setChannelId(msg.getChannelId());
        info.setCreatedAt(msg.getCreatedAt().toString());
        // createdAtLong is the epoch milliseconds written as a decimal string; a createdAt of 1000
        // ms gives "1000", while createdAt keeps the toString form of the same value.
        info.setCreatedAtLong(msg.getCreatedAt().getTime() + "");
        info.setThumbnail(msg.getThumbnail());
        info.setFileSize(msg.getFileSize());
        info.setFileWidth(msg.getFileWidth());
        info.setFileHeight(msg.getFileHeight());
        info.setFileName(msg.getFileName());
        info.setDuration(msg.getDuration());
        info.setMessage(msg.getMessage());
        info.setNeedExtTopH(false);
        info.setOriginal(msg.isOriginal());
        // Style 2 takes sourceChatId from the JSON stored in the message's altInfo; any other
        // style uses the message's own id. A style 2 message with empty altInfo leaves
        // sourceChatId unset.
        if (msg.getStyle() == 2) {
            //如果是转发消息 获取合并来源消息id
            String fullMessage = msg.getAltInfo();
            if (StringUtils.isNotEmpty(fullMessage)) {
                // The parse result is dereferenced at once, so altInfo text that JSONUtil turns
                // into null throws here rather than leaving sourceChatId empty.
                AltInfo altInfo = JSONUtil.fromJsonType(fullMessage, new TypeToken<AltInfo>() {
                }.getType());
                String sourceChatId = altInfo.getSourceChatId();
                info.setSourceChatId(sourceChatId);
            }
        } else {
            info.setSourceChatId(msg.getId());
        }
        // The status is appended to an empty string, so a status of 2 becomes "2"; the UI model
        // holds it as text.
        info.setStatus(msg.getStatus() + "");
        info.setStyle(msg.getStyle());
        info.setTempKey(msg.getTempKey());
        info.setType(msg.getType());
        info.setUpdatedAt(msg.getUpdatedAt().toString());
        // updatedAtLong comes from the message's own getUpdateTimeString rather than from getTime
        // on updatedAt, unlike createdAtLong above.
        info.setUpdatedAtLong(msg.getUpdateTimeString());
        // The user is converted by a JSON round trip from the app's user object to AltUser, so
        // only fields whose JSON names match carry over. user.getId() is called right after, so a
        // message whose user converts to null throws here.
        AltUser user = JSONUtil.fromJsonType(JSONUtil.toJson(msg.getUser()),new TypeToken<AltUser>(){}.getType());
        info.setUser(user);
        info.setUserId(user.getId());
        info.setUserName(msg.getUserName());
        info.setAitInfo(msg.getAitInfo());
        return info;
    }
    /**
     * Each entity goes through toMUserInfo, which throws IllegalStateException on any copy
     * failure, and null results are skipped; the list must be non-null.
     */
    public static List<MUserInfo> toMUserInfoList(List<MUserInfoDB> userInfoList){
        List<MUserInfo> userInfos = new ArrayList<>();
        for (MUserInfoDB userInfo : userInfoList) {
            MUserInfo user = ModelConverter.toMUserInfo(userInfo);
            if (user != null)
                userInfos.add(user);
        }

        return userInfos;
    }
    /**
     * Orders details by the decimal text of createdAtLong, compared as strings character by
     * character; for example "1700" against "1800" gives a negative result. Used as the comparator
     * in sortCollectionDetails.
     */
    public static int compareByCreatedAt(CollectionDetailBeanDB first, CollectionDetailBeanDB second) {
        return String.valueOf(first.getCreatedAtLong()).compareTo(String.valueOf(second.getCreatedAtLong())); // 根据 createdAt 字段排序

    }

    /**
     * Rewrites @-mention placeholders in addedMessage and message for display. With copy set, the
     * message is first cloned through a JSON round trip so the caller's object is untouched;
     * without it, the given message is changed in place. If the working message is null the
     * original argument is returned, which is null when copy is false and mb was null.
     */
    public static MyMessage applyAitToAddedAndMessage(MyMessage mb,boolean copy){
        MyMessage myMessage = mb;
        if(copy){
            myMessage=JSONUtil.fromJson(JSONUtil.toJson(mb),MyMessage.class);
        }
        //@处理
        if (myMessage != null) {
            // The mention data is read once from the working message and used for both text fields
            // below.
            AitInfo aitInfo = myMessage.getAitInfo();

            //addedMessage替换@符号
            String content = myMessage.getAddedMessage();

            // Order matters: AitTextUtil runs first, then the [@*] token is replaced by the
            // group_nitify string resource plus a newline, then each listed member's [@id] and
            // (@id) become " @name ". For member id "u1" named "Ann", "hi [@u1]" becomes "hi  @Ann
            // ". An empty result from AitTextUtil keeps the previous text.
            if (StringUtils.isNotEmpty(content)) {
                String afterContent = AitTextUtil.convertAitText(content, myMessage.getChannelId());

                if (StringUtils.isNotEmpty(afterContent))
                    content = afterContent;

                content = content.replace("[@*]", AppContext.getContext().getString(R.string.group_nitify) + "\n");
                // Member replacement is skipped when there is no mention data or its member list
                // is null or empty, leaving any remaining [@id] tokens in place.
                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitegory : aitInfo.getAitMembers()) {
                        String userId = aitegory.getUserId();
                        String usernam = aitegory.getUserName();
                        content = content.replace("[@" + userId + "]", " @" + usernam + " ").replace("(@" + userId + ")", " @" + usernam + " ");
                    }
                }
                // Written back only when the text was non-empty, so an empty or null addedMessage
                // is left as it was.
                myMessage.setAddedMessage(content);
            }

            //message替换@符号
            content = myMessage.getMessage();
            if (StringUtils.isNotEmpty(content)) {
                String afterContent = AitTextUtil.convertAitText(content, myMessage.getChannelId());
                if (StringUtils.isNotEmpty(afterContent))
                    content = afterContent;

                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitegory : aitInfo.getAitMembers()) {
                        String userId = aitegory.getUserId();
                        String usernam = aitegory.getUserName();
                        content = content.replace("[@" + userId + "]", " @" + usernam + " ");
                    }
                }
                myMessage.setMessage(content);
            }
            return myMessage;
        }
        return mb;
    }

    public static MyMessage applyAitToTranslateText(MyMessage mb,boolean copy){
        MyMessage myMessage = mb;
        if(copy){
            myMessage=JSONUtil.fromJson(JSONUtil.toJson(mb),MyMessage.class);
        }
        //@处理
        if (myMessage != null) {
            AitInfo aitInfo = myMessage.getAitInfo();

            //翻译文本替换@符号
            String  content = myMessage.getTranslateText();
            // An empty or null translation is left untouched, so messages that were never
            // translated pass through unchanged.
            if (StringUtils.isNotEmpty(content)) {
                String afterContent = AitTextUtil.convertAitText(content, myMessage.getChannelId());
                if (StringUtils.isNotEmpty(afterContent))
                    content = afterContent;

                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitegory : aitInfo.getAitMembers()) {
                        String userId = aitegory.getUserId();
                        String usernam = aitegory.getUserName();
                        content = content.replace("[@" + userId + "]", " @" + usernam + " ").replace("(@" + userId + ")", " @" + usernam + " ");
                    }
                }
                myMessage.setTranslateText(content);
            }
            return myMessage;
        }
        return mb;

    }
    /**
     * Sorts the list in place with compareByCreatedAt; Collections.sort is stable, so details with
     * equal timestamps keep their relative order. The list must be non-null and modifiable.
     */
    public static void sortCollectionDetails(List<CollectionDetailBeanDB> collectionDetails) {
        Collections.sort(collectionDetails, ModelConverter::compareByCreatedAt);
    }
    /**
     * Changes the message in place. It runs only when aitInfo exists and its aitType is not the
     * string "0"; a null aitType also passes this test. Non-empty addedMessage and message are
     * each passed through AitTextUtil with the message's channel id, and an empty conversion
     * result keeps the old text.
     */
    public static void replaceAitPlaceholders(MyMessage message) {
        //@处理
        AitInfo aitInfo = message.getAitInfo();
        if (aitInfo != null && !"0".equals(aitInfo.getAitType())) {
            String content = message.getAddedMessage();
            if (StringUtils.isNotEmpty(content)) {
                String afterContent = AitTextUtil.convertAitText(content, message.getChannelId());
                if (StringUtils.isNotEmpty(afterContent))
                    content = afterContent;
                message.setAddedMessage(content);
            }

            content = message.getMessage();
            if (StringUtils.isNotEmpty(content)) {
                String afterContent = AitTextUtil.convertAitText(content, message.getChannelId());
                if (StringUtils.isNotEmpty(afterContent))
                    content = afterContent;
                message.setMessage(content);
            }
        }
    }

    /**
     * Copies message fields from source onto target in place, leaving the source unchanged. Fields
     * not listed here, for example localId, user, clicked and msgReceived, keep the target's
     * existing values.
     */
    public static void copyMessageFields(MyMessage target, MyMessage source) {
        target.setId(source.getId());
        target.setUuid(source.getUuid());
        target.setOriginal(source.isOriginal());
        target.setLocalMediaId(source.getLocalMediaId());
        target.setUserId(source.getUserId());
        target.setUserName(source.getUserName());
        target.setAitInfo(source.getAitInfo());

        // addedMessage is converted whenever it is non-empty, while message below is converted
        // only when StringCheckUtil treats it as text; in both branches an empty conversion result
        // keeps the source text.
        String content = source.getAddedMessage();
        if (StringUtils.isNotEmpty(content)) {
            String afterContent = AitTextUtil.convertAitText(content, source.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }
        target.setAddedMessage(content);

        content = source.getMessage();
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content, source.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }
        target.setMessage(content);

        target.setAltMessage(source.getAltMessage());
        target.setAltInfo(source.getAltInfo());
        target.setChannelId(source.getChannelId());
        target.setStatus(source.getStatus());
        target.setType(source.getType());
        target.setStyle(source.getStyle());
        target.setCreatedAt(source.getCreatedAt());
        target.setCreatedAtLong(source.getCreatedAtLong());
        target.setUpdatedAt(source.getUpdatedAt());
        target.setUpdatedAtLong(source.getUpdatedAtLong());
        target.setTempKey(source.getTempKey());
        target.setFileWidth(source.getFileWidth());
        target.setFileHeight(source.getFileHeight());
        target.setFileSize(source.getFileSize());
        target.setOther(source.isOther());
        target.setSourceChatId(source.getSourceChatId());
        target.setOperated(source.getOperated());
        target.setOperators(source.getOperators());
        target.setForwardedUser(source.getForwardedUser());
        target.setForwardedUserId(source.getForwardedUserId());
        target.setDestruct(source.isDestruct());
        target.setDestructSeconds(source.getDestructSeconds());
        target.setNeedClick(source.isNeedClick());
        target.setRead(source.isRead());
        target.setVoiceRead(source.isVoiceRead());
        target.setReadTime(source.getReadTime());
        target.setMsgReadTime(source.getMsgReadTime());
        target.setBatchNo(source.getBatchNo());
        target.setSenderType(source.getSenderType());
        target.setFileName(source.getFileName());
        target.setThumbnail(source.getThumbnail());
        target.setTranslateStatus(source.getTranslateStatus());
        target.setTranslateText(source.getTranslateText());
        target.setExpired(source.isExpired());
    }
    /**
     * Restores a blacklist entry: the user's fields go into a nested BlackUserBean, while the
     * block time stays on the outer bean. Null input gives null.
     */
    public static BlackListUserBean toBlackListUserBean(BlackListEntityDB blacklistDB) {
        if (blacklistDB == null)
            return null;
        BlackUserBean userBean = new BlackUserBean();
        BlackListUserBean blackListUserBean = new BlackListUserBean();
        blackListUserBean.setBlockTimeLong(blacklistDB.getBlockTimeLong());
        // The user's channel data lives in one JSON column and is parsed back into a ChannelBean.
        userBean.setChatChannelDto(JSONUtil.fromJson(blacklistDB.getChatChannelDto(), ChannelBean.class));
        userBean.setContactNumber(blacklistDB.getContactNumber());
        userBean.setFirstName(blacklistDB.getFirstName());
        userBean.setGender(blacklistDB.getGender());
        userBean.setId(blacklistDB.getId());
        userBean.setLastName(blacklistDB.getLastName());
        userBean.setNickname(blacklistDB.getNickname());
        userBean.setPhone(blacklistDB.getPhone());
        userBean.setPhoneCode(blacklistDB.getPhoneCode());
        // Flags here are true for any non-zero int, unlike the == 1 test used by most other
        // readers in this class; toBlackListEntityDB writes them as 1 or 0.
        userBean.setPhoneHidden(blacklistDB.getPhoneHidden() != 0 ? true : false);
        userBean.setShowPhone(blacklistDB.getShowPhone()!=0?true:false);
        userBean.setPhotoFileId(blacklistDB.getPhotoFileId());
        userBean.setPhotoBackground(blacklistDB.getPhotoBackground());
        userBean.setReviseFlag(blacklistDB.getReviseFlag() != 0 ? true : false);
        userBean.setStatus(blacklistDB.getStatus());
        userBean.setTargetUserName(blacklistDB.getTargetUserName());
        userBean.setTargetUserNamePinyin(blacklistDB.getTargetUserNamePinyin());
        userBean.setTitle(blacklistDB.getTitle());
        userBean.setUsername(blacklistDB.getUsername());
        userBean.setUserNamePinyin(blacklistDB.getUserNamePinyin());
        blackListUserBean.setUser(userBean);
        return blackListUserBean;
    }

    /**
     * Restores a favorite with its details; null input gives null. When the detail list is null
     * the item is returned without details, and each detail is converted by toCollectionDetailBean
     * after sorting.
     */
    public static CollectItemBean toCollectItemBean(CollectItemDB collectItemDB) {
        if (collectItemDB == null) {
            return null;
        }
        CollectItemBean collectItemBean = new CollectItemBean();
        collectItemBean.setId(collectItemDB.getId());
        collectItemBean.setChannelId(collectItemDB.getChannelId());
        collectItemBean.setCreatedAtLong(collectItemDB.getCreatedAtLong());
        collectItemBean.setNickname(collectItemDB.getNickname());
        collectItemBean.setPhotoBackground(collectItemDB.getPhotoBackground());
        collectItemBean.setSourceName(collectItemDB.getSourceName());
        collectItemBean.setSourceRemark(collectItemDB.getSourceRemark());
        collectItemBean.setStatus(collectItemDB.getStatus());
        collectItemBean.setType(collectItemDB.getType());
        collectItemBean.setUpdatedAtLong(collectItemDB.getUpdatedAtLong());
        collectItemBean.setUserId(collectItemDB.getUserId());
        // The isXxx getters feed the boolean setters directly with no int mapping, and
        // toCollectItemDB writes the same values back the same way.
        collectItemBean.setChatRecord(collectItemDB.getIsChatRecord());
        collectItemBean.setHasVoice((collectItemDB.getIsHasVoice()));
        collectItemBean.setHasFile(collectItemDB.getIsHasFile());
        collectItemBean.setHasLocation(collectItemDB.getIsHasLocation());
        collectItemBean.setHasPic(collectItemDB.getIsHasPic());
        collectItemBean.setHasVideo(collectItemDB.getIsHasVideo());
        collectItemBean.setTempKey(collectItemDB.getTempKey());
        if(collectItemDB.getCollectDetail()!=null){
            List<CollectionDetailBean> detailBeanList=new ArrayList<>();
            List<CollectionDetailBeanDB> collectionDetailBeanDBList=collectItemDB.getCollectDetail();
            // Sorting happens on the entity's own list, so after this call the stored entity
            // object also holds its details in compareByCreatedAt order.
            sortCollectionDetails(collectionDetailBeanDBList);
            // A non-null but empty detail list makes the whole item null rather than an item with
            // no details, so callers must expect null even for a non-null row.
            if(collectionDetailBeanDBList==null||collectionDetailBeanDBList.size()<=0){
                return null;
            }
            for (CollectionDetailBeanDB collectionDetailBeanDB:collectionDetailBeanDBList){
                CollectionDetailBean collectionDetailBean=toCollectionDetailBean(collectionDetailBeanDB);
                detailBeanList.add(collectionDetailBean);
            }
            collectItemBean.setCollectDetails(detailBeanList);

        }
        return collectItemBean;
    }
    /**
     * Returns null when the row is null or has an empty collectionId, the same rule
     * toCollectionDetailBeanDB applies on the way in.
     */
    public static CollectionDetailBean toCollectionDetailBean(CollectionDetailBeanDB collectionDetailBeanDB) {
        if (collectionDetailBeanDB == null||StringUtils.isEmpty(collectionDetailBeanDB.getCollectionId())) {
            return null;
        }
        CollectionDetailBean detailBean = new CollectionDetailBean();
        detailBean.setId(collectionDetailBeanDB.getId());
        detailBean.setCollectionId(collectionDetailBeanDB.getCollectionId());
        detailBean.setUserId(collectionDetailBeanDB.getUserId());
        detailBean.setUserName(collectionDetailBeanDB.getUserName());
        detailBean.setMessage(collectionDetailBeanDB.getMessage());
        detailBean.setAltMessage(collectionDetailBeanDB.getAltMessage());
        detailBean.setAltInfo(collectionDetailBeanDB.getAltInfo());
        detailBean.setChannelId(collectionDetailBeanDB.getChannelId());
        detailBean.setStatus(collectionDetailBeanDB.getStatus());
        detailBean.setType(collectionDetailBeanDB.getType());
        detailBean.setStyle(collectionDetailBeanDB.getStyle());
        detailBean.setCreatedAt(collectionDetailBeanDB.getCreatedAt());
        detailBean.setUpdatedAt(collectionDetailBeanDB.getUpdatedAt());
        detailBean.setTempKey(collectionDetailBeanDB.getTempKey());
        detailBean.setFileName(collectionDetailBeanDB.getFileName());
        detailBean.setFileWidth(collectionDetailBeanDB.getFileWidth());
        detailBean.setFileHeight(collectionDetailBeanDB.getFileHeight());
        detailBean.setFileSize(collectionDetailBeanDB.getFileSize());
        detailBean.setOriginal(collectionDetailBeanDB.getOriginal());
        detailBean.setRead(collectionDetailBeanDB.getRead());
        detailBean.setReadTime(collectionDetailBeanDB.getReadTime());
        detailBean.setThumbnail(collectionDetailBeanDB.getThumbnail());
        detailBean.setNeedClick(collectionDetailBeanDB.getNeedClick());
        detailBean.setClicked(collectionDetailBeanDB.getClicked());
        detailBean.setSenderType(collectionDetailBeanDB.getSenderType());
        detailBean.setUpdatedAtLong(collectionDetailBeanDB.getUpdatedAtLong());
        detailBean.setCreatedAtLong(collectionDetailBeanDB.getCreatedAtLong());
        detailBean.setReadTimeLong(collectionDetailBeanDB.getReadTimeLong());
        detailBean.setItemType(collectionDetailBeanDB.getItemType());
        detailBean.setForwardedUserId(collectionDetailBeanDB.getForwardedUserId());
        detailBean.setSourceChatId(collectionDetailBeanDB.getSourceChatId());
        // The sender's user object is fetched from UserRepository by userId on each conversion, so
        // it reflects the repository at that moment rather than anything stored in the row.
        detailBean.setUser(UserRepository.getInstance().findUser(collectionDetailBeanDB.getUserId()));
        detailBean.setAddedMessage(collectionDetailBeanDB.getAddedMessage());
        // Mention data is parsed from its JSON column; toCollectionDetailBeanDB serialises it with
        // JSONUtil.toJson.
        detailBean.setAitInfo(JSONUtil.fromJsonType(collectionDetailBeanDB.getAitInfo(), new TypeToken<AitInfo>() {
        }.getType()));
        return detailBean;

    }

    /**
     * Inverse of toMUserInfoDB. A null entity returns null; any other exception is logged, printed
     * and rethrown as IllegalStateException.
     */
    public static MUserInfo toMUserInfo(MUserInfoDB userBean) throws IllegalStateException {
        try {
            MUserInfo user = new MUserInfo();
            if (userBean == null)
                return null;
            user.setId(userBean.getId());
            user.setAddress(userBean.getAddress());
            user.setBackICFileId(userBean.getBackICFileId());
            user.setBcId(userBean.getBcId());
            user.setContactNumber(userBean.getContactNumber());
            user.setCountry(userBean.getCountry());
            user.setEmail(userBean.getEmail());
            user.setFirstName(userBean.getFirstName());
            user.setFrontICFileId(userBean.getFrontICFileId());
            user.setGender(userBean.getGender());
            // Int flags compared with 1 become booleans, so any stored value other than 1 reads as
            // false; showEmail, showPhone and showPromoteActivity are copied without mapping.
            user.setFriend(userBean.getIsFriend() == 1 ? true : false);
            user.setShowInputState(userBean.getShowInputState() == 1 ? true : false);
            user.setEmailHidden(userBean.getEmailHidden() == 1 ? true : false);
            user.setShowEmail(userBean.getShowEmail());
            user.setFindByNearby(userBean.getFindByNearby() == 1 ? true : false);
            user.setFindByMoment(userBean.getFindByMoment() == 1 ? true : false);
            user.setShowPhone(userBean.getShowPhone());
            user.setShowMoment(userBean.getShowMoment() == 1 ? true : false);
            user.setPasswordSet(userBean.getPasswordSet() == 1 ? true : false);
            user.setLastName(userBean.getLastName());
            user.setMainRole(userBean.getMainRole());
            user.setNickname(userBean.getNickname());
            user.setPhone(userBean.getPhone());
            user.setPhoneCode(userBean.getPhoneCode());
            user.setPhotoFileId(userBean.getPhotoFileId());
            user.setQrCode(userBean.getQrCode());
            user.setSilence(userBean.getSilence());
            user.setStatus(userBean.getStatus());
            user.setUsername(userBean.getUsername());
            user.setUserNamePinyin(userBean.getUserNamePinyin());
            user.setPhotoBackground(userBean.getPhotoBackground());
            // The channel list and contact are parsed from JSON with TypeToken types, so the list
            // keeps its ChannelBean element type.
            user.setChatChannelDtoList(JSONUtil.fromJsonType(userBean.getChatChannelDtoList(), new TypeToken<List<ChannelBean>>() {
            }.getType()));
            user.setChatContactDto(JSONUtil.fromJsonType(userBean.getChatContactDto(), new TypeToken<ChatContactDto>() {
            }.getType()));
            user.setFindByEmail(userBean.getFindByEmail() == 1 ? true : false);
            user.setShowPromoteActivity(userBean.getShowPromoteActivity());
            return user;
        } catch (Exception e) {
            Logger.error("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误",e);
        }
    }

    /**
     * Inverse of toRobotBeanDB with no null guard; the entity must be non-null.
     */
    public static RobotBean toRobotBean(RobotBeanDB databaseBean){
        RobotBean robotBean = new RobotBean();
        robotBean.setAccessKey(databaseBean.getAccessKey());
        robotBean.setApiKey(databaseBean.getApiKey());
        robotBean.setChannelId(databaseBean.getChannelId());
        robotBean.setCreateUserId(databaseBean.getCreateUserId());
        robotBean.setCreatedAtLong(databaseBean.getCreatedAtLong());
        robotBean.setId(databaseBean.getId());
        robotBean.setNeedSign(databaseBean.getNeedSign());
        robotBean.setPushStatus(databaseBean.getPushStatus());
        robotBean.setRobotLogo(databaseBean.getRobotLogo());
        robotBean.setRobotName(databaseBean.getRobotName());
        robotBean.setRobotRemark(databaseBean.getRobotRemark());
        robotBean.setRobotType(databaseBean.getRobotType());
        robotBean.setStatus(databaseBean.getStatus());
        robotBean.setUpdatedAtLong(databaseBean.getUpdatedAtLong());
        return robotBean;
    }


    /**
     * Turns a phone book entry into a contact. Null input returns null, and any exception is
     * logged and rethrown as IllegalStateException.
     */
    public static ContentBean toContentBeanFromPhoneContact(PhoneContact phoneBook) throws IllegalStateException {
        try {
            ContentBean contactBean = new ContentBean();
            if (phoneBook == null)
                return null;
            //先取手机标识昵称
            if (StringUtils.isNotEmpty(phoneBook.getRemark())) {
                // A non-empty remark becomes the shown name and its trimmed, upper-cased pinyin
                // the index key; otherwise the name is "", reviseFlag is false and no index pinyin
                // is set.
                contactBean.setTargetUserName(phoneBook.getRemark());
                contactBean.setBaseIndexPinyin(PinyinUtils.getPinyin(phoneBook.getRemark().trim()).toUpperCase());
            } else {
                contactBean.setReviseFlag(false);
                contactBean.setTargetUserName("");
            }
            // The target user is a new bare object holding only email, photo and phone; it has no
            // id, so it is not tied to any account record here.
            MUserInfo userInfo = new MUserInfo();
            userInfo.setEmail(phoneBook.getEmail());
            userInfo.setPhotoFileId(phoneBook.getPhoto());
            // Spaces are stripped from the phone, so "12 34 56" becomes "123456"; a null phone
            // throws here and ends up as the wrapped IllegalStateException.
            userInfo.setPhone(phoneBook.getPhone().replace(" ", ""));
            contactBean.setTargetUser(userInfo);
            return contactBean;
        } catch (Exception e) {
            Logger.error("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误",e);
        }

    }


    /**
     * Inverse of toContactDBBean; null input gives null.
     */
    public static ContentBean toContentBeanFromDB(ContactDBBean bean) {
        if(bean==null){
            return null;
        }
        ContentBean contentBean = new ContentBean();
        contentBean.setAddedFrom(bean.getAddedFrom());
        contentBean.setCreateAt(bean.getCreateAt());
        // The three JSON columns are parsed back into the private channel and the two user objects
        // with TypeToken types.
        contentBean.setPrivateChannel(JSONUtil.fromJsonType(bean.getPrivateChannel(), new TypeToken<ChannelBean>() {
        }.getType()));
        contentBean.setSourceUser(JSONUtil.fromJsonType(bean.getSourceUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        contentBean.setSourceUserId(bean.getSourceUserId());
        contentBean.setStatus(bean.getStatus());
        contentBean.setTargetUser(JSONUtil.fromJsonType(bean.getTargetUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        contentBean.setTargetUserId(bean.getTargetUserId());
        contentBean.setTargetUserName(bean.getTargetUserName());
        contentBean.setUpdatedAt(bean.getUpdatedAt());
        // Int flags compared with 1 become booleans, so any stored value other than 1 reads as
        // false.
        contentBean.setContactNotify(bean.getContactNotify() == 1 ? true : false);
        contentBean.setCreatedAtLong(bean.getCreatedAtLong());
        contentBean.setId(bean.getId());
        contentBean.setLastChatAt(bean.getLastChatAt());
        contentBean.setLastChatAtLong(bean.getLastChatAtLong());
        contentBean.setReviseFlag(bean.getReviseFlag() == 1 ? true : false);
        contentBean.setTargetUserNamePinyin(bean.getTargetUserNamePinyin());
        contentBean.setUpdatedAtLong(bean.getUpdatedAtLong());
        return contentBean;
    }


    /**
     * Rebuilds a channel member with no null guard; the row must be non-null. The localId is
     * copied as stored rather than rebuilt from channel and user id.
     */
    public static ParticipantChannel toParticipantChannel(ParticipantChannelDB channelBeanDB) {

        ParticipantChannel bean = new ParticipantChannel();
        bean.setChannelId(channelBeanDB.getChannelId());
        bean.setId(channelBeanDB.getId());
        bean.setLocalId(channelBeanDB.getLocalId());
        bean.setCreatedAt(channelBeanDB.getCreatedAt());
        bean.setLastSeen(channelBeanDB.getLastSeen());
        bean.setOwner(channelBeanDB.getOwner() == 1 ? true : false);
        bean.setAdmin(channelBeanDB.getAdmin() == 1 ? true : false);
        bean.setReviseFlag(channelBeanDB.getReviseFlag());
        bean.setSaveAddressBook(channelBeanDB.getSaveAddressBook());
        bean.setStatus(channelBeanDB.getStatus());
        bean.setUpdatedAt(channelBeanDB.getUpdatedAt());
        bean.setUserId(channelBeanDB.getUserId());
        bean.setUserName(channelBeanDB.getUserName());
        bean.setUsernamePinyin(channelBeanDB.getUsernamePinyin());
        // The user object is fetched from UserRepository on every call, so it reflects the
        // repository at conversion time and may be null for an unknown id.
        bean.setUser(UserRepository.getInstance().findUser(channelBeanDB.getUserId()));
        bean.setDisableSendMsg(channelBeanDB.getDisableSendMsg());
        bean.setDisableSendMsgTimeLong(channelBeanDB.getDisableSendMsgTimeLong());
        return bean;
    }

    /**
     * Restores an emoji package with no null guard; the entity must be non-null. The isNew flag is
     * passed straight through via getIsNew and setNew.
     */
    public static EmojiPackageBean toEmojiPackageBean(EmojiPackageBeanDB bean) {
        EmojiPackageBean result = new EmojiPackageBean();
        result.setCoverPic(bean.getCoverPic());
        result.setCreatedAt(bean.getCreatedAt());
        result.setCreatedAtLong(bean.getCreatedAtLong());
        result.setUpdatedAt(bean.getUpdatedAt());
        result.setUpdatedAtLong(bean.getUpdatedAtLong());
        result.setDownCount(bean.getDownCount());
        result.setId(bean.getId());
        result.setName(bean.getName());
        result.setQuantity(bean.getQuantity());
        result.setStatus(bean.getStatus());
        result.setNew(bean.getIsNew());
        result.setPicZip(bean.getPicZip());
        return result;
    }
    /**
     * Restores a shop emoji with no null guard; the entity must be non-null, and isNew is passed
     * straight through as in the package converter.
     */
    public static ShopEmoji toShopEmoji(ShopEmojiDB bean) {
        ShopEmoji result = new ShopEmoji();
        result.setCreatedAt(bean.getCreatedAt());
        result.setCreatedAtLong(bean.getCreatedAtLong());
        result.setId(bean.getId());
        result.setOrigPic(bean.getOrigPic());
        result.setStickerId(bean.getStickerId());
        result.setThumbnail(bean.getThumbnail());
        result.setUuid(bean.getUuid());
        result.setNew(bean.getIsNew());
        result.setPicZip(bean.getPicZip());
        return result;
    }
    /**
     * Rebuilds a stored conversation; the row must be non-null. Booleans are read with == 1, so
     * any value other than 1 reads as false.
     */
    public static BCConversation toBCConversationFromDB(BCConversationDB bcDb) {
        BCConversation bc = new BCConversation();

        bc.setUserId(bcDb.getUserId());
        bc.setChatId(bcDb.getChatId());
        bc.setMessage(bcDb.getMessage());
        bc.setMessageArchive(bcDb.getMessageArchive() == 1);
        bc.setMessageType(bcDb.getMessageType());
        bc.setChannelId(bcDb.getChannelId());
        bc.setTitle(bcDb.getTitle());
        bc.setStatus(bcDb.getStatus());
        bc.setUnreadMessage(bcDb.getUnreadMessage());
        bc.setTargetUserId(bcDb.getTargetUserId());
        bc.setImageId(bcDb.getImageId());
        bc.setImageUrl(bcDb.getImageUrl());
        bc.setSendAt(bcDb.getSendAt());
        bc.setSendAtLong(bcDb.getSendAtLong());
        bc.setStartReadAt(bcDb.getStartReadAt());
        bc.setStartReadAtLong(bcDb.getStartReadAtLong());
        bc.setStickyOnTop(bcDb.getStickyOnTop() == 1);
        bc.setMuteNotifications(bcDb.getMuteNotifications() == 1);
        bc.setType(bcDb.getType());
        bc.setStickyOnTopAt(bcDb.getStickyOnTopAt());
        bc.setStickyOnTopAtLong(bcDb.getStickyOnTopAtLong());
        bc.setLastReadChatId(bcDb.getLastReadChatId());
        bc.setMaxReceivedChatId(bcDb.getMaxReceivedChatId());

        // The public user is parsed from its JSON column, which toBCConversationDBWithSync always
        // fills, synthesising a user when the conversation has none.
        bc.setPublicUser(JSONUtil.fromJsonType(bcDb.getPublicUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        // The channel comes from the related ChannelBeanDB through toChannelBean, which yields
        // null when the row has no channel.
        bc.setChannel(toChannelBean(bcDb.getChannel()));

        bc.setDraftRelevancyLocalId(bcDb.getDraftRelevancyLocalId());
        bc.setDraftText(bcDb.getDraftText());
        bc.setDraftOrgText(bcDb.getDraftOrgText());
        bc.setHasAitUnRead(bcDb.getHasAitUnRead() == 1);
        bc.setDraftRelevancyType(bcDb.getDraftRelevancyType());
        bc.setUpdatedAtLong(bcDb.getUpdatedAtLong());
        bc.setCreatedAtLong(bcDb.getCreatedAtLong());

        // Online-state conversion is wrapped so that any exception leaves onlineJson unset while
        // the conversation is still returned.
        try {
            bc.setOnlineJson(ModelConverter.toOnlineBean(bcDb.getOnlineJson()));
        }catch (Exception e){

        }
        bc.setLastUpdateTime(bcDb.getLastUpdateTime());
        return bc;
    }

    /**
     * Inverse of toChannelBeanDB; null input gives null and other fields copy across unchanged.
     */
    public static ChannelBean toChannelBean(ChannelBeanDB channelDb) {
        if(channelDb==null){
            return null;
        }
        ChannelBean channel = new ChannelBean();
        channel.setAddress(channelDb.getAddress());
        // admin, destruct, findByGroupNum and needClick are read with == 1, matching the 1 or 0
        // that toChannelBeanDB writes.
        channel.setAdmin(channelDb.getAdmin() == 1);
        channel.setCreatedAtLong(channelDb.getCreatedAtLong());
        channel.setCreatedBy(channelDb.getCreatedBy());
        channel.setDescription(channelDb.getDescription());
        channel.setDestruct(channelDb.getDestruct() == 1);
        channel.setDestructType(channelDb.getDestructType());
        channel.setDisableSendMsg(channelDb.getDisableSendMsg());
        channel.setFindByGroupNum(channelDb.getFindByGroupNum() == 1);
        channel.setGroupNum(channelDb.getGroupNum());
        channel.setHidePersonalInfo(channelDb.getHidePersonalInfo());
        channel.setId(channelDb.getId());
        channel.setInviteAudit(channelDb.getInviteAudit());
        channel.setName(channelDb.getName());
        channel.setNamePinyin(channelDb.getNamePinyin());
        channel.setNeedClick(channelDb.getNeedClick() == 1);
        channel.setOwnerId(channelDb.getOwnerId());
        // The participant is parsed from its JSON column into a ParticipantChannel;
        // toChannelBeanDB writes that column with JSONUtil.toJson.
        channel.setParticipant(JSONUtil.fromJson(channelDb.getParticipant(), ParticipantChannel.class));
        channel.setParticipantCount(channelDb.getParticipantCount());
        channel.setStatus(channelDb.getStatus());
        channel.setSubtitle(channelDb.getSubtitle());
        channel.setSubtype(channelDb.getSubtype());
        channel.setThumbnailId(channelDb.getThumbnailId());
        channel.setType(channelDb.getType());
        channel.setUpdatedAt(channelDb.getUpdatedAt());
        return channel;

    }

    /**
     * Rebuilds a message from its row. The sender's user is looked up in UserRepository by userId.
     * Any exception is logged together with the row's JSON and rethrown as IllegalStateException.
     */
    public static MyMessage toMyMessage(MyMessageDB d) throws IllegalStateException {
        try {
            MyMessage mb = new MyMessage();
            // The numeric id becomes a string; toMyMessageDB parses it back with
            // StringUtils.toLong.
            mb.setId(String.valueOf(d.getId()));
            mb.setUuid(d.getUuid());
            mb.setOriginal(d.getOriginal() == 1);
            mb.setLocalMediaId(d.getLocalMediaId());
            mb.setUserId(d.getUserId());
            mb.setUserName(d.getUserName());
            mb.setAitInfo(JSONUtil.fromJsonType(d.getAitInfo(), new TypeToken<AitInfo>() {
            }.getType()));
            mb.setAddedMessage(d.getAddedMessage());
            mb.setMessage(d.getMessage());
            mb.setAltMessage(d.getAltMessage());
            mb.setAltInfo(d.getAltInfo());
            mb.setChannelId(d.getChannelId());
            mb.setStatus(d.getStatus());
            mb.setType(d.getType());
            mb.setNeedFixImage(d.getIsNeedFixImage() == 1);
            mb.setStyle(d.getStyle());
            // createdAt is rendered with + "" and updatedAt wrapped in a Timestamp; toMyMessageDB
            // stores both as epoch milliseconds from getTime.
            mb.setCreatedAt(d.getCreatedAt() + "");
            mb.setUpdatedAt(new Timestamp(d.getUpdatedAt()));
            mb.setTempKey(d.getTempKey());
            mb.setUser(UserRepository.getInstance().findUser(d.getUserId()));
            mb.setFileWidth(d.getFileWidth());
            mb.setFileHeight(d.getFileHeight());
            mb.setFileSize(d.getFileSize());
            mb.setOther(d.getIsOther() == 1);
            mb.setSourceChatId(d.getSourceChatId());
            // operated is parsed as a list of OperatorBean while operators is parsed as a single
            // OperatorBean, matching how each was serialised in toMyMessageDB.
            mb.setOperated(JSONUtil.fromJsonType(d.getOperated(), new TypeToken<List<OperatorBean>>() {
            }.getType()));
            mb.setOperators(JSONUtil.fromJsonType(d.getOperators(), new TypeToken<OperatorBean>() {
            }.getType()));
            mb.setForwardedUser(JSONUtil.fromJsonType(d.getForwardedUser(), new TypeToken<MUserInfo>() {
            }.getType()));
            mb.setForwardedUserId(d.getForwardedUserId());
            mb.setDestruct(d.getDestruct() == 1);
            mb.setDestructSeconds(d.getDestructSeconds());
            mb.setNeedClick(d.getNeedClick() == 1);
            mb.setRead(d.getRead() == 1);
            mb.setMsgReceived(d.getMsgReceived());
            mb.setVoiceRead(d.getVoiceRead() == 1);
            mb.setReadTime(d.getReadTime());
            mb.setMsgReadTime(d.getMsgReadTime());
            mb.setBatchNo(d.getBatchNo());
            mb.setSenderType(d.getSenderType());
            mb.setFileName(d.getFileName());
            mb.setClicked(d.getClicked() == 1);
            mb.setThumbnail(d.getThumbnail());
            // Placeholder rewriting runs after aitInfo, addedMessage, message and channelId are
            // set, since it reads all four; translateText is assigned afterwards and so stays
            // unconverted here.
            replaceAitPlaceholders(mb);
            mb.setTranslateStatus(d.getTranslateStatus());
            mb.setTranslateText(d.getTranslateText());
            mb.setExpired(d.getExpired() == 1);
            // The stored mention flag is copied as is; it is set to true by toMyMessageDB when a
            // message mentions the current user.
            mb.setAitMe(d.getIsAitMe());
            return mb;
        } catch (Exception e) {
            Logger.error("转化消息错误:"+JSONUtil.toJson(d));
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误",e);
        }
    }

    /**
     * Null-safe inverse of toOnlineBeanDB; only a stored 1 reads as online.
     */
    public static OnlineBean toOnlineBean(OnlineBeanDB onlineBeanDB){
        if(onlineBeanDB==null){
            return null;
        }
        OnlineBean onlineBean=new OnlineBean();
        onlineBean.setChannelId(onlineBeanDB.getChannelId());
        onlineBean.setLastOnlineTime(onlineBeanDB.getLastOnlineTime());
        onlineBean.setOnline(onlineBeanDB.getOnline()==1);
        onlineBean.setUserId(onlineBeanDB.getUserId());
        return onlineBean;
    }

    /**
     * Flattens a blacklist entry; null input gives null. item.getUser() is dereferenced for every
     * field, so an entry without a user throws.
     */
    public static BlackListEntityDB toBlackListEntityDB(BlackListUserBean item) {
        if (item == null)
            return null;
        BlackListEntityDB blackListEntityDB = new BlackListEntityDB();
        // The user's channel DTO is stored as JSON, which toBlackListUserBean parses back into a
        // ChannelBean.
        blackListEntityDB.setChatChannelDto(JSONUtil.toJson(item.getUser().getChatChannelDto()));
        blackListEntityDB.setBlockTimeLong(item.getBlockTimeLong());
        blackListEntityDB.setContactNumber(item.getUser().getContactNumber());
        blackListEntityDB.setFirstName(item.getUser().getFirstName());
        blackListEntityDB.setGender(item.getUser().getGender());
        blackListEntityDB.setId(item.getUser().getId());
        blackListEntityDB.setLastName(item.getUser().getLastName());
        blackListEntityDB.setLastName(item.getUser().getLastName());
        blackListEntityDB.setNickname(item.getUser().getNickname());
        blackListEntityDB.setPhone(item.getUser().getPhone());
        blackListEntityDB.setPhoneCode(item.getUser().getPhoneCode());
        blackListEntityDB.setPhotoBackground(item.getUser().getPhotoBackground());
        // The phoneHidden, showPhone and reviseFlag booleans become 1 or 0; toBlackListUserBean
        // reads any non-zero value as true.
        blackListEntityDB.setPhoneHidden(item.getUser().isPhoneHidden() ? 1 : 0);
        blackListEntityDB.setShowPhone(item.getUser().isShowPhone()?1:0);
        blackListEntityDB.setPhotoFileId(item.getUser().getPhotoFileId());
        blackListEntityDB.setReviseFlag(item.getUser().isReviseFlag() ? 1 : 0);
        blackListEntityDB.setStatus(item.getUser().getStatus());
        blackListEntityDB.setTargetUserName(item.getUser().getTargetUserName());
        blackListEntityDB.setTargetUserNamePinyin(item.getUser().getTargetUserNamePinyin());
        blackListEntityDB.setTitle(item.getUser().getTitle());
        blackListEntityDB.setUsername(item.getUser().getUsername());
        blackListEntityDB.setUserNamePinyin(item.getUser().getUserNamePinyin());
        return blackListEntityDB;
    }

    /**
     * Null-safe inverse of toChannelBean; the four boolean flags become 1 or 0.
     */
    public static ChannelBeanDB toChannelBeanDB(ChannelBean channelBean) {
        if(channelBean==null){
            return null;
        }
        ChannelBeanDB channelBeanDB = new ChannelBeanDB();
        channelBeanDB.setAddress(channelBean.getAddress());
        channelBeanDB.setAdmin(channelBean.isAdmin() ? 1 : 0);
        channelBeanDB.setCreatedAtLong(channelBean.getCreatedAtLong());
        channelBeanDB.setCreatedBy(channelBean.getCreatedBy());
        channelBeanDB.setDescription(channelBean.getDescription());
        channelBeanDB.setDestruct(channelBean.isDestruct() ? 1 : 0);
        channelBeanDB.setDestructType(channelBean.getDestructType());
        channelBeanDB.setDisableSendMsg(channelBean.getDisableSendMsg());
        channelBeanDB.setFindByGroupNum(channelBean.isFindByGroupNum() ? 1 : 0);
        channelBeanDB.setGroupNum(channelBean.getGroupNum());
        channelBeanDB.setHidePersonalInfo(channelBean.getHidePersonalInfo());
        channelBeanDB.setId(channelBean.getId());
        channelBeanDB.setInviteAudit(channelBean.getInviteAudit());
        channelBeanDB.setName(channelBean.getName());
        channelBeanDB.setNamePinyin(channelBean.getNamePinyin());
        channelBeanDB.setNeedClick(channelBean.isNeedClick() ? 1 : 0);
        channelBeanDB.setOwnerId(channelBean.getOwnerId());
        // The participant object is serialised to JSON text in one column; toChannelBean parses it
        // back.
        channelBeanDB.setParticipant(JSONUtil.toJson(channelBean.getParticipant()));
        channelBeanDB.setParticipantCount(channelBean.getParticipantCount());
        channelBeanDB.setStatus(channelBean.getStatus());
        channelBeanDB.setSubtitle(channelBean.getSubtitle());
        channelBeanDB.setSubtype(channelBean.getSubtype());
        channelBeanDB.setThumbnailId(channelBean.getThumbnailId());
        channelBeanDB.setType(channelBean.getType());
        channelBeanDB.setUpdatedAt(channelBean.getUpdatedAt());
        return channelBeanDB;
    }
    /**
     * Flattens a favorite without its details; no detail list is written here. Null input gives
     * null.
     */
    public static CollectItemDB toCollectItemDB(CollectItemBean item) {
        if (item == null) {
            return null;
        }
        CollectItemDB collectItemDB = new CollectItemDB();
        collectItemDB.setChannelId(item.getChannelId());
        collectItemDB.setCreatedAtLong(item.getCreatedAtLong());
        collectItemDB.setId(item.getId());
        collectItemDB.setNickname(item.getNickname());
        collectItemDB.setPhotoBackground(item.getPhotoBackground());
        collectItemDB.setSourceName(item.getSourceName());
        // An empty sourceRemark is replaced by sourceName, so an item named "Notes" with no remark
        // is stored with remark "Notes".
        if (StringUtils.isEmpty(item.getSourceRemark())) {
            collectItemDB.setSourceRemark(item.getSourceName());

        } else {
            collectItemDB.setSourceRemark(item.getSourceRemark());
        }
        collectItemDB.setStatus(item.getStatus());
        collectItemDB.setType(item.getType());
        collectItemDB.setUpdatedAtLong(item.getUpdatedAtLong());
        collectItemDB.setUserId(item.getUserId());
        collectItemDB.setIsChatRecord(item.isChatRecord());
        collectItemDB.setIsHasFile(item.isHasFile());
        collectItemDB.setIsHasLocation(item.isHasLocation());
        collectItemDB.setIsHasPic(item.isHasPic());
        collectItemDB.setIsHasVideo(item.isHasVideo());
        collectItemDB.setIsHasVoice(item.isHasVoice());
        collectItemDB.setTempKey(item.getTempKey());
        return collectItemDB;
    }

    /**
     * Flattens a favorite detail; null input or an empty collectionId gives null, the same rule
     * toCollectionDetailBean applies on the way out.
     */
    public static CollectionDetailBeanDB toCollectionDetailBeanDB(CollectionDetailBean bean) {
        if (bean == null|| StringUtils.isEmpty(bean.getCollectionId())) {
            return null;
        }

        CollectionDetailBeanDB beanDB = new CollectionDetailBeanDB();
        beanDB.setId(bean.getId());
        beanDB.setCollectionId(bean.getCollectionId());
        beanDB.setCollectionLocalId(bean.getCollectionLocalId());
        beanDB.setUserId(bean.getUserId());
        beanDB.setUserName(bean.getUserName());


        String content = bean.getMessage();
        // Text-looking message and addedMessage pass through AitTextUtil, and an empty conversion
        // result keeps the original text.
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content,bean.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }

        beanDB.setMessage(content);
        //设置位置
        if (bean.getType() == ChatType.LOCAL_CHAT.getValue()) {

            // For location messages the already converted message text is parsed as MLocation JSON
            // to fill the name and detail columns; a parse that yields null leaves both columns
            // unset.
            MLocation mLoc = JSONUtil.fromJson(content, MLocation.class);
            if (mLoc != null) {
                beanDB.setLocationName(mLoc.getName());
                beanDB.setLocationDetail(mLoc.getAddress());
            }
        }
        content = bean.getAddedMessage();
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content,bean.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }

        beanDB.setAddedMessage(content);
        beanDB.setAltMessage(bean.getAltMessage());
        beanDB.setAltInfo(bean.getAltInfo());
        beanDB.setChannelId(bean.getChannelId());
        beanDB.setStatus(bean.getStatus());
        beanDB.setType(bean.getType());
        beanDB.setStyle(bean.getStyle());
        beanDB.setCreatedAt(bean.getCreatedAt());
        beanDB.setUpdatedAt(bean.getUpdatedAt());
        beanDB.setTempKey(bean.getTempKey());
        beanDB.setFileName(bean.getFileName());
        beanDB.setFileWidth(bean.getFileWidth());
        beanDB.setFileHeight(bean.getFileHeight());
        beanDB.setFileSize(bean.getFileSize());
        beanDB.setOriginal(bean.isOriginal());
        beanDB.setRead(bean.isRead());
        beanDB.setReadTime(bean.getReadTime());
        beanDB.setThumbnail(bean.getThumbnail());
        // destruct is stored as false for every detail, whatever the bean holds.
        beanDB.setDestruct(false);
        beanDB.setNeedClick(bean.isNeedClick());
        beanDB.setClicked(bean.isClicked());
        beanDB.setSenderType(bean.getSenderType());
        beanDB.setUpdatedAtLong(bean.getUpdatedAtLong());
        beanDB.setCreatedAtLong(bean.getCreatedAtLong());

        beanDB.setReadTimeLong(bean.getReadTimeLong());
        beanDB.setItemType(bean.getItemType());

        beanDB.setForwardedUserId(bean.getForwardedUserId());

        beanDB.setSourceChatId(bean.getSourceChatId());
        // Mention data is stored as JSON text; toCollectionDetailBean parses it back with a
        // TypeToken.
        beanDB.setAitInfo(JSONUtil.toJson(bean.getAitInfo()));
        return beanDB;
    }

    public static EmojiPackageBeanDB toEmojiPackageBeanDB(EmojiPackageBean bean) {
        EmojiPackageBeanDB e = new EmojiPackageBeanDB();
        e.setCoverPic(bean.getCoverPic());
        e.setCreatedAt(bean.getCreatedAt());
        e.setCreatedAtLong(bean.getCreatedAtLong());
        e.setUpdatedAt(bean.getUpdatedAt());
        e.setUpdatedAtLong(bean.getUpdatedAtLong());
        e.setDownCount(bean.getDownCount());
        e.setId(bean.getId());
        e.setName(bean.getName());
        e.setQuantity(bean.getQuantity());
        e.setStatus(bean.getStatus());
        e.setIsNew(bean.isNew());
        e.setPicZip(bean.getPicZip());
        return e;
    }
    public static ShopEmojiDB toShopEmojiDB(ShopEmoji bean) {
        ShopEmojiDB e = new ShopEmojiDB();
        e.setCreatedAt(bean.getCreatedAt());
        e.setCreatedAtLong(bean.getCreatedAtLong());
        e.setId(bean.getId());
        e.setOrigPic(bean.getOrigPic());
        e.setStickerId(bean.getStickerId());
        e.setThumbnail(bean.getThumbnail());
        e.setUuid(bean.getUuid());
        e.setIsNew(bean.isNew());
        e.setPicZip(bean.getPicZip());
        return e;
    }


    /**
     * Convenience form that always syncs the channel, so every call for a conversation with a
     * channel also writes a channel row through DbHelper.
     */
    public static BCConversationDB toBCConversationDB(BCConversation bc) {
        return toBCConversationDBWithSync(bc, true);
    }

    /**
     * 转换 BCConversationDB，支持控制 channel 同步
     *
     * @param bc          会话对象
     * @param syncChannel 是否同步 channel 信息到数据库
     */
    public static BCConversationDB toBCConversationDBWithSync(BCConversation bc, boolean syncChannel) {
        // The conversation must be non-null. Booleans become 1 or 0, and the fields copied first
        // are later overridden by channel data where a channel exists.
        BCConversationDB bcDb = new BCConversationDB();
        bcDb.setUserId(bc.getUserId());
        bcDb.setChatId(bc.getChatId());
        bcDb.setMessage(bc.getMessage());
        bcDb.setMessageArchive(bc.isMessageArchive() ? 1 : 0);
        bcDb.setMessageType(bc.getMessageType());
        bcDb.setChannelId(bc.getChannelId());
        bcDb.setTitle(bc.getTitle());
        bcDb.setStatus(bc.getStatus());
        bcDb.setUnreadMessage(bc.getUnreadMessage());
        bcDb.setTargetUserId(bc.getTargetUserId());
        bcDb.setImageId(bc.getImageId());
        bcDb.setImageUrl(bc.getImageUrl());
        bcDb.setSendAt(bc.getSendAt());
        bcDb.setSendAtLong(bc.getSendAtLong());
        bcDb.setStartReadAt(bc.getStartReadAt());
        bcDb.setStartReadAtLong(bc.getStartReadAtLong());
        bcDb.setStickyOnTop(bc.isStickyOnTop() ? 1 : 0);
        bcDb.setMuteNotifications(bc.isMuteNotifications() ? 1 : 0);
        // A present channel decides the stored type, and it also fills an empty title with the
        // channel name; for example title "" with channel name "Team" stores "Team". Without a
        // channel the type column keeps its entity default.
        if(bc.getChannel()!=null){
            bcDb.setType(bc.getChannel().getType());
            if(StringUtils.isEmpty(bc.getTitle())){
                bcDb.setTitle(bc.getChannel().getName());
            }
        }
        // saveAddressBook is taken from the channel's participant when both exist; otherwise it
        // stays at the entity default.
        if(bc.getChannel()!=null&&bc.getChannel().getParticipant()!=null){
            bcDb.setSaveAddressBook(bc.getChannel().getParticipant().getSaveAddressBook());
        }
        // The synthesised user is also set back on bc, so the caller's conversation gains a public
        // user as a side effect. It takes its id from targetUserId and both nickname setters from
        // the conversation's own title, so the channel-name fallback above is not used;
        // targetUserId "42" with title "Ann" gives a user 42 named Ann.
        if (bc.getPublicUser() == null) {
            //不存在时用会话信息构造
            MUserInfo publicUser = new MUserInfo();
            publicUser.setId(bc.getTargetUserId());
            publicUser.setNickname(bc.getTitle());
            publicUser.setNickName(bc.getTitle());
            bc.setPublicUser(publicUser);
        }
        // The public user is always non-null at this point, so the stored column always holds a
        // JSON object.
        bcDb.setPublicUser(JSONUtil.toJson(bc.getPublicUser()));
        bcDb.setDraftRelevancyLocalId(bc.getDraftRelevancyLocalId());
        bcDb.setDraftText(bc.getDraftText());
        bcDb.setDraftOrgText(bc.getDraftOrgText());
        bcDb.setStickyOnTopAt(bc.getStickyOnTopAt());
        bcDb.setStickyOnTopAtLong(bc.getStickyOnTopAtLong());
        bcDb.setLastReadChatId(bc.getLastReadChatId());
        bcDb.setMaxReceivedChatId(bc.getMaxReceivedChatId());
        bcDb.setHasAitUnRead(bc.isHasAitUnRead() ? 1 : 0);
        bcDb.setLastUpdateTime(bc.getLastUpdateTime());
        bcDb.setDraftRelevancyType(bc.getDraftRelevancyType());
        bcDb.setUpdatedAtLong(bc.getUpdatedAtLong());
        bcDb.setCreatedAtLong(bc.getCreatedAtLong());

        // 根据参数决定是否同步 channel 到数据库
        if (syncChannel && bc.getChannel() != null) {
            // A conversation without a channel has no channel row to sync.
            ChannelBeanDB channelDb = ModelConverter.toChannelBeanDB(bc.getChannel());
            // The channel row gets the conversation's status, replacing the channel's own status,
            // before it is saved through LocalRepository; toChannelBeanDB builds a new entity, so
            // the in-memory channel keeps its status.
            channelDb.setStatus(bc.getStatus());
            LocalRepository.getInstance().saveChannel(channelDb);
        }
        return bcDb;
    }

    /**
     * Flattens a message for storage and changes it on the way: replaceAitPlaceholders rewrites
     * mb's addedMessage and message in place, and the mention check at the end may set mb's aitMe.
     */
    public static MyMessageDB toMyMessageDB(MyMessage mb) {
        //替换字符，本层会改变属性
        replaceAitPlaceholders(mb);
        MyMessageDB d = new MyMessageDB();
        d.setLocalId(mb.getLocalId());
        // The string id is parsed with StringUtils.toLong; toMyMessage turns it back into a string
        // with String.valueOf.
        d.setId(StringUtils.toLong(mb.getId()));
        d.setUuid(mb.getUuid());
        // The row owner is the current session user, not the sender, so the same message stored
        // under two accounts yields two differently owned rows.
        d.setMUserId(UserSessionManager.getCurrentUserId());
        d.setOriginal(mb.isOriginal() ? 1 : 0);
        d.setLocalMediaId(mb.getLocalMediaId());
        d.setUserId(mb.getUserId());
        d.setUserName(mb.getUserName());
        d.setAitInfo(JSONUtil.toJson(mb.getAitInfo()));
        // A second AitTextUtil pass runs on text-looking content after replaceAitPlaceholders, and
        // it applies even when aitInfo is null or of type "0"; an empty result keeps the text.
        String content = mb.getAddedMessage();
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content,mb.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }
        d.setAddedMessage(content);

        content = mb.getMessage();
        if (StringCheckUtil.isTextMessage(content)) {
            String afterContent = AitTextUtil.convertAitText(content,mb.getChannelId());
            if (StringUtils.isNotEmpty(afterContent))
                content = afterContent;
        }
        d.setMessage(content);

        //设置位置
        if (mb.getType() == ChatType.LOCAL_CHAT.getValue()) {
            // For location messages the converted message text is parsed as MLocation JSON to fill
            // the name and detail columns; a null parse leaves them unset.
            MLocation mLoc = JSONUtil.fromJson(content, MLocation.class);
            if (mLoc != null) {
                d.setLocationName(mLoc.getName());
                d.setLocationDetail(mLoc.getAddress());
            }
        }
        d.setAltMessage(mb.getAltMessage());
        d.setAltInfo(mb.getAltInfo());
        d.setChannelId(mb.getChannelId());
        d.setStatus(mb.getStatus());
        d.setType(mb.getType());
        d.setIsNeedFixImage(mb.isNeedFixImage() ? 1 : 0);
        d.setStyle(mb.getStyle());
        // createdAt and updatedAt must be non-null since getTime is called on them; both are
        // stored as epoch milliseconds.
        d.setCreatedAt(mb.getCreatedAt().getTime());
        d.setUpdatedAt(mb.getUpdatedAt().getTime());
        d.setTempKey(mb.getTempKey());
        d.setFileWidth(mb.getFileWidth());
        d.setFileHeight(mb.getFileHeight());
        d.setFileSize(mb.getFileSize());
        d.setIsOther(mb.isOther() ? 1 : 0);
        // operated and operators are serialised separately as JSON; toMyMessage parses them as a
        // list and a single OperatorBean respectively.
        d.setOperated(JSONUtil.toJson(mb.getOperated()));
        d.setOperators(JSONUtil.toJson(mb.getOperators()));
        d.setForwardedUser(JSONUtil.toJson(mb.getForwardedUser()));
        d.setForwardedUserId(mb.getForwardedUserId());
        d.setSourceChatId(mb.getSourceChatId());

        d.setDestruct(mb.isDestruct() ? 1 : 0);
        d.setDestructSeconds(mb.getDestructSeconds());
        d.setNeedClick(mb.isNeedClick() ? 1 : 0);
        d.setRead(mb.isRead() ? 1 : 0);
        d.setMsgReceived(mb.isMsgReceived());
        d.setVoiceRead(mb.isVoiceRead() ? 1 : 0);

        d.setBatchNo(mb.getBatchNo());
        d.setSenderType(mb.getSenderType());
        d.setReadTime(mb.getReadTime());
        d.setMsgReadTime(mb.getMsgReadTime());
        d.setFileName(mb.getFileName());
        d.setClicked(mb.isClicked() ? 1 : 0);
        d.setThumbnail(mb.getThumbnail());
        d.setTranslateStatus(mb.getTranslateStatus());
        d.setTranslateText(mb.getTranslateText());
        d.setExpired(mb.isExpired() ? 1 : 0);
        //判断是否@我
        if(mb.getAitInfo()!=null){
            AitInfo aitInfo=mb.getAitInfo();

            if("1".equals(aitInfo.getAitType())){
                //是@我
                d.setIsAitMe(true);
                mb.setAitMe(true);
            }else {
               List<AitGroupUser> aitGroupUsers= aitInfo.getAitMembers();
               if(aitGroupUsers!=null){
                   for (AitGroupUser aitGroupUser:aitGroupUsers){
                       // The loop stops at the first matching member; each member's userId must be
                       // non-null, because equals is called on it.
                       if(aitGroupUser.getUserId().equals(UserSessionManager.getCurrentUserId())){
                           d.setIsAitMe(true);
                           mb.setAitMe(true);
                           break;
                       }
                   }
               }
            }
        }
        return d;

    }

}
