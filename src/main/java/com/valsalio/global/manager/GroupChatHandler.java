/*
 * Applies group-management system messages to local storage and announces the changes on the event
 * bus. handleGroupMessage dispatches on the message type and then on its style, updating the
 * stored conversation, channel and participant rows and, where needed, the in-memory conversations
 * held by ChatManger. Muting of individual members goes to handleOperated and ownership transfer
 * to changeOwner. Member lists are fetched from the server and written locally before subscribers
 * are told, and refreshConversation chains a conversation reload into loadGroupMembers. The
 * singleton also holds lookup maps keyed by user id plus disposables that addDisposable,
 * queryGroupMembers and dispose manage.
 */
package com.valsalio.global.manager;

import android.text.TextUtils;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import api.ApiClient;
import app.debug.Logger;
import channel.ChannelApi;
import app.event.ConversationDetailState;
import app.event.ConversationItem;
import app.event.ListPosition;
import app.event.RobotUpdateEvent;
import app.event.StringPair;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatHandler {

    public static GroupChatHandler instance;

    public CompositeDisposable disposables;
    public Disposable groupMembersDisposable;

    public Map<String, String> nameById = new HashMap<>();
    public Map<String, String> remarkById = new HashMap<>();

    /**
     * Lazily creates the shared instance, re-checking inside the class lock so two threads cannot
     * both construct one.
     */
    public static GroupChatHandler getInstance() {
        if (instance == null) {
            synchronized (GroupChatHandler.class) {
                if (instance == null) {
                    instance = new GroupChatHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A message is visible when its type is 11 through 20 inclusive or exactly 60, 62, 63, 64 or
     * 81: type 15 or 63 is visible, 21 or 61 is not. isVisibleMessageDb repeats the same set for
     * the stored model, so the two must change together.
     */
    public static boolean isVisibleMessage(MyMessage msg) {
        return (11 <= msg.getType() && msg.getType() <= 20)
                || msg.getType() == 60
                || msg.getType() == 62
                || msg.getType() == 63
                || msg.getType() == 64
                || msg.getType() == 81;
    }

    /**
     * Same type set as isVisibleMessage, applied to the database model.
     */
    public static boolean isVisibleMessageDb(MyMessageDB msg) {
        return (11 <= msg.getType() && msg.getType() <= 20)
                || msg.getType() == 60
                || msg.getType() == 62
                || msg.getType() == 63
                || msg.getType() == 64
                || msg.getType() == 81;
    }

    /**
     * Used as the flatMap step in loadGroupMembers: a null or empty participant list writes
     * nothing, and the same DTO is passed on either way, so the subscriber still reaches
     * onSuccess.
     */
    public static ObservableSource<ParticipantListDto> saveParticipants(ParticipantListDto participantListDto) throws Exception {
        List<ParticipantChannel> list = participantListDto.participants;
        if (list != null && list.size() > 0) {
            LocalRepository.getInstance().saveParticipantChannels(list);
        }
        return RxSchedulers.createData(participantListDto);
    }

    /**
     * Creates the composite lazily. dispose() leaves the field set, and RxJava's
     * CompositeDisposable disposes anything added after it has itself been disposed, so additions
     * made after destroy are cancelled at once.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Reads nameById only; an id never put in the map yields null.
     */
    public String getName(String userId) {
        return nameById.get(userId);
    }

    /**
     * Applies a per-member mute (style 42) or unmute (any other style; the only call shown passes
     * 42 or 43) to the operated list. Nothing happens unless the current user is among the
     * operated members: with operated [A, B] and current user C it returns early, and the rows for
     * A and B are left untouched too.
     */
    public final void handleOperated(MyMessage msg) {
        List<OperatorBean> operated = msg.getOperated();
        if (operated == null || operated.isEmpty()) {
            return;
        }

        String userId = UserSessionManager.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        boolean contains = false;
        for (OperatorBean operatedMember : operated) {
            if (userId.equals(operatedMember.getUserId())) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            return;
        }

        // The shared mute flag gets the message time, or 0 when the message has none, whereas the
        // participant rows below fall back to the current time instead.
        ConversationUtils.setMsgDisabled(msg.getChannelId(), userId,
                msg.getStyle() == 42,
                msg.getCreatedAt() != null ? msg.getCreatedAt().getTime() : 0);

        // This pair is posted here and again inside the loop when the current user's entry is
        // reached, so listeners receive it twice per message.
        EventBus.getDefault().post(new StringPair(msg.getChannelId(), userId));

        if (operated.size() > 0) {
            // Every operated member, not just the current user, has its stored participant row
            // updated: disableSendMsg 1 for style 42, 0 otherwise.
            for (OperatorBean operatedMember : operated) {

                ParticipantChannelDB participantChannelDB = LocalRepository.getInstance().getParticipantChannel(msg.getChannelId(), operatedMember.getUserId());
                if (participantChannelDB == null) {
                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(msg.getChannelId());
                }
                if (participantChannelDB != null) {
                    if (msg.getStyle() == 42) {
                        participantChannelDB.setDisableSendMsg(1);
                    } else {
                        participantChannelDB.setDisableSendMsg(0);
                    }

                    if (msg.getCreatedAt() != null) {
                        participantChannelDB.setDisableSendMsgTimeLong(msg.getCreatedAt().getTime());
                    } else {
                        participantChannelDB.setDisableSendMsgTimeLong(System.currentTimeMillis());
                    }
                    LocalRepository.getInstance().saveParticipant(participantChannelDB);
                } else {
                    // 如果participantChannel 不存在, 则查找Channel中成员信息
                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(msg.getChannelId());
                    // On this path participantChannelDB is null, so the setter calls below only
                    // run when a participant row is present.
                    if (channelBeanDB != null) {
                        ChannelBean toBC = ModelConverter.toChannelBean(channelBeanDB);
                        if (toBC.getParticipant() != null && participantChannelDB != null) {
                            if (msg.getStyle() == 42) {
                                participantChannelDB.setDisableSendMsg(1);
                            } else {
                                participantChannelDB.setDisableSendMsg(0);
                            }

                            if (msg.getCreatedAt() != null) {
                                participantChannelDB.setDisableSendMsgTimeLong(msg.getCreatedAt().getTime());
                            } else {
                                participantChannelDB.setDisableSendMsgTimeLong(System.currentTimeMillis());
                            }
                            LocalRepository.getInstance().saveParticipant(participantChannelDB);
                        }
                    }
                }
                if (UserSessionManager.getCurrentUserId().equals(operatedMember.getUserId())) {
                    EventBus.getDefault().post(new StringPair(msg.getChannelId(), operatedMember.getUserId()));
                }
            }
        }
    }

    /**
     * Compares the single operator from getOperators with the signed-in user; a message with no
     * operator is never counted as the user's own.
     */
    public boolean isOperatedByMe(MyMessage msg) {
        OperatorBean operator = msg.getOperators();
        return operator != null && UserSessionManager.getCurrentUserId().equals(operator.getUserId());
    }

    /**
     * Same as dispose().
     */
    public void destroy() {
        dispose();
    }

    /**
     * Dispatches on ChatType values first, then on the style code within each type; a type
     * matching no branch has no effect.
     */
    public void handleGroupMessage(MyMessage msg) {
        //群相关的消息处理
        if (msg.getType() == ChatType.ADD_GROUP_PARTICIPANT.getValue()) {
            // A new member triggers a server reload of the whole conversation, and that reload
            // then refreshes the member list.
            refreshConversation(msg.getChannelId());
        } else if (msg.getType() == ChatType.REMOVE_GROUP_PARTICIPANT.getValue()) {
            List<OperatorBean> operated = msg.getOperated();
            if (operated != null && operated.size() > 0) {
                // Every removed member's participant state is updated; the status and topic
                // changes inside run only for the current user.
                for (OperatorBean operatedMember : operated) {
                    LocalRepository.getInstance().updateParticipantState(msg.getChannelId(), operatedMember.getUserId());
                    if (UserSessionManager.getCurrentUserId().equals(operatedMember.getUserId())) {
                        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
                        if (conversationDB != null) {
                            // Status 12 is written to the conversation row and the channel row
                            // independently, whichever of them exists.
                            conversationDB.setStatus(12);
                            LocalRepository.getInstance().saveConversationLocal(conversationDB);
                        }
                        ChannelBeanDB channelBeanDb = LocalRepository.getInstance().getChannel(msg.getChannelId());
                        if (channelBeanDb != null) {
                            channelBeanDb.setStatus(12);
                            LocalRepository.getInstance().saveChannel(channelBeanDb);
                        }
                        //自己已经删除从socket topic 移除
                        StompWebSocketManger.getInstance().removeOneTopic("/channel/" + msg.getChannelId());
                    }
                }
            }

            // Posted after every removal message, whatever its style, with editing set.
            ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
            state.editing = true;
            EventBus.getDefault().post(state);

            // Style 27 goes on to erase the channel locally. With operated [me] it continues; with
            // [me, B] it returns when it reaches B; with no operated list the loop is skipped and
            // it continues.
            if (msg.getStyle() == 27) {
                // Only go on when every removed member is the current user.
                if (operated != null && operated.size() > 0) {
                    for (OperatorBean operatedMember : operated) {
                        if (!UserSessionManager.getCurrentUserId().equals(operatedMember.getUserId())) {
                            return;
                        }
                    }
                }
                String channelId = msg.getChannelId();
                // Messages, the user's participant state, stored files for the channel and the
                // conversation row are removed in that order, and ListPosition is posted
                // afterwards.
                LocalRepository.getInstance().deleteMessagesByChannel(channelId);
                LocalRepository.getInstance().updateParticipantState(channelId, UserSessionManager.getCurrentUserId());
                FileUtils.deleteFromStorageDirs(channelId);
                LocalRepository.getInstance().deleteConversation(channelId);
                EventBus.getDefault().post(new ListPosition());

                // The event identifies the removed channel by putting its id in the members of an
                // otherwise empty item that is marked blocked.
                ConversationItem msgItem = new ConversationItem(new BCConversation());
                msgItem.blocked = true;
                msgItem.members = new ArrayList<>();
                msgItem.members.add(channelId);
                EventBus.getDefault().post(msgItem);

                // Closes the chat screen only when the removed channel is the one open now; a
                // different open channel is left alone.
                BCConversation current = ChatManger.getInstance().getCurrentConversation();
                if (current != null && current.getChannelId().equals(channelId)) {
                    // 如果当前正处于被删除的聊天详情页面, 则退出
                    AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                }
            }
            msg.getStyle();
        } else if (msg.getType() == ChatType.CHANGE_GROUP_INFO.getValue()) {
            // Every style in this branch, including the owner change, is skipped when no
            // conversation is stored for the channel.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
            if (conversationDB == null) {
                return;
            }

            BCConversation conversation = ModelConverter.toBCConversationFromDB(conversationDB);
            // The message text is the new thumbnail id; the posted state carries it in error with
            // sending set.
            if (msg.getStyle() == 31) { // modified thumbnail

                conversation.getChannel().setThumbnailId(msg.getMessage());
                LocalRepository.getInstance().saveConversationAndNotify(conversation);

                ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
                state.sending = true;
                state.error = msg.getMessage();
                EventBus.getDefault().post(state);
            } else if (msg.getStyle() == 22) { // modified group name

                // The new name goes to both the conversation title and its channel; the posted
                // state carries it in lastMessage with unread set.
                conversation.setTitle(msg.getMessage());
                conversation.getChannel().setName(msg.getMessage());
                LocalRepository.getInstance().saveConversationAndNotify(conversation);

                ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
                state.unread = true;
                state.lastMessage = msg.getMessage();
                EventBus.getDefault().post(state);
            } else if (msg.getStyle() == 24) {
                // change chat group owner

                changeOwner(msg.getChannelId(), msg.getUserId());

                // The message's userId was taken as the new owner by changeOwner; the state
                // repeats it in draft with visible set.
                ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
                state.visible = true;
                state.draft = msg.getUserId();
                EventBus.getDefault().post(state);
            } else if (msg.getStyle() == 88 ||
                    msg.getStyle() == 89) { // admin

                // Style 88 grants admin and 89 revokes it, since each call sets admin to style ==
                // 88. Nothing changes unless the current user is in the operated list, and the
                // loop stops after the first match.
                List<OperatorBean> operated = msg.getOperated();
                if (operated != null && operated.size() > 0) {
                    for (OperatorBean operatedMember : operated) {
                        if (UserSessionManager.getCurrentUserId().equals(operatedMember.getUserId())) {

                            // The flag is written to each copy kept: the stored conversation's
                            // participant, the stored channel's participant, the participant row
                            // as 1 or 0, and the in-memory active and current conversations.
                            BCConversationDB cdb = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
                            if (cdb != null) {
                                BCConversation cb = ModelConverter.toBCConversationFromDB(cdb);
                                if (cb.getChannel() != null && cb.getChannel().getParticipant() != null) {
                                    cb.getChannel().getParticipant().setAdmin(msg.getStyle() == 88);
                                    LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(cb));
                                }
                            }

                            ChannelBeanDB bcdb = LocalRepository.getInstance().getChannel(msg.getChannelId());
                            if (bcdb != null) {
                                ChannelBean channelBean = ModelConverter.toChannelBean(bcdb);
                                ParticipantChannel participantChannel = channelBean.getParticipant();
                                if (participantChannel != null) {
                                    participantChannel.setAdmin(msg.getStyle() == 88);
                                    LocalRepository.getInstance().saveChannel(ModelConverter.toChannelBeanDB(channelBean));
                                }
                            }

                            ParticipantChannelDB pdb = LocalRepository.getInstance().getParticipantChannel(msg.getChannelId(), UserSessionManager.getCurrentUserId());
                            if (pdb != null) {
                                pdb.setAdmin(msg.getStyle() == 88 ? 1 : 0);
                                LocalRepository.getInstance().saveParticipant(pdb);
                            }


                            // In-memory copies are updated too, so conversations already loaded
                            // carry the new role without rereading storage.
                            BCConversation active = ChatManger.getInstance().findConversation(conversation.getChannelId());
                            BCConversation current = ChatManger.getInstance().getCurrentConversation();
                            if (active != null) {
                                if (active.getChannel() != null && active.getChannel().getParticipant() != null) {
                                    active.getChannel().getParticipant().setAdmin(msg.getStyle() == 88);
                                }
                            }
                            if (current != null) {
                                if (current.getChannel() != null && current.getChannel().getParticipant() != null) {
                                    current.getChannel().getParticipant().setAdmin(msg.getStyle() == 88);
                                }
                            }

                            ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
                            state.online = true;
                            EventBus.getDefault().post(state);
                            break;
                        }
                    }
                }
            } else if (msg.getStyle() == 20
                    || msg.getStyle() == 21) {
                // Styles 20 and 21 only post a state with no flags set; any other style in this
                // type does nothing.
                ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
                EventBus.getDefault().post(state);
            }
        } else if (msg.getType() == ChatType.JOIN_CONFIRM.getValue()) {
            msg.getStyle();
        } else if (msg.getType() == ChatType.GROUP_FORBID.getValue()) {
            // 禁言的消息处理
            if (msg.getStyle() == 40 || msg.getStyle() == 41) {

                // Style 40 mutes the whole channel (1) and 41 unmutes it (0). With no stored
                // conversation only the channel row changes and no event is posted; otherwise the
                // conversation, its in-memory copies and a StringPair with a null user id follow,
                // unlike the per-member pair posted by handleOperated.
                BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
                if (conversationDB == null) {
                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(msg.getChannelId());
                    if (channelBeanDB != null) {
                        if (msg.getStyle() == 40) {
                            channelBeanDB.setDisableSendMsg(1);
                        } else {
                            channelBeanDB.setDisableSendMsg(0);
                        }
                        LocalRepository.getInstance().saveChannel(channelBeanDB);
                    }
                } else {
                    BCConversation conversation = ModelConverter.toBCConversationFromDB(conversationDB);
                    if (msg.getStyle() == 40) {
                        conversation.getChannel().setDisableSendMsg(1);
                    } else {
                        conversation.getChannel().setDisableSendMsg(0);
                    }
                    LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(conversation));

                    BCConversation active = ChatManger.getInstance().findConversation(conversation.getChannelId());
                    BCConversation current = ChatManger.getInstance().getCurrentConversation();

                    if (active != null) {
                        if (msg.getStyle() == 40) {
                            active.getChannel().setDisableSendMsg(1);
                        } else {
                            active.getChannel().setDisableSendMsg(0);
                        }
                    }
                    if (current != null) {
                        if (msg.getStyle() == 40) {
                            current.getChannel().setDisableSendMsg(1);
                        } else {
                            current.getChannel().setDisableSendMsg(0);
                        }
                    }
                    EventBus.getDefault().post(new StringPair(msg.getChannelId(), null));
                }
            } else if (msg.getStyle() == 42 || msg.getStyle() == 43) {
                // Styles 42 and 43 target individual members and go through handleOperated.
                handleOperated(msg);
            }
        } else if (msg.getType() == ChatType.DISBAND_GROUP.getValue()) {
            // 删除群的消息处理
            StompWebSocketManger.getInstance().removeOneTopic("/channel/" + msg.getChannelId());
            // The socket topic is dropped before storage is touched. The conversation gets message
            // type 62 and status 15; the channel row gets status 15 only when the conversation row
            // also exists.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(msg.getChannelId());
            if (conversationDB != null) {
                conversationDB.setMessageType(62);
                conversationDB.setStatus(15);
                LocalRepository.getInstance().saveConversationLocal(conversationDB);
                if (channelBeanDB != null) {
                    channelBeanDB.setStatus(15);
                    LocalRepository.getInstance().saveChannel(channelBeanDB);
                }
            }
            // The starred state is posted even when neither row exists.
            ConversationDetailState state = new ConversationDetailState(msg.getChannelId());
            state.starred = true;
            EventBus.getDefault().post(state);
        } else if (msg.getType() == ChatType.ADD_ROBOT.getValue()) {
            // The conversation's message type is set to the robot message type whoever made the
            // change, but only the operator gets the RobotUpdateEvent.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
            if (conversationDB != null) {
                conversationDB.setMessageType(msg.getType());
                LocalRepository.getInstance().saveConversationLocal(conversationDB);
            }

            //操作人是我
            if (isOperatedByMe(msg)) {
                RobotUpdateEvent robotUpdateEvent = new RobotUpdateEvent();
                robotUpdateEvent.added = true;
                EventBus.getDefault().post(robotUpdateEvent);
            }
        } else if (msg.getType() == ChatType.REMOVE_ROBOT.getValue()) {
            // Mirrors the add-robot branch, with removed set on the event instead of added.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(msg.getChannelId());
            if (conversationDB != null) {
                conversationDB.setMessageType(msg.getType());
                LocalRepository.getInstance().saveConversationLocal(conversationDB);
            }

            //操作人是我
            if (isOperatedByMe(msg)) {
                RobotUpdateEvent robotUpdateEvent = new RobotUpdateEvent();
                robotUpdateEvent.removed = true;
                EventBus.getDefault().post(robotUpdateEvent);
            }
        }
    }

    /**
     * Fetches the group's participants, stores them through saveParticipants, and only then posts
     * a hasMore detail state and a ConversationItem titled with the group id. A failure posts
     * nothing, and this subscription is not added to disposables, so dispose() does not cancel it.
     */
    public void loadGroupMembers(final String groupId) {
        ApiClient.getInstance().getGroupParticipants(groupId)
                .flatMap(participantListDto -> saveParticipants(participantListDto))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onFailure(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(ParticipantListDto participantList) {
                        ConversationDetailState state = new ConversationDetailState(groupId);
                        state.hasMore = true;
                        EventBus.getDefault().post(state);
                        ConversationItem item = new ConversationItem(null);
                        item.title = groupId;
                        EventBus.getDefault().post(item);
                    }
                });
    }

    /**
     * Cancels the previously tracked batch query if there is one, then fetches members for all
     * ids, saves each emitted list, and posts an unread ConversationItem on success and failure
     * alike, so listeners refresh either way.
     */
    public void queryGroupMembers(List<String> groupIds) {
        if (groupMembersDisposable != null) {
            groupMembersDisposable.dispose();
        }
        Logger.e("getAllGroupMemberList onStart:" + groupIds.size());
        ParticipantRepository.getInstance()
                .fetchParticipants(groupIds)
                .flatMap(new Function<List<ParticipantChannel>, ObservableSource<List<ParticipantChannel>>>() {
                    @Override
                    public ObservableSource<List<ParticipantChannel>> apply(final @NonNull List<ParticipantChannel> members) throws Exception {
                        LocalRepository.getInstance().saveParticipantChannels(members);
                        return Observable.just(members);
                    }
                })
                .subscribe(new ResultObserver<List<ParticipantChannel>>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        ConversationItem item = new ConversationItem(null);
                        item.unread = true;
                        EventBus.getDefault().post(item);
                    }

                    @Override
                    public void onSuccess(List<ParticipantChannel> members) {
                        Logger.e("queryRemoteGroupMembers size:" + members.size());
                        ConversationItem item = new ConversationItem(null);
                        item.unread = true;
                        EventBus.getDefault().post(item);
                    }
                });
    }

    /**
     * Collects channel ids in list order; when CollectionUtil.isNotEmpty is false no request is
     * made and any earlier query keeps running.
     */
    public void queryAllGroupMembers(List<ChannelBean> groups) {
        if (CollectionUtil.isNotEmpty(groups)) {
            List<String> groupIds = new ArrayList<>();
            for (ChannelBean bean : groups) {
                groupIds.add(bean.getId());
            }
            queryGroupMembers(groupIds);
        }
    }

    /**
     * Three cases: a stored owner different from userId is demoted (owner and admin 0) and the new
     * owner promoted; no stored owner means only the promotion; a stored owner equal to userId
     * ignoring case, e.g. "AbC" and "abc", changes nothing. The channel's ownerId is set whenever
     * the channel row exists.
     */
    public void changeOwner(String channelId, String userId) {
        ParticipantChannelDB channelUser = LocalRepository.getInstance().getChannelOwner(channelId);
        if (channelUser != null && !channelUser.getUserId().equalsIgnoreCase(userId)) {

            channelUser.setOwner(0);
            channelUser.setAdmin(0);

            // The new owner's participant row is updated only when one is stored locally.
            ParticipantChannelDB newChannelUser = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
            // The old owner's row is saved before the new owner's row is written.
            LocalRepository.getInstance().saveParticipant(channelUser);
            if (newChannelUser != null) {
                newChannelUser.setOwner(1);
                newChannelUser.setAdmin(1);
                LocalRepository.getInstance().saveParticipant(newChannelUser);
            }

            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(channelId);
            if (channelBeanDB != null) {
                channelBeanDB.setOwnerId(userId);
                LocalRepository.getInstance().saveChannel(channelBeanDB);
            }

            // The list event is posted only when a conversation exists for the channel.
            BCConversationDB cdb = LocalRepository.getInstance().getConversationDb(channelId);
            if (cdb != null) {
                ConversationItem item = new ConversationItem(null);
                item.title = channelId;
                EventBus.getDefault().post(item);
            }
        } else if (channelUser == null) {

            ParticipantChannelDB newChannelUser = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
            if (newChannelUser != null) {
                newChannelUser.setOwner(1);
                newChannelUser.setAdmin(1);
                LocalRepository.getInstance().saveParticipant(newChannelUser);
            }

            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(channelId);
            if (channelBeanDB != null) {
                channelBeanDB.setOwnerId(userId);
                LocalRepository.getInstance().saveChannel(channelBeanDB);
            }

            BCConversationDB cdb = LocalRepository.getInstance().getConversationDb(channelId);
            if (cdb != null) {
                ConversationItem item = new ConversationItem(null);
                item.title = channelId;
                EventBus.getDefault().post(item);
            }
        }
    }

    /**
     * Both fields stay non-null afterwards; disposing them again is harmless, since RxJava
     * disposal is idempotent.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (groupMembersDisposable != null) {
            groupMembersDisposable.dispose();
        }
    }

    /**
     * Failures only reach the base observer; on success the server's conversation replaces the
     * local row and loadGroupMembers runs for its channel id.
     */
    public void refreshConversation(String channelId) {
        ChannelApi.getInstance()
                .getConversation(channelId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<BCConversation>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                    }

                    @Override
                    public void onSuccess(BCConversation data) {
                        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(data));
                        loadGroupMembers(data.getChannelId());
                    }
                });
    }
}
