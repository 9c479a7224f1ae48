/*
 * Keeps the settings of one chat channel in public fields and reports them to a single listener.
 * The constructor creates a ChatInfoRepository and installs a repository callback through
 * loadSettings. Each chat-info callback rewrites the settings fields except robots from the
 * channel, participant list and setting data, then sends the listener a ChannelSnapshot built from
 * those fields. refresh and refreshCached ask the repository for data again. updateMute,
 * updateStickyOnTop and createChannel call the server behind a progress HUD, update local
 * conversation records and bus events on success, and report the outcome through the listener.
 */
package app.chat.group;

import android.content.Context;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ChatSettingDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MuteBean;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.RobotListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.ChatInfoRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import app.chat.GroupMemberUtils;
import app.event.ConversationDetailState;
import app.event.ConversationItem;
import app.event.ListPosition;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import api.ApiClient;
import channel.ChannelApi;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelSettingsModel {

    /**
     * Callbacks for the single registered listener: onSnapshot follows each chat-info load, and
     * the other three carry the result of updateMute, updateStickyOnTop and createChannel.
     */
    public interface ChannelSettingsListener {
        void onSnapshot(ChannelSnapshot snapshot);
        void onMute(boolean success);
        void onSticky(boolean success);
        void onCreate(boolean success);
    }

    public String channelId;
    public ChatInfoRepository repository;

    public ChannelSettingsListener listener;

    /**
     * Filled by the repository callback in loadSettings; until the first callback arrives they
     * hold Java defaults, so the lists are null and the flags are false or 0.
     */
    public boolean isOwner;
    public boolean isAdmin;
    /**
     * Replaced on each chat-info load and on a successful createChannel, so it holds at most the
     * channel thumbnail or the participants' photo ids.
     */
    public List<String> memberAvatarIds;
    public String groupName;
    public String groupNum;
    public boolean findByGroupNum;
    public String description;
    public String groupNameNote;
    public String userName;
    public boolean inviteFree;
    public boolean destruct;
    public int destructType;
    public boolean disableSendMsg;
    public boolean hidePersonalInfo;
    public boolean saveAddressBook;
    public boolean avatarFromDefault;
    public int participantCount;
    public List<ParticipantChannel> participants;
    public boolean muteNotifications;
    public boolean stickyOnTop;
    public List<RobotBean> robots;

    /**
     * loadSettings only registers the repository callback here; in this class, refresh and
     * refreshCached are the calls that request data.
     */
    public ChannelSettingsModel(String channelId) {
        this.channelId = channelId;
        this.repository = new ChatInfoRepository();
        loadSettings();
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setListener(ChannelSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * After clearing, chat-info callbacks still update the fields but no snapshot is sent, and the
     * three server calls skip their local updates on success.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Both refresh methods pass the channel id and true as the second argument; they differ only
     * in the third argument.
     */
    public void refresh() {
        repository.loadChatInfo(channelId, true, true);
    }

    public void refreshCached() {
        repository.loadChatInfo(channelId, true, false);
    }

    /**
     * Matches by user id and keeps the list order. The loop does not stop at the first match, so
     * the last match wins. Example: for [A, B, C] and a new B, index is 1, and removing then
     * inserting at 1 gives [A, B', C]. If the list is null or no id matches, nothing changes, and
     * participantCount is never touched.
     */
    public void replaceParticipant(ParticipantChannel participant) {
        if (participants == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getUser().getId().equals(participant.getUser().getId())) {
                index = i;
            }
        }
        if (index != -1) {
            participants.remove(index);
            participants.add(index, participant);
        }
    }

    /**
     * The channelId parameter shadows the field and is the one sent to the server and used for the
     * local lookups.
     */
    public void updateMute(Context context, String channelId, boolean mute) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(context);
        ChannelApi.getInstance().updateMute(channelId, mute)
            .compose(RxSchedulers::applySchedulers)
            .subscribe(new ResultObserver<MuteBean>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hud.dismiss();
                    if (listener != null) {
                        listener.onMute(false);
                    }
                }

                // On success, all local updates run only when a listener is set: the stored
                // conversation is copied with the new mute flag and posted, the in-memory
                // conversation is updated, and a ConversationItem is posted.
                @Override
                public void onSuccess(MuteBean bean) {
                    hud.dismiss();
                    if (listener != null) {
                        BCConversationDB old = LocalRepository.getInstance().getConversationDb(channelId);
                        if (old != null) {
                            BCConversation conversation = ModelConverter.toBCConversationFromDB(old);
                            conversation.setMuteNotifications(mute);
                            LocalRepository.getInstance().postConversationEvent(conversation);
                            BCConversation entry = ChatManger.getInstance().findConversation(channelId);
                            if (entry != null) {
                                entry.setMuteNotifications(mute);
                            }
                            ConversationItem item = new ConversationItem(conversation);
                            item.title = channelId;
                            EventBus.getInstance().post(item);
                        }
                        // ListPosition is posted even when no stored conversation was found, and
                        // the field and listener are updated after the events.
                        ListPosition listPosition = new ListPosition();
                        EventBus.getInstance().post(listPosition);
                        setMuteNotifications(mute);
                        listener.onMute(true);
                    }
                }
            });
    }

    /**
     * Follows the same steps as updateMute for the sticky flag, but the posted item has online set
     * to true, and no ListPosition is posted.
     */
    public void updateStickyOnTop(Context context, String channelId, boolean enable) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(context);
        ChannelApi.getInstance().updateStickyOnTop(channelId, enable)
            .compose(RxSchedulers::applySchedulers)
            .subscribe(new ResultObserver<Map>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hud.dismiss();
                    if (listener != null) {
                        listener.onSticky(false);
                    }
                }

                @Override
                public void onSuccess(Map data) {
                    hud.dismiss();
                    if (listener != null) {
                        BCConversationDB old = LocalRepository.getInstance().getConversationDb(channelId);
                        if (old != null) {
                            BCConversation conversation = ModelConverter.toBCConversationFromDB(old);
                            conversation.setStickyOnTop(enable);
                            LocalRepository.getInstance().postConversationEvent(conversation);
                            BCConversation entry = ChatManger.getInstance().findConversation(channelId);
                            if (entry != null) {
                                entry.setStickyOnTop(enable);
                            }
                            ConversationItem item = new ConversationItem(conversation);
                            item.online = true;
                            EventBus.getInstance().post(item);
                        }
                        setStickyOnTop(enable);
                        listener.onSticky(true);
                    }
                }
            });
    }

    /**
     * Sends the group name and thumbnail id to editChannelThumbnail, then passes the returned
     * channel through updateConversationFromChannel before the result reaches the observer.
     */
    public void createChannel(Context context, String groupName, String thumbnailId) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(context);

        ApiClient.getInstance().editChannelThumbnail(groupName, thumbnailId)
            .flatMap(ChannelSettingsModel::updateConversationFromChannel)
            .compose(RxSchedulers::applySchedulers)
            .subscribe(new ResultObserver<ChannelBean>() {
                @Override
                public void onSuccess(ChannelBean bean) {
                    hud.dismiss();
                    // This event is posted whether or not a listener is set, with sending set to
                    // true and error carrying the thumbnail id.
                    ConversationDetailState e = new ConversationDetailState(bean.getId());
                    e.sending = true;
                    e.error = bean.getThumbnailId();
                    EventBus.getInstance().post(e);
                    if (listener != null) {
                        // The avatar list becomes a single entry holding the new thumbnail id;
                        // this happens only when a listener is set.
                        memberAvatarIds = new ArrayList<>();
                        memberAvatarIds.add(bean.getThumbnailId());
                        listener.onCreate(true);
                    }
                }

                @Override
                public void onFailure(String error) {
                    hud.dismiss();
                    if (listener != null) {
                        listener.onCreate(false);
                    }
                }
            });
    }

    /**
     * Static, so flatMap can call it by reference. If no stored conversation exists, nothing is
     * saved. If the stored conversation has no channel, the received channel is attached.
     * Otherwise only the thumbnail on the stored channel changes and its other fields are kept.
     * Image id and image url are both set to the thumbnail id. The received channel is emitted
     * unchanged.
     */
    public static ObservableSource<ChannelBean> updateConversationFromChannel(ChannelBean channel) throws Exception {
        BCConversationDB old = LocalRepository.getInstance().getConversationDb(channel.getId());
        if (old != null) {
            BCConversation conversation = ModelConverter.toBCConversationFromDB(old);
            ChannelBean storedChannel = conversation.getChannel();
            if (storedChannel == null) {
                conversation.setImageId(channel.getThumbnailId());
                conversation.setImageUrl(channel.getThumbnailId());
                conversation.setChannel(channel);
            } else {
                storedChannel.setThumbnailId(channel.getThumbnailId());
                conversation.setImageId(storedChannel.getThumbnailId());
                conversation.setImageUrl(storedChannel.getThumbnailId());
                conversation.setChannel(storedChannel);
            }
            LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(conversation));
        }
        return RxSchedulers.just(channel);
    }

    /**
     * The arguments follow the ChannelSnapshot constructor order, not the field order here; for
     * example, participantCount comes before groupNum.
     */
    public final ChannelSnapshot buildSnapshot() {
        return new ChannelSnapshot(
            isOwner,
            isAdmin,
            memberAvatarIds,
            groupName,
            participantCount,
            groupNum,
            description,
            groupNameNote,
            participants,
            userName,
            robots,
            muteNotifications,
            stickyOnTop,
            avatarFromDefault,
            inviteFree,
            findByGroupNum,
            destruct,
            destructType,
            disableSendMsg,
            hidePersonalInfo,
            saveAddressBook
        );
    }

    public final void loadSettings() {
        repository.setListener(new ChatInfoRepository.ChatInfoListener() {
            @Override
            public void onRobotsLoaded(boolean requestOk, boolean fromCache, RobotListDto result) {
                // Any null or empty robot result stores a new empty list, so robots is not null
                // after this callback. The request flags are not used here.
                if (result != null && result.robots != null && !result.robots.isEmpty()) {
                    setRobots(result.robots);
                } else {
                    setRobots(new ArrayList<>());
                }
            }

            @Override
            public void onChatInfoLoaded(boolean requestOk, boolean fromCache, ChannelBean channel, ParticipantListDto participants, ChatSettingDto setting) {
                if (channel != null) {
                    MUserInfo user = UserSessionManager.getUserInfo();
                    // Ownership needs a logged-in user whose id equals the channel owner id; with
                    // no session user, the flag is false.
                    if (user != null && user.getId().equals(channel.getOwnerId())) {
                        setOwner(true);
                    } else {
                        setOwner(false);
                    }
                    if (channel.getParticipant() != null && channel.getParticipant().isAdmin()) {
                        setAdmin(true);
                    } else {
                        setAdmin(false);
                    }
                    // A non-blank thumbnail gives a one-entry list. Otherwise the list starts
                    // empty and may be filled from participant photos further down.
                    String photo = channel.getThumbnailId();
                    if (!StringUtils.isBlank(photo)) {
                        memberAvatarIds = new ArrayList<>();
                        memberAvatarIds.add(photo);
                    } else {
                        memberAvatarIds = new ArrayList<>();
                    }
                    // A blank name is stored as an empty string so that the member-name fallback
                    // below applies.
                    if (channel.getName() != null && !channel.getName().trim().isEmpty()) {
                        setGroupName(channel.getName());
                    } else {
                        setGroupName("");
                    }
                    setGroupNum(channel.getGroupNum());
                    setFindByGroupNum(channel.isFindByGroupNum());
                    String desc = channel.getDescription();
                    if (desc == null || desc.trim().isEmpty()) {
                        setDescription("");
                    } else {
                        // String.replace is literal, not a regex, so only the exact text "[@*]" is
                        // removed after formatting.
                        String txt = AitTextUtil.formatAitText(desc, channel.getId());
                        setDescription(txt.replace("[@*]", ""));
                    }
                    if (channel.getParticipant() != null && channel.getParticipant().getGroupNameNotes() != null) {
                        setGroupNameNote(channel.getParticipant().getGroupNameNotes().trim());
                    } else {
                        setGroupNameNote("");
                    }
                    // The personal name is kept only when the participant record exists, its
                    // reviseFlag is not 0 and the name is not blank. The stored name is not
                    // trimmed.
                    if (channel.getParticipant() == null || channel.getParticipant().getReviseFlag() == 0 || channel.getParticipant().getUserName() == null || channel.getParticipant().getUserName().trim().isEmpty()) {
                        setUserName("");
                    } else {
                        setUserName(channel.getParticipant().getUserName());
                    }
                    // Invites are free only when inviteAudit is 0, while the send and
                    // personal-info flags are set only when the server value is exactly 1.
                    setInviteFree(channel.getInviteAudit() == 0);
                    setDestruct(channel.isDestruct());
                    setDestructType(channel.getDestructType());
                    setDisableSendMsg(channel.getDisableSendMsg() == 1);
                    setHidePersonalInfo(channel.getHidePersonalInfo() == 1);
                    setSaveAddressBook(channel.getParticipant() != null && channel.getParticipant().getSaveAddressBook() == 1);
                } else {
                    // With no channel, every channel-derived field gets a neutral value, and
                    // destructType becomes -1.
                    setOwner(false);
                    setAdmin(false);
                    setMemberAvatarIds(new ArrayList<>());
                    setGroupName("");
                    setGroupNum("");
                    setFindByGroupNum(false);
                    setDescription("");
                    setGroupNameNote("");
                    setUserName("");
                    setInviteFree(false);
                    setDestruct(false);
                    setDestructType(-1);
                    setDisableSendMsg(false);
                    setHidePersonalInfo(false);
                    setSaveAddressBook(false);
                }

                // Reset on each callback; it turns true only when the name is built from member
                // names.
                setAvatarFromDefault(false);
                if (participants != null && participants.participants != null) {
                    // Participant photos fill the avatar list only when the channel gave no
                    // thumbnail. Participants with no user are skipped.
                    if (getMemberAvatarIds().isEmpty()) {
                        for (ParticipantChannel p : participants.participants) {
                            MUserInfo user = p.getUser();
                            if (user != null) {
                                getMemberAvatarIds().add(user.getPhotoFileId());
                            }
                        }
                    }
                    // This needs channel to be non-null. When channel is null, groupName was set
                    // to "" and the name is left blank here.
                    if (channel != null && getGroupName().isEmpty()) {
                        setGroupName(GroupMemberUtils.getMemberNames(channel.getId()));
                        setAvatarFromDefault(true);
                    }
                    // The count is the size of the loaded list, and the list itself is stored by
                    // reference, so replaceParticipant edits this same list.
                    setParticipantCount(participants.participants.size());
                    setParticipants(participants.participants);
                } else {
                    setParticipantCount(0);
                    setParticipants(new ArrayList<>());
                }

                // With no setting data, both flags are false, whatever they were before.
                if (setting == null) {
                    setMuteNotifications(false);
                    setStickyOnTop(false);
                } else {
                    setMuteNotifications(setting.muteNotifications);
                    setStickyOnTop(setting.stickyOnTop);
                }

                // The fields are updated even without a listener; only the snapshot report depends
                // on it.
                if (listener != null) {
                    listener.onSnapshot(buildSnapshot());
                }

                // A successful cached load is followed by a call with both flags false, so the
                // cached snapshot can be followed by a later one through this same callback.
                if (fromCache && requestOk) {
                    repository.loadChatInfo(channelId, false, false);
                }
            }
        });
    }

    /**
     * Each private setter returns the value it assigns; the callers shown here ignore that value.
     */
    private boolean setOwner(boolean value) {
        return isOwner = value;
    }

    private boolean setAdmin(boolean value) {
        return isAdmin = value;
    }

    /**
     * Callers mutate the returned list in place, as the participant photo loop does.
     */
    List<String> getMemberAvatarIds() {
        return memberAvatarIds;
    }

    private List setMemberAvatarIds(List value) {
        return memberAvatarIds = value;
    }

    String getGroupName() {
        return groupName;
    }

    private String setGroupName(String value) {
        return groupName = value;
    }

    private String setGroupNum(String value) {
        return groupNum = value;
    }

    private boolean setFindByGroupNum(boolean value) {
        return findByGroupNum = value;
    }

    private String setDescription(String value) {
        return description = value;
    }

    private String setGroupNameNote(String value) {
        return groupNameNote = value;
    }

    private String setUserName(String value) {
        return userName = value;
    }

    private boolean setInviteFree(boolean value) {
        return inviteFree = value;
    }

    private boolean setDestruct(boolean value) {
        return destruct = value;
    }

    private int setDestructType(int value) {
        return destructType = value;
    }

    private boolean setDisableSendMsg(boolean value) {
        return disableSendMsg = value;
    }

    private boolean setHidePersonalInfo(boolean value) {
        return hidePersonalInfo = value;
    }

    private boolean setSaveAddressBook(boolean value) {
        return saveAddressBook = value;
    }

    private boolean setAvatarFromDefault(boolean value) {
        return avatarFromDefault = value;
    }

    private int setParticipantCount(int value) {
        return participantCount = value;
    }

    private List setParticipants(List value) {
        return participants = value;
    }

    private boolean setMuteNotifications(boolean value) {
        return muteNotifications = value;
    }

    private boolean setStickyOnTop(boolean value) {
        return stickyOnTop = value;
    }

    private List setRobots(List value) {
        return robots = value;
    }

    /**
     * Builds a new snapshot from the current fields on each call.
     */
    public ChannelSnapshot getSnapshot() {
        return buildSnapshot();
    }
}
