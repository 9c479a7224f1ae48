/*
 * Loads, stores and edits the messages of one chat screen for a BaseChatFragment, combining the
 * local store in LocalRepository with ChatApi and ContactApi requests. Opening a chat goes through
 * loadMessagesFromDb or loadMessagesSince, which read stored messages and show them. They then
 * fetch newer messages after the last one and, when fewer than 15 were found, older ones before
 * the first; an empty result falls back to loadLatestMessages. Fetched pages pass through
 * filterNewMessages or saveFetchedMessages, which write them to the store before the view gets the
 * result. The remoteHistory flag switches several requests to other endpoints, and each
 * Single-based chain is registered with addDisposable.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.TraceUtils;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.group.GameDetail;
import com.valsalio.global.model.bean.group.JoinGroupGameData;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatMessageList;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.fragment.GroupMessageFragment;
import com.valsalio.global.network.errorcode.ErrorCode;
import com.valsalio.global.network.errorcode.HttpCodeResult;
import com.valsalio.global.ui.fragment.chat.BaseChatFragment;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.im.GameType;
import com.valsalio.imui.commons.models.GroupGameBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.MessageStore;

import callback.StringResultCallback;
import message.ChatApi;
import contact.ContactApi;
import app.chat.ContactDisplayHelper;
import app.chat.GroupMemberUtils;
import app.event.DraftState;
import app.event.ToggleState;
import api.ApiClient;
import app.debug.Logger;
import net.ellazo.RequestUtils;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import ui.player.ProgressHudHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter bound to one chat fragment; it keeps no message cache of its own, so every load either
 * reads the local store or asks the server again and then hands the result to the view.
 */
public class ChatMessagePresenter extends BasePresenter<BaseChatFragment> {

    /**
     * When true, loadMessagesAfter and loadMessagesBefore use fetchChatsPaged,
     * syncMessageFromServer sends markSingleRead instead of fetchMessagesSince, and
     * markMessageRead passes the flag to markReadBefore. Each request reads it once, when the
     * request is built, so set it before starting loads.
     */
    public boolean remoteHistory = false;

    public ChatMessagePresenter(BaseChatFragment baseFragment) {
        // Stored in BasePresenter's view field; the callbacks below read that field and most of
        // them check it for null before calling the fragment.
        super.view = baseFragment;
    }

    public void setRemoteHistory(boolean value) {
        this.remoteHistory = value;
    }

    /**
     * Reports the given voice message ids as read; success is only logged, and failure is left to
     * ResultObserver's default onFail.
     */
    public void markVoiceRead(String ids, String type) {
        ChatApi.getInstance().markVoiceRead(ids, type)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onSuccess(Map bean) {
                        Logger.debug("setVoiceMagRead");
                    }
                });
    }

    /**
     * Fetches up to 100 messages after messageId (page 0, size 100) and appends them to the view.
     * filterNewMessages drops the anchor itself and stores every other message, but only status-10
     * messages reach appendNewMessages; a failed request changes nothing.
     */
    public void loadMessagesAfter(final String channelId, final String messageId) {
        Observable<ChatMessageList> chatMessageObservable;
        if (remoteHistory) {
            chatMessageObservable = ChatApi.getInstance().fetchChatsPaged(channelId, messageId, 0, 100, true);
        } else {
            chatMessageObservable = ChatApi.getInstance().fetchChats(channelId, messageId, 0, 100);
        }

        chatMessageObservable.flatMap(new Function<ChatMessageList, ObservableSource<List<MyMessage>>>() {
            @Override
            public ObservableSource<List<MyMessage>> apply(ChatMessageList chatMessageList) throws Exception {
                return convertChatMessages(messageId, chatMessageList);
            }
        }).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<List<MyMessage>>() {
            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(List<MyMessage> bean) {
                // An empty or null result leaves the screen as it is.
                if (bean != null && bean.size() > 0) {
                    if (view != null) {
                        view.appendNewMessages(bean);
                    }
                }
            }
        });

    }

    /**
     * Looks up the first stored message created after this one and then syncs it with
     * syncMessageFromServer. If the lookup finds nothing, RxJava 2 turns the emitter's null
     * onSuccess into a NullPointerException, which the error handler only prints.
     */
    public void reloadMessage(final MyMessage myMessage) {
        addDisposable(Single.<MyMessageDB>create(emitter -> loadMessageAtTime(myMessage, emitter))
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(this::syncMessageFromServer, Throwable::printStackTrace));
    }

    /**
     * Adds with plain int arithmetic, so a total past Integer.MAX_VALUE wraps to a negative
     * number. Example: [3, 5, 2] gives 10; an empty list gives 0.
     */
    public final int sumIds(List<Integer> ids) {
        int sum = 0;
        for (Integer id : ids) {
            sum += id;
        }
        return sum;
    }

    /**
     * Sends the text to the channel behind a progress HUD, passing 1 and null through as the last
     * two arguments. On success the HUD closes, the view gets onContentSent(true) and a DraftState
     * event is posted; on failure the error text is shown.
     */
    public void sendContent(final String channelId, String message) {
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view.getContext());
        ContactApi.getInstance().sendMessage(message, channelId, 1, null)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<ContentBean>() {
                    @Override
                    public void onFail(String error) {
                        progressHUD.dismiss();
                        ToastUtils2.show(error);
                    }

                    @Override
                    public void onSuccess(ContentBean bean) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onContentSent(true);
                        }
                        EventBus.getInstance().post(new DraftState());
                    }
                });
    }

    public void collectMessages(final BCConversation currentConversation, final List<MyMessage> messageList) {
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view.mContext);
        progressHUD.show();
        if (messageList == null || messageList.isEmpty()) return;

        // Ids are parsed with Long.valueOf, so a non-numeric id throws NumberFormatException here,
        // before any request is made.
        List<Long> ids = new ArrayList<>();
        for (MyMessage myMessage : messageList) {
            // A message with a blank id, for example one that has not been sent yet, has nothing
            // to collect on the server and is skipped.
            if (StringUtils.isBlank(myMessage.getId())) continue;
            ids.add(Long.valueOf(myMessage.getId()));
        }
        // When every message was skipped, no request is sent; the HUD shown above is dismissed
        // here.
        if (ids.isEmpty()) {
            progressHUD.dismiss();
            return;
        }
        String groupName = null;
        String nickName = null;

        String channelId = currentConversation.getChannelId();
        // In a single chat, one selected message takes both names from its sender, and several
        // take them from the conversation's target user through ContactDisplayHelper. The size
        // test counts skipped messages too, so one sent plus one unsent message takes the
        // several-message path.
        if (currentConversation.getType() == 1) {// 聊天类型(0:群聊1:单聊)
            if (messageList.size() == 1) {
                MyMessage myMessage = messageList.get(0);
                groupName = myMessage.getUser().getNickname();
                nickName = myMessage.getUser().getDisplayName(currentConversation.getChannelId());
            } else {
                String targetUserId = currentConversation.getTargetUserId();
                groupName = ContactDisplayHelper.getNickName(targetUserId);
                nickName = ContactDisplayHelper.getDisplayName(targetUserId);
            }
        } else {
            // In a group, the name comes from GroupMemberUtils, or from the member names when that
            // is null. nickName uses the participant's trimmed group name notes when present and
            // otherwise repeats groupName.
            ChannelBean channel = currentConversation.getChannel();
            groupName = GroupMemberUtils.getGroupName(channelId);
            groupName = groupName == null ? GroupMemberUtils.getMemberNames(channelId) : groupName;
            if (channel.getParticipant() == null || StringUtils.isBlank(channel.getParticipant().getGroupNameNotes())) {
                nickName = groupName;
            } else {
                nickName = channel.getParticipant().getGroupNameNotes().trim();
            }
        }

        // copyMediaForCollect runs inside the flatMap, so the item is stored and the cached media
        // copied before onSuccess reports success; a failed create request skips the copying.
        ChatApi.getInstance().createCollectItem(currentConversation.getChannelId(), ids, groupName, nickName)
                .flatMap((Function<CollectItemBean, ObservableSource<CollectItemBean>>) collectItemBean ->
                        copyMediaForCollect(messageList, collectItemBean))
                .compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<CollectItemBean>() {
            @Override
            public void onFail(String error) {
                ToastUtils2.show(error);
                progressHUD.dismiss();
            }

            @Override
            public void onSuccess(CollectItemBean collectItemBean) {
                progressHUD.dismiss();
                // On success, a ToggleState with visible set to true is posted on the EventBus
                // before the success toast.
                ToggleState toggleState = new ToggleState();
                toggleState.visible = true;
                EventBus.getInstance().post(toggleState);
                ToastUtils2.show(AppContext.get().getResources().getString(R.string.collection_success));
            }
        });
    }

    /**
     * Splits on commas and parses each part, e.g. "3,5,2" gives [3, 5, 2]. Spaces or an empty
     * part, which includes an empty input string, make Integer.parseInt throw
     * NumberFormatException.
     */
    public final List<Integer> parseResultIds(String ids) {
        String[] id_strings = ids.split(",");
        List<Integer> resultIds = new ArrayList<>();
        for (String id_str : id_strings) {
            int id = Integer.parseInt(id_str);
            resultIds.add(id);
        }
        return resultIds;
    }

    /**
     * Recalls messages on the server and removes their local copies. Only messages with a
     * non-blank id go into recallIds, but every message's local id goes into localIds for local
     * deletion. A message still in SEND_GOING also has its cached media file removed.
     */
    public void recallMessages(final String channelId, final List<MyMessage> recallList, int destructAt) {
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view.getContext());


        List<String> recallIds = new ArrayList<>();
        final ArrayList<String> localIds = new ArrayList<>();
        for (MyMessage msg : recallList) {
            if (StringUtils.isNotBlank(msg.getId())) {
                recallIds.add(msg.getId());
            }
            localIds.add(msg.getLocalId());
            if (msg.getMessageStatus() == IMessage.MessageStatus.SEND_GOING) {
                String cachePath = StorageTransferManager.getInstance().getMessageFilePath(msg, UserSessionManager.getCurrentUserId(), msg.getLocalMediaId());
                StorageTransferManager.getInstance().removeFile(cachePath);
            }
        }
        // With no server ids, nothing here was ever sent, so only the local rows are deleted and
        // the view is updated when that finishes. The server is not called.
        if (recallIds.size() == 0) {
            addDisposable(Single.<String>create(emitter -> saveMessagesAndEmit(localIds, emitter))
                    .compose(RxSchedulers::singleIoToMain)
                    .subscribe(s -> showRecalledMessages(progressHUD, recallList, s)));
            return;
        }
        // saveRecalledMessages deletes the local rows inside the flatMap only after the server
        // answers normally; an error response never reaches that step.
        ChatApi.getInstance().recallMessages(channelId, recallIds, destructAt)
                .flatMap((Function<HttpCodeResult, ObservableSource<HttpCodeResult>>) result ->
                        saveRecalledMessages(localIds, result)).compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<HttpCodeResult>() {
                    @Override
                    public void onFail(String error) {
                        progressHUD.dismiss();
                        ToastUtils2.show(error);
                    }

                    @Override
                    public void onSuccess(HttpCodeResult result) {
                        progressHUD.dismiss();
                        // Code 1000404 only shows a toast and does not tell the view to remove
                        // anything. Any other code removes the recalled messages from the view.
                        if (ErrorCode.ERROR_CODE_1000404.equals(result.getCode())) {
                            ToastUtils2.show(AppContext.get().getResources().getString(R.string.org_msg_recall));
                        } else {
                            if (view != null) {
                                view.onMessagesRemoved(recallList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error bodies are parsed as HttpCodeResult so that the 1000404 code takes
                        // the same path as a success. All other errors fall through to the
                        // default handler.
                        HttpCodeResult httpCodeResult = JSONUtil.fromJson(e.getMessage(), HttpCodeResult.class);
                        if (httpCodeResult != null && ErrorCode.ERROR_CODE_1000404.equals(httpCodeResult.getCode())) {
                            onSuccess(httpCodeResult);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Reads stored messages around the message whose local id is currentMessageId.
     * showLoadedMessages then shows them and requests newer and older pages.
     */
    public void loadMessagesFromDb(final String channelId, final String currentMessageId) {

        addDisposable(Single.<List<MyMessage>>create(emitter -> loadMessagesAround(currentMessageId, channelId, emitter))
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(bean -> showLoadedMessages(channelId, bean)));
    }

    /**
     * Checks blackUserId against the locally stored black list; updateBlackStatus reports the
     * answer to the view.
     */
    public void checkBlackStatus(final String blackUserId) {

        addDisposable(Single.<List<BlackListUserBean>>create(emitter -> loadBlackListUsers(emitter))
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(bean -> updateBlackStatus(blackUserId, bean)));

    }

    /**
     * Works like loadMessagesFromDb, but currentMessageId is matched as a message id within the
     * channel. A blank or unknown id falls back to the channel's recent messages.
     */
    public void loadMessagesSince(final String channelId, final String currentMessageId) {
        addDisposable(Single.create(new SingleOnSubscribe<List<MyMessage>>() {
            @Override
            public void subscribe(SingleEmitter<List<MyMessage>> emitter) throws Exception {
                List<MyMessageDB> messageDBs;
                if (StringUtils.isBlank(currentMessageId)) {
                    messageDBs = LocalRepository.getInstance().getRecentMessages(channelId);
                } else {
                    MyMessageDB myMessageDB = LocalRepository.getInstance().getMessageInChannel(channelId, currentMessageId);
                    if (myMessageDB != null) {
                        List<MyMessageDB> messagesAfter = LocalRepository.getInstance().getMessagesCreatedAfter(channelId, myMessageDB.getCreatedAt());
                        // Messages sharing the anchor's createdAt come first and later ones are
                        // appended. showMessagesSince uses the first element as the anchor for
                        // older pages and the last as the anchor for newer ones.
                        messageDBs = LocalRepository.getInstance().getMessagesByCreatedAt(channelId, myMessageDB.getCreatedAt());
                        messageDBs.addAll(messagesAfter);
                    } else {
                        messageDBs = LocalRepository.getInstance().getRecentMessages(channelId);
                    }
                }
                List<MyMessage> bean = new ArrayList<>();

                for (MyMessageDB myMessageDB : messageDBs) {
                    bean.add(ModelConverter.toMyMessage(myMessageDB));
                }
                emitter.onSuccess(bean);
            }
        })
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(bean -> showMessagesSince(currentMessageId, channelId, bean)));
    }

    /**
     * Loads a first page from the server when there is nothing local. Only status-10 messages that
     * are not already stored by localId are saved; those stored meanwhile are returned as stored.
     */
    public void loadLatestMessages(final String channelId, int page, int pageSize) {
        // On failure the view receives null rather than an empty list, so onMessagesLoaded must
        // accept null.
        ChatApi.getInstance().fetchRecentChats(channelId, page, pageSize)
                .flatMap((Function<ChatMessageList, ObservableSource<List<MyMessage>>>) chatMessageList ->
                        saveFetchedMessages(chatMessageList)).compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<List<MyMessage>>() {
                    @Override
                    public void onFail(String error) {
                        if (view != null) {
                            view.onMessagesLoaded(null);
                        }
                    }

                    @Override
                    public void onSuccess(List<MyMessage> bean) {
                        if (view != null) {
                            view.onMessagesLoaded(bean);
                        }
                    }
                });
    }

    /**
     * Fetches up to pageSize messages older than myMessage and shows them. A null anchor does
     * nothing, which showMessagesBefore relies on when it finds no stored message to anchor on.
     */
    public void loadMessagesBefore(final String channelId, MyMessage myMessage, int pageSize) {
        if (myMessage == null) {
            return;
        }
        Map<String, Object> map = RequestUtils.newParams();
        map.put("channelId", channelId);
        final String messageId = myMessage.getId();
        map.put("id", myMessage.getId());
        map.put("page", 0);
        map.put("size", pageSize);
        map.put("sort", "id,desc");
        Observable<ChatMessageList> chatMessageObservable;
        // With remoteHistory set, fetchChatsPaged is called with false as its last argument, where
        // loadMessagesAfter passes true.
        if (remoteHistory) {
            chatMessageObservable = ChatApi.getInstance().fetchChatsPaged(channelId, messageId, 0, pageSize, false);
        } else {
            chatMessageObservable = ChatApi.getInstance().fetchChatsBefore(channelId, messageId, 0, pageSize);
        }

        chatMessageObservable.flatMap(new Function<ChatMessageList, ObservableSource<List<MyMessage>>>() {
            @Override
            public ObservableSource<List<MyMessage>> apply(ChatMessageList chatMessageList) throws Exception {
                return convertFetchedMessages(messageId, chatMessageList);
            }
        }).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<List<MyMessage>>() {
            // A failed request is handled like an empty page: the view is told there are no more
            // messages.
            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.onNoMoreMessages();
                }
            }

            @Override
            public void onSuccess(List<MyMessage> bean) {
                if (view != null) {
                    Logger.info("重网络中获取聊天记录getMessageListBeforeIdNet");
                    if (CollectionUtil.isNotEmpty(bean)) {
                        view.onMessagesLoaded(bean);
                    } else {
                        view.onNoMoreMessages();
                    }
                }
            }
        });
    }

    /**
     * The server sync started by reloadMessage runs on its own. Meanwhile, stored messages created
     * after msgInView are loaded and passed to showMessagesBefore, which also requests older
     * history when fewer than 15 were found.
     */
    public void reloadAfterSend(final String channelId, final MyMessage msgInView) {
        reloadMessage(msgInView);
        addDisposable(Single.create(new SingleOnSubscribe<List<MyMessage>>() {
            @Override
            public void subscribe(SingleEmitter<List<MyMessage>> emitter) throws Exception {
                List<MyMessage> bean = new ArrayList<>();
                // msgInView must carry a createdAt, whose time in milliseconds is the lower bound
                // of the query.
                List<MyMessageDB> messageDBs = LocalRepository.getInstance().getMessagesCreatedAfter(channelId, msgInView.getCreatedAt().getTime());
                for (MyMessageDB myMessageDB : messageDBs) {
                    bean.add(ModelConverter.toMyMessage(myMessageDB));
                }
                emitter.onSuccess(bean);
            }
        }).compose(RxSchedulers::singleIoToMain).subscribe(bean -> showMessagesBefore(channelId, msgInView, bean)));
    }

    /**
     * Fixed value per game type, passed to TraceUtils.start in joinGame; a type not listed gets
     * 1000, the same as PlayDice.
     */
    public final int getGameCost(GameType type) {
        if (type == GameType.FingerGuessing) {
            return 1860;
        } else if (type == GameType.PlayDice) {
            return 1000;
        } else if (type == GameType.TossGoldCoin) {
            return 2800;
        }
        return 1000;
    }

    /**
     * Sets MessageStore auto-download for video, image and file from the stored user info; nothing
     * changes when there is none. A setting of 1 turns the download on. Any other value turns it
     * on only when the network type is 1 and the setting is 0. So 0 on network type 2 gives off,
     * and 2 on network type 1 gives off.
     */
    public void applyAutoDownload() {
        MUserInfo userInfo = UserSessionManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        int autoVideoDownload = userInfo.getAutoVideoDownload();
        int autoImageDownload = userInfo.getAutoImageDownload();
        int autoFileDownload = userInfo.getAutoFileDownload();

        if (autoVideoDownload == 1) {
            MessageStore.getInstance().setAutoVideoDownload(true);
        } else {
            if (AppContext.getNetworkType(AppContext.get()) == 1) {
                MessageStore.getInstance().setAutoVideoDownload(autoVideoDownload == 0);
            } else {
                MessageStore.getInstance().setAutoVideoDownload(false);
            }
        }

        if (autoImageDownload == 1) {
            MessageStore.getInstance().setAutoImageDownload(true);
        } else {
            if (AppContext.getNetworkType(AppContext.get()) == 1) {
                MessageStore.getInstance().setAutoImageDownload(autoImageDownload == 0);
            } else {
                MessageStore.getInstance().setAutoImageDownload(false);
            }
        }

        if (autoFileDownload == 1) {
            MessageStore.getInstance().setAutoFileDownload(true);
        } else {
            if (AppContext.getNetworkType(AppContext.get()) == 1) {
                MessageStore.getInstance().setAutoFileDownload(autoFileDownload == 0);
            } else {
                MessageStore.getInstance().setAutoFileDownload(false);
            }
        }
    }

    /**
     * Joins the group game. markGameJoined in doOnNext stores the joined state before onSuccess
     * runs, and onSuccess fills gameDetail before the callback fires. The callback is not invoked
     * at all when view is null.
     */
    public void joinGame(MyMessage myMessage, GroupGameBean gameBean, GameDetail gameDetail, StringResultCallback<Boolean> callback) {

        TraceUtils.start("joinGame", this.getGameCost(gameDetail.gameType));

        ApiClient.getInstance().joinGroupGame(gameDetail.channelId, gameDetail.gameId)
                .doOnNext(data -> markGameJoined(gameBean, myMessage, data))
                .compose(schedulers.RxSchedulers.applySchedulers()).subscribe(new ResultObserver<JoinGroupGameData>() {
            @Override
            public void onSuccess(JoinGroupGameData data) {
                // Example: gameResult "4,6" gives gameResults [4, 6] and totalNum 10.
                List<Integer> ids = parseResultIds(data.gameResult);
                gameDetail.totalNum = sumIds(ids);
                gameDetail.gameResults = ids;
                // The success callback runs inside the action handed to TraceUtils.end.
                TraceUtils.end("joinGame", () -> {
                    if (view != null) {
                        callback.onSuccess(true);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (view != null) {
                    callback.onFail(0, error);
                }
            }
        });
    }

    /**
     * Ends the local-only recall path by dismissing the HUD and removing the messages from the
     * view; the emitted string s is not read.
     */
    public final void showRecalledMessages(KProgressHUD progressHUD, List<MyMessage> recallList, String s) throws Exception {
        progressHUD.dismiss();
        if (view != null) {
            view.onMessagesRemoved(recallList);
        }
    }

    /**
     * Shows stored messages, then requests newer ones after the last id and, when fewer than 15,
     * enough older ones before the first to make up 15. For example, 9 stored gives
     * loadMessagesBefore a pageSize of 6. The follow-up loads run only while view is set; an empty
     * or null list loads page 0 of size 15 from the server instead.
     */
    public final void showLoadedMessages(String channelId, List<MyMessage> bean) throws Exception {
        if (bean != null && bean.size() > 0) {
            if (view != null) {
                view.onMessagesLoaded(bean);

                loadMessagesAfter(channelId, bean.get(bean.size() - 1).getId());
                if (bean.size() < 15) {
                    loadMessagesBefore(channelId, bean.get(0), 15 - bean.size());
                }
            }
        } else {
            loadLatestMessages(channelId, 0, 15);
        }
    }

    /**
     * Sets isBlack when any stored entry's user id equals blackUserId; there is no break, so later
     * entries are still scanned. A null list leaves the view without an answer.
     */
    public final void updateBlackStatus(String blackUserId, List<BlackListUserBean> bean) throws Exception {
        if (bean != null) {
            boolean isBlack = false;
            if (bean.size() > 0 && view != null) {
                for (BlackListUserBean blackUser : bean) {
                    if (blackUser.getUser().getId().equals(blackUserId)) {
                        isBlack = true;
                    }
                }
            }
            view.onBlackStatusLoaded(isBlack);
        }
    }

    /**
     * Works like showLoadedMessages, except that the view gets currentMessageId together with the
     * list through onMessagesLocated.
     */
    public final void showMessagesSince(String currentMessageId, String channelId, List<MyMessage> bean) throws Exception {
        if (bean != null && bean.size() > 0) {
            if (view != null) {
                view.onMessagesLocated(bean, currentMessageId);
                loadMessagesAfter(channelId, bean.get(bean.size() - 1).getId());
                if (bean.size() < 15) {
                    loadMessagesBefore(channelId, bean.get(0), 15 - bean.size());
                }
            }
        } else {
            loadLatestMessages(channelId, 0, 15);
        }
    }

    /**
     * Skips messages that ChatManger reports as sendable and drops every message whose status is
     * not 10. In the returned list, newly saved messages come first and already stored ones after
     * them, so it is not in server order. The save flag is true when the view is a
     * GroupMessageFragment. Null chats or content give an empty list and save nothing.
     */
    public final ObservableSource<List<MyMessage>> saveFetchedMessages(ChatMessageList messageList) throws Exception {
        List<MyMessage> unreadMessages = new ArrayList<>();
        List<MyMessage> storedMessages = new ArrayList<>();
        if (messageList.getChats() != null && messageList.getChats().getContent() != null) {
            for (MyMessage message : messageList.getChats().getContent()) {
                if (ChatManger.getInstance().isSendable(message)) {
                    continue;
                }
                if (message.getStatus() == 10) {
                    MyMessageDB myMessageDB = LocalRepository.getInstance().getMessageByLocalId(message.getLocalId());
                    if (myMessageDB == null) {
                        unreadMessages.add(message);
                    } else {
                        // stored since the chat read the store (the chats tab's sync): shown as stored
                        storedMessages.add(ModelConverter.toMyMessage(myMessageDB));
                    }
                }
            }
            LocalRepository.getInstance().saveMessageList(unreadMessages, view instanceof GroupMessageFragment);
            unreadMessages.addAll(storedMessages);
        }
        return RxSchedulers.just(unreadMessages);
    }

    /**
     * Wraps filterNewMessages for loadMessagesBefore: every fetched message except the anchor is
     * stored, and only status-10 ones are returned.
     */
    public final ObservableSource<List<MyMessage>> convertFetchedMessages(String messageId, ChatMessageList chatMessageList) throws Exception {
        List<MyMessage> unreadMessages = filterNewMessages(messageId, chatMessageList);
        return RxSchedulers.just(unreadMessages);
    }

    /**
     * For a non-empty list, the under-15 check runs even when view is null, so older messages are
     * still requested.
     */
    public final void showMessagesBefore(String channelId, MyMessage myMessage, List<MyMessage> bean) throws Exception {
        if (bean != null && bean.size() > 0) {
            if (view != null) {
                Logger.error("从数据库中获取聊天记录getMessageListBeforeMyMessage");
                view.onMessagesLoaded(bean);
            }
            if (bean.size() < 15) {
                loadMessagesBefore(channelId, bean.get(0), 15 - bean.size());
            }
        } else {
            // An anchor without a server id is replaced by the newest stored message created
            // before it. If there is none, the anchor becomes null and loadMessagesBefore returns
            // without a request.
            MyMessage msgInView = myMessage;
            if (!StringUtils.isNotBlank(msgInView.getId())) {
                msgInView = null;
                List<MyMessageDB> dbs = LocalRepository.getInstance().getLastMessageBefore(channelId, myMessage.getCreatedAt().getTime());
                if (dbs != null && dbs.size() > 0) {
                    msgInView = ModelConverter.toMyMessage(dbs.get(0));
                }
            }
            MyMessage fallbackMessage = msgInView;
            loadMessagesBefore(channelId, fallbackMessage, 15);
        }
    }

    /**
     * Same wrapping of filterNewMessages, used by loadMessagesAfter.
     */
    public final ObservableSource<List<MyMessage>> convertChatMessages(String messageId, ChatMessageList chatMessageList) throws Exception {
        List<MyMessage> bean = filterNewMessages(messageId, chatMessageList);
        return RxSchedulers.just(bean);
    }

    /**
     * With remoteHistory set, this one message is marked read; otherwise up to 15 messages after
     * it are requested. Both subscribers ignore the response, so nothing from this call is stored
     * or shown.
     */
    public final void syncMessageFromServer(MyMessageDB myMessageDB) throws Exception {
        if (remoteHistory) {
            ChatApi.getInstance().markSingleRead(myMessageDB.getId())
                    .compose(RxSchedulers::ioToMain)
                    .subscribe(new ReadStateSubscriber(this));
        } else {
            ChatApi.getInstance().fetchMessagesSince(myMessageDB.getChannelId(), myMessageDB.getId(), 15)
                    .compose(RxSchedulers::ioToMain)
                    .subscribe(new MessageSyncSubscriber(this));
        }
    }

    /**
     * Deletes the message on the server. The view is told on every success, including code
     * 1000404, which also shows a toast. Error bodies are parsed the same way as in
     * recallMessages.
     */
    public void deleteMessage(MyMessage myMessage) {
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view.getContext());
        ChatApi.getInstance().deleteChatMessage(myMessage.getId())
                .compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<HttpCodeResult>() {
            @Override
            public void onFail(String error) {
                progressHUD.dismiss();
                ToastUtils2.show(error);
            }

            @Override
            public void onSuccess(HttpCodeResult result) {
                progressHUD.dismiss();
                if (view != null) {
                    view.onMessageDeleted(myMessage);
                }

                if (ErrorCode.ERROR_CODE_1000404.equals(result.getCode())) {
                    ToastUtils2.show(AppContext.get().getResources().getString(R.string.org_msg_delete));
                }
            }

            @Override
            public void onError(Throwable e) {
                HttpCodeResult httpCodeResult = JSONUtil.fromJson(e.getMessage(), HttpCodeResult.class);
                if (httpCodeResult != null && ErrorCode.ERROR_CODE_1000404.equals(httpCodeResult.getCode())) {
                    onSuccess(httpCodeResult);
                } else {
                    super.onError(e);
                }
            }
        });
    }

    @androidx.annotation.NonNull
    public final List<MyMessage> filterNewMessages(String messageId, ChatMessageList chatMessageList) {
        List<MyMessage> unreadMessages = new ArrayList<>();
        if (chatMessageList != null && chatMessageList.getChats() != null && chatMessageList.getChats().getContent() != null) {
            List<MyMessage> myMessages = new ArrayList<>();
            for (MyMessage message : chatMessageList.getChats().getContent()) {
                if (ChatManger.getInstance().isSendable(message)) {
                    continue;
                }
                if (message.getId().equals(messageId)) {
                    continue;
                }
                myMessages.add(message);
                if (message.getStatus() == 10) {
                    unreadMessages.add(message);
                }
                if (!UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                    message.setRead(true);
                }
            }
            LocalRepository.getInstance().saveMessageList(myMessages, view instanceof GroupMessageFragment);
        }
        return unreadMessages;
    }

    /**
     * A null userId returns before any HUD is shown. Otherwise the contact is blocked on the
     * server and the view is told whether it worked.
     */
    public void blockUser(final String userId) {
        if (userId == null) {
            return;
        }
        KProgressHUD progressHUD = ProgressHudHelper.createWithLabel(view.mContext, view.getString(R.string.blacking));
        progressHUD.show();
        ContactApi.getInstance().blockContact(userId)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        ToastUtils2.show(error);
                        progressHUD.dismiss();

                        // 拉黑失败
                        if (view != null) {
                            view.onBlockFailed();
                        }
                    }

                    @Override
                    public void onSuccess(Map bean) {
                        progressHUD.dismiss();

                        // 拉黑
                        if (view != null) {
                            view.onBlockSucceeded();
                        }
                    }
                });
    }

    /**
     * Needs a server id to anchor on. For an unsent message, the first stored message created
     * after it is used instead, and nothing is sent when there is none. Local last-read ids are
     * updated in the flatMap only after the server accepts the request.
     */
    public void markMessageRead(MyMessage message) {
        final String messageId;
        final String channelId;
        if (StringUtils.isNotBlank(message.getId())) {
            messageId = message.getId();
            channelId = message.getChannelId();
        } else {
            MyMessageDB messagesAfter = LocalRepository.getInstance().getFirstMessageAfter(message.getChannelId(), message.getCreatedAt().getTime());
            if (messagesAfter == null) {
                return;
            } else {
                messageId = String.valueOf(messagesAfter.getId());
                channelId = messagesAfter.getChannelId();
            }
        }
        if (StringUtils.isNotBlank(messageId) && StringUtils.isNotBlank(channelId)) {
            ChatApi.getInstance().markReadBefore(channelId, messageId, remoteHistory)
                    .flatMap((Function<Map, ObservableSource<Map>>) map -> markMessagesRead(messageId, message, map)).compose(RxSchedulers::ioToMain)
                    .subscribe(new ResultObserver<Map>() {
                        @Override
                        public void onFail(String error) {
                            Logger.error("setReadBeforeMsgId onFail");
                        }

                        @Override
                        public void onSuccess(Map map) {
                            Logger.info("setReadBeforeMsgId onSucess");
                        }
                    });
        }
    }

    /**
     * Writes messageId as the last read id in three places: ChatManger's current conversation
     * whatever its channel, the stored conversation row of the message's channel, and the first
     * in-memory conversation with that channel. The map is passed on unchanged.
     */
    public static ObservableSource<Map> markMessagesRead(String messageId, MyMessage message, Map map) throws Exception {
        if (ChatManger.getInstance().currentConversation != null) {
            ChatManger.getInstance().currentConversation.setLastReadChatId(messageId);
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(message.getChannelId());
        if (conversationDb != null) {
            conversationDb.setLastReadChatId(messageId);
            LocalRepository.getInstance().saveConversationLocal(conversationDb);
        }
        for (BCConversation conversation : ChatManger.getInstance().getAllConversations()) {
            if (conversation.getChannelId().equals(message.getChannelId())) {
                conversation.setLastReadChatId(messageId);
                break;
            }
        }
        return RxSchedulers.just(map);
    }

    /**
     * Emits the first stored message created after myMessage's createdAt; a null result becomes an
     * error in RxJava 2.
     */
    public static void loadMessageAtTime(MyMessage myMessage, SingleEmitter<MyMessageDB> emitter) throws Exception {
        MyMessageDB myMessageDB = LocalRepository.getInstance().getFirstMessageAfter(myMessage.getChannelId(), myMessage.getCreatedAt().getTime());
        emitter.onSuccess(myMessageDB);
    }

    /**
     * A null black list is emitted as an empty list, so updateBlackStatus reports the user as not
     * blocked.
     */
    public static void loadBlackListUsers(SingleEmitter<List<BlackListUserBean>> emitter) throws Exception {
        List<BlackListEntityDB> blackList = LocalRepository.getInstance().getBlackList();
        List<BlackListUserBean> bean = new ArrayList<>();
        if (blackList != null) {
            for (BlackListEntityDB blackListEntityDB : blackList) {
                bean.add(ModelConverter.toBlackListUserBean(blackListEntityDB));
            }
        }
        emitter.onSuccess(bean);
    }

    /**
     * Marks the game joined, writes gameBean back into the message body as JSON and saves it
     * through saveDestructMessage, so the stored message shows the joined state.
     */
    public static void markGameJoined(GroupGameBean gameBean, MyMessage myMessage, JoinGroupGameData data) throws Exception {
        gameBean.setJoinedGame(true);
        myMessage.setMessage(JSONUtil.toJson(gameBean));
        LocalRepository.getInstance().saveDestructMessage(myMessage);
    }

    public static void loadMessagesAround(final String currentMessageId, String channelId, SingleEmitter<List<MyMessage>> emitter) throws Exception {
        // currentMessageId is the local id of a stored message (the chat screen opens at its newest
        // one otherwise): an unknown id would make myMessageDB null and fail the Single, which has no error handler.
        MyMessageDB myMessageDB = LocalRepository.getInstance().getMessageByLocalId(currentMessageId);
        // Same ordering as loadMessagesSince: messages sharing the createdAt first, then the later
        // ones.
        List<MyMessageDB> messagesAfter = LocalRepository.getInstance().getMessagesCreatedAfter(channelId, myMessageDB.getCreatedAt());
        List<MyMessageDB> messageDBs = LocalRepository.getInstance().getMessagesByCreatedAt(channelId, myMessageDB.getCreatedAt());
        messageDBs.addAll(messagesAfter);
        List<MyMessage> bean = new ArrayList<>();

        for (MyMessageDB msg : messageDBs) {
            bean.add(ModelConverter.toMyMessage(msg));
        }
        emitter.onSuccess(bean);
    }

    /**
     * Deletes the local rows and emits a fixed string that only signals completion.
     */
    public static void saveMessagesAndEmit(ArrayList<String> localIds, SingleEmitter<String> emitter) throws Exception {
        LocalRepository.getInstance().deleteMessagesAndNotify(localIds);
        emitter.onSuccess("100");
    }

    /**
     * Runs only after the recall request succeeds; the result is passed on unchanged so onSuccess
     * can check its code.
     */
    public static ObservableSource<HttpCodeResult> saveRecalledMessages(ArrayList<String> localIds, HttpCodeResult result) throws Exception {
        LocalRepository.getInstance().deleteMessagesAndNotify(localIds);
        return RxSchedulers.just(result);
    }

    /**
     * Stores the item locally and copies media only when the item has a non-blank id; otherwise it
     * is returned unchanged and nothing is stored. For each video, audio, image or file message,
     * the cached file is copied to a path built from the item id and the message body. Only a
     * cache file that exists and is not empty is copied; other message types are skipped.
     */
    public static ObservableSource<CollectItemBean> copyMediaForCollect(List<MyMessage> messageList, CollectItemBean collectItemBean) throws Exception {
        if (collectItemBean != null && StringUtils.isNotBlank(collectItemBean.getId())) {
            ArrayList<CollectItemBean> beans = new ArrayList<>();
            beans.add(collectItemBean);
            LocalRepository.getInstance().saveCollectItems(beans);
            for (MyMessage myMessage : messageList) {
                if (myMessage.getType() == ChatType.VIDEO_CHAT.getValue()) {
                    String cachePath = ChatManger.getVideoCachePath(myMessage.getChannelId(), myMessage.getMessage());
                    File file = new File(cachePath);
                    if (file.exists() && file.length() > 0) {
                        FileUtils.copyFile(cachePath, CollectionManager.getVideoPath(collectItemBean.getId(), myMessage.getMessage()));
                    }
                } else if (myMessage.getType() == ChatType.AUDIO_CHAT.getValue()) {
                    String cachePath = ChatManger.getAudioCachePath(myMessage.getChannelId(), myMessage.getMessage());
                    File file = new File(cachePath);
                    if (file.exists() && file.length() > 0) {
                        FileUtils.copyFile(cachePath, CollectionManager.getAudioPath(collectItemBean.getId(), myMessage.getMessage()));
                    }
                } else if (myMessage.getType() == ChatType.IMAGE_CHAT.getValue()) {
                    String cachePath = ChatManger.getImageCachePath(myMessage.getChannelId(), myMessage.getMessage());
                    File file = new File(cachePath);
                    if (file.exists() && file.length() > 0) {
                        FileUtils.copyFile(cachePath, CollectionManager.getImagePath(collectItemBean.getId(), myMessage.getMessage()));
                    }
                } else if (myMessage.getType() == ChatType.FILE_CHAT.getValue()) {
                    String cachePath = ChatManger.getFileCachePath(myMessage.getChannelId(), myMessage.getMessage());
                    File file = new File(cachePath);
                    if (file.exists() && file.length() > 0) {
                        FileUtils.copyFile(cachePath, CollectionManager.getFilePath(collectItemBean.getId(), myMessage.getMessage()));
                    }
                }
            }
        }
        return RxSchedulers.just(collectItemBean);
    }
}
