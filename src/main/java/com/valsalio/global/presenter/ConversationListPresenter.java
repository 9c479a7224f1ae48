/*
 * Presents the chat conversation list: it pulls conversation heads from the server, stores them
 * locally, pulls missing messages for each conversation, and tells the fragment and the event bus
 * when rows change. The main path is fetchConversationList, which reads the newest stored update
 * time and fetches heads changed since then. saveConversationHeads writes them and hands the
 * pending-sync rows to saveConversations, which runs syncMessages; failed pages lead into
 * retrySyncLoop and finally refreshAfterSync, which sends sync requests and read receipts.
 * Per-conversation actions (mute, pin, archive, hide, fetch one channel) each call the server and
 * then update the view. Merged page and receipt streams are held in three Disposable fields, so a
 * new run cancels the previous one and detachView cancels all of them.
 */
package com.valsalio.global.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MuteBean;
import com.valsalio.global.model.bean.PCOnlineStatusResponse;
import com.valsalio.global.model.bean.ResponseResult;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatMessageList;
import com.valsalio.global.model.bean.im.ListHead;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.message.SynMsgConversationDB;
import com.valsalio.global.model.repository.ChannelRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import app.debug.Logger;

import app.event.ConversationItem;
import app.event.ListPosition;
import app.event.PcOnlineStatusHolder;

import app.chat.ConversationHelper;

import message.ChatApi;
import channel.ChannelApi;
import api.UserApi;

import schedulers.RxSchedulers;
import net.ellazo.ResultObserver;

import ui.player.ProgressHudHelper;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View callbacks here are guarded by view != null checks, but muteConversation,
 * updateConversationFlag and setConversationsMute read view.getActivity() directly to show their
 * HUD, so those three must be called while the view is attached.
 */
public class ConversationListPresenter extends BasePresenter<ConversationListFragment> {
    /**
     * Subscription of the merged page stream started by syncMessages or retrySyncLoop; each new
     * run disposes the previous one first, so the old stream's pages stop being processed, and
     * detachView disposes it too.
     */
    private Disposable messageDisposable;
    /**
     * Count of failed retry rounds: syncMessages resets it to 0, each onError in retrySyncLoop
     * adds 1, and once it exceeds 3 the loop stops requesting and finishes. Traced: rounds run
     * with counts 0, 1, 2 and 3, the fourth failure makes it 4, and the next call goes straight to
     * the finishing branch.
     */
    int retryCount;

    public ConversationListPresenter(ConversationListFragment view) {
        this.view = view;
    }

    /**
     * Stores the reported phoneMute flag in the saved user info when such info exists, then posts
     * the whole response on the event bus either way; a failed request is ignored and posts
     * nothing.
     */
    public void fetchPcOnlineStatus() {
        UserApi.getInstance().getPcOnlineStatus().compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<PCOnlineStatusResponse>() {
                    @Override
                    public void onSuccess(PCOnlineStatusResponse pcOnlineStatusResponse) {
                        MUserInfo userInfo = UserSessionManager.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setPhoneMute(pcOnlineStatusResponse.phoneMute);
                            UserSessionManager.saveUserInfo(userInfo);
                        }
                        EventBus.EventBus().post(new PcOnlineStatusHolder(pcOnlineStatusResponse));
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Warms the per-channel message and unread caches for every active conversation, then calls
     * onSyncDone, which refreshes the view's status and posts a ListPosition event. The emitted
     * empty string only signals completion; errors are just printed, so onSyncDone does not run on
     * failure.
     */
    public void refreshChannelsAsync() {
        addDisposable(Single.<String>create(emitter -> {
            List<BCConversation> bcConversations = LocalRepository.getInstance().getActiveConversations();
            for (BCConversation bcConversation : bcConversations) {
                ChatManger.getInstance().cacheMessageDb(bcConversation.getChannelId());
                ChatManger.getInstance().cacheUnreadCount(bcConversation.getChannelId());
            }
            emitter.onSuccess("");
        }).compose(RxSchedulers::applySingleSchedulers)
                .subscribe(aString -> onSyncDone(aString), Throwable::printStackTrace));
    }

    /**
     * Tells the server the message was received, passing its id as a string; null messages and ids
     * of 0 or below are skipped. The outcome is only logged on success and otherwise ignored.
     */
    public void reportMessageReceived(MyMessageDB message) {
        if (message != null && message.getId() > 0) {
            ChatApi.getInstance().setMessageReceived(String.valueOf(message.getId())).compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<Map>() {

                        @Override
                        public void onSuccess(Map map) {
                            Logger.d("setMsgReceived:" + message.getId());
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    });
        }
    }

    /**
     * Shows a HUD, asks the server to change the channel's mute state and, on success, lets the
     * view flip the notification toggle of the given row and posts ListPosition; on failure the
     * message goes to view.onContactEvent. The HUD is dismissed in both callbacks.
     */
    public void muteConversation(String channelId, boolean mute, final BCConversation conversation) {
        progressHud = ProgressHudHelper.createAndShow(view.getActivity());
        ChannelApi.getInstance().muteChannel(channelId, mute).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<MuteBean>() {
                    @Override
                    public void onSuccess(MuteBean muteBean) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.toggleMuteNotifications(conversation);
                            EventBus.EventBus().post(new ListPosition());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        progressHud.dismiss();
                        if (view != null) {
                            view.onContactEvent(msg);
                        }
                    }
                });
    }

    /**
     * HUD of the most recent muteConversation, updateConversationFlag or setConversationsMute
     * call; each of the three stores its HUD here and its callbacks dismiss whatever this field
     * holds when they run.
     */
    private KProgressHUD progressHud;

    /**
     * Sets or clears the channel's sticky flag on the server and, on success, lets the view move
     * the row via toggleStickyOnTop; failures go to view.onRefreshEvent. Unlike muteConversation
     * it posts no ListPosition event.
     */
    public void updateConversationFlag(String channelId, boolean isSticky, final BCConversation conversation) {
        progressHud = ProgressHudHelper.createAndShow(view.getActivity());
        ChannelApi.getInstance().setChannelFlag(channelId, isSticky).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.toggleStickyOnTop(conversation);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        progressHud.dismiss();
                        if (view != null) {
                            view.onRefreshEvent(msg);
                        }
                    }
                });

    }

    /**
     * Builds one or two page requests per conversation that still lacks messages locally, runs
     * them merged, and hands each page to processNewMessages. Because mergeDelayError holds errors
     * back, a failed page starts retrySyncLoop with the same list only after every other page has
     * finished.
     */
    @SuppressLint("CheckResult")
    public void syncMessages(final List<BCConversation> bcConversationList) {
        // A fresh sync starts the retry budget over.
        retryCount = 0;
        if (messageDisposable != null) {
            messageDisposable.dispose();
        }
        List<Observable<ChatMessageList>> observableList = new ArrayList<>();
        final ArrayDeque<String> channelIds = new ArrayDeque<>();
        for (final BCConversation conversation : bcConversationList) {
            // Conversations whose channel type is 5 get no requests here.
            if (conversation.getChannel() != null && conversation.getChannel().getType() == 5) {
                continue;
            }
            // Being logged out ends the whole call before any request is sent, not just this
            // conversation.
            if (!UserSessionManager.isLoggedIn()) {
                return;
            }

            // Starts from the server's last-read id; it is replaced by the newest local message id
            // when one exists.
            String unreadId = conversation.getLastReadChatId();
            MyMessageDB bcMessage = ChatManger.getInstance().getLatestMessage(conversation.getChannelId());
            if (bcMessage != null) {
                // Runs on a new plain thread outside the Rx stream and is not awaited before the
                // requests below are built.
                new Thread(() -> markConversationRead(conversation)).start();
            }
            //所有数据已同步至本地，退出 conversation.getChatId()为本地会话返回数据chatId
            if (bcMessage != null && conversation.getChatId() <= bcMessage.getId() && !ConversationUtils.isSpecialConversation(conversation)) {
                continue;
            }

            if (bcMessage != null) {
                // From here on the request starts at the newest local message, for example "520".
                unreadId = String.valueOf(bcMessage.getId());
            }
            // No local messages but a positive last-read id: first fetch up to 150 messages after
            // it, starting at last-read plus one. Example: last-read "42" requests from "43", and
            // the main request below still starts at "42", so the channel gets two requests and
            // appears twice in channelIds. Special conversations use getGroupMessages with its
            // final flag false.
            if (bcMessage == null && StringUtils.isNotBlank(unreadId) && StringUtils.toLong(unreadId) > 0) {
                if (ConversationUtils.isSpecialConversation(conversation)) {
                    observableList.add(ChatApi.getInstance().getGroupMessages(conversation.getChannelId(), String.valueOf(StringUtils.toLong(unreadId) + 1), 0, 150, false));
                } else {
                    //同步本地不存在的聊天
                    observableList.add(ChatApi.getInstance().getMessagesAfter(conversation.getChannelId(), String.valueOf(StringUtils.toLong(unreadId) + 1), 0, 150));
                }
                channelIds.add(conversation.getChannelId());
            }
            // A last-read id of 0 with no local messages and a chatId of 0 or more starts the main
            // request at "1"; a blank last-read id falls through both branches and is passed on
            // unchanged.
            if (bcMessage == null && StringUtils.isNotBlank(unreadId) && StringUtils.toLong(unreadId) == 0 && conversation.getChatId() >= 0) {
                unreadId = "1";
            }
            // Main request for every conversation that got this far: up to 100 messages from
            // unreadId, through getGroupMessages with the flag true for special conversations.
            if (ConversationUtils.isSpecialConversation(conversation)) {
                observableList.add(ChatApi.getInstance().getGroupMessages(conversation.getChannelId(), unreadId, 0, 100, true));
            } else {
                observableList.add(ChatApi.getInstance().getMessages(conversation.getChannelId(), unreadId, 0, 100));
            }
            channelIds.add(conversation.getChannelId());

        }

        // Nothing to fetch: finish right away with sync and read-receipt requests, a ListPosition
        // event and onSyncFinished on the UI thread. Without a view or activity this branch is
        // skipped and the empty merge below completes at once, where onComplete finds no view to
        // tell.
        if (observableList.size() == 0 && view != null && view.getActivity() != null) {
            refreshAfterSync(bcConversationList);
            EventBus.EventBus().post(new ListPosition());
            view.getActivity().runOnUiThread(() -> refreshList());
            return;
        }
        // There is no observeOn here, so callbacks arrive on whatever thread the sources emit on;
        // every view call below is therefore posted with runOnUiThread.
        Observable.mergeDelayError(observableList)
                .flatMap(messages -> processNewMessages(bcConversationList, messages))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<MyMessage>>() {
                    // Label for logging only: polled once when the observer is created and again
                    // on each page, so it never steers processing.
                    String channelId = channelIds.poll();

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the next syncMessages or retrySyncLoop call, or detachView,
                        // can cancel this stream.
                        messageDisposable = d;
                    }

                    @Override
                    public void onNext(List<MyMessage> messages) {
                        Logger.d("接收onNext：" + channelId + "----" + channelIds.size());
                        channelId = channelIds.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("接收onError：" + channelId + "----" + channelIds.size() + "----" + e.getMessage());
                        // Any failed page leads into retrySyncLoop, which rebuilds requests from
                        // what is now stored locally; the view is told the sync finished even
                        // though retry rounds may still be running.
                        retrySyncLoop(bcConversationList);
                        if (view != null && view.getActivity() != null) {
                            view.getActivity().runOnUiThread(() -> {
                                if (view != null)
                                    view.onSyncFinished();
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Normal end only informs the view; sync requests and read receipts are
                        // sent by the empty-list branch above and by the finishing branch of
                        // retrySyncLoop, not here.
                        if (view != null && view.getActivity() != null)
                            view.getActivity().runOnUiThread(() -> {
                                if (view != null && view.getActivity() != null) {
                                    view.onSyncFinished();
                                }
                            });

                    }
                });
    }

    /**
     * Retries conversations that still have local messages but are not marked done, fetching 100
     * messages from the newest local id and processing pages with processSyncedMessages. It
     * recurses from onError until nothing is left or retryCount passes 3, then calls
     * refreshAfterSync and posts ListPosition plus a ConversationItem with unread set.
     */
    public void retrySyncLoop(List<BCConversation> bcConversationList) {
        // Null or empty input ends at once, without the finishing events.
        if (bcConversationList == null || bcConversationList.size() == 0) return;
        if (messageDisposable != null) {
            messageDisposable.dispose();
        }
        List<Observable<ChatMessageList>> observableList = new ArrayList<>();
        final ArrayDeque<String> channelIds = new ArrayDeque<>();

        for (final BCConversation conversation : bcConversationList) {
            // Type-5 channels are skipped here as in syncMessages.
            if (conversation.getChannel() != null && conversation.getChannel().getType() == 5) {
                continue;
            }

            MyMessageDB myMessageDB = ChatManger.getInstance().getLatestMessage(conversation.getChannelId());
            // Nothing stored locally means there is no id to resume from, so the pending-sync row
            // is dropped (kept for special conversations) and the channel is not retried.
            if (myMessageDB == null) {
                if (!ConversationUtils.isSpecialConversation(conversation)) {
                    LocalRepository.getInstance().deleteSynMsgByKey(conversation.getChannelId());
                }
                continue;
            }

            //所有数据已同步至本地，退出
            if (conversation.getUnreadMessage() == -1000 || conversation.getChatId() <= myMessageDB.getId() && !ConversationUtils.isSpecialConversation(conversation)) {
                LocalRepository.getInstance().deleteSynMsgByKey(conversation.getChannelId());
                continue;
            }

            String unreadId = String.valueOf(myMessageDB.getId());
            if (ConversationUtils.isSpecialConversation(conversation)) {
                observableList.add(ChatApi.getInstance().getGroupMessages(conversation.getChannelId(), unreadId, 0, 100, true));
            } else {
                observableList.add(ChatApi.getInstance().getMessages(conversation.getChannelId(), unreadId, 0, 100));
            }
            channelIds.add(conversation.getChannelId());
        }

        // The login check comes after the loop, so pending rows are still deleted above while
        // logged out.
        if (!UserSessionManager.isLoggedIn()) {
            return;
        }

        // Finish when no requests were built or after four failed rounds, that is once retryCount
        // is above 3.
        if (observableList.size() == 0 || retryCount > 3) {
            refreshAfterSync(bcConversationList);
            EventBus.EventBus().post(new ListPosition());
            ConversationItem sync = new ConversationItem(null);
            sync.unread = true;
            EventBus.EventBus().post(sync);
            return;
        }
        // Each new round first posts the same two events the finishing branch posts.
        EventBus.EventBus().post(new ListPosition());
        ConversationItem first = new ConversationItem(null);
        first.unread = true;
        EventBus.EventBus().post(first);

        // Same pipeline shape as syncMessages, but pages go to processSyncedMessages and the
        // observer never touches the view.
        Observable.mergeDelayError(observableList)
                .flatMap(messages -> processSyncedMessages(bcConversationList, messages))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<MyMessage>>() {
                    String channelId = channelIds.poll();

                    @Override
                    public void onSubscribe(Disposable d) {
                        messageDisposable = d;
                    }

                    @Override
                    public void onNext(List<MyMessage> messages) {
                        Logger.d("syncConversationMessageLoop接收onNext：" + channelId + "----" + channelIds.size());
                        channelId = channelIds.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page counts a round and starts the next one with the same list.
                        retryCount++;
                        retrySyncLoop(bcConversationList);
                    }

                    // A round that completes without error ends the loop here, so refreshAfterSync
                    // runs only through the finishing branch of a later call.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends server sync requests first, then read receipts; each starts its own merged stream and
     * returns without waiting.
     */
    private void refreshAfterSync(final List<BCConversation> bcConversationList) {
        sendSyncRequests(bcConversationList);
        sendReadReceipts(bcConversationList);
    }

    /**
     * Subscription of the running read-receipt stream; replaced on each sendReadReceipts call and
     * disposed in detachView.
     */
    private Disposable receiptDisposable;
    /**
     * Subscription of the running sync-request stream; replaced on each sendSyncRequests call and
     * disposed in detachView.
     */
    private Disposable syncDisposable;

    /**
     * Runs syncMessages inside a Single, so the loop that builds the requests executes on the
     * scheduler applySingleSchedulers picks; the emitted empty string is only a completion signal
     * and acceptSyncResult ignores it.
     */
    public void saveConversations(final List<BCConversation> bcConversations) {
        addDisposable(Single.<String>create(emitter -> syncThenEmit(bcConversations, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(aString -> acceptSyncResult(aString), Throwable::printStackTrace));

    }

    /**
     * Stores messages and the conversation row for one fetched channel, then puts it at the top of
     * the list. With a usable last-read id it loads both sides of that id in parallel; otherwise
     * it loads the latest 20 messages. Either way the row is saved and shown even when loading
     * fails, and getChannel() must be non-null because its type is read without a check.
     */
    private void loadConversationMessages(final BCConversation bcConversation) {

        // A blank last-read id or "0" means there is no position to load around.
        if (StringUtils.isNotBlank(bcConversation.getLastReadChatId()) && !"0".equals(bcConversation.getLastReadChatId())) {

            // Up to 100 messages from the last-read id, and up to 150 after it starting one
            // higher. Example: last-read "42" requests from "42" and from "43".
            Observable<ChatMessageList> messageListResp = ChatApi.getInstance()
                    .getMessages(bcConversation.getChannelId(), bcConversation.getLastReadChatId(), 0, 100);
            Observable<ChatMessageList> historyListResp = ChatApi.getInstance()
                    .getMessagesAfter(bcConversation.getChannelId(), String.valueOf(StringUtils.toLong(bcConversation.getLastReadChatId()) + 1), 0, 150);
            // zip waits for both pages and fails if either fails. The first argument comes from
            // the request after last-read and the second from the one at last-read, so the after
            // page's messages come first in the combined list.
            Observable.zip(historyListResp, messageListResp,
                            new BiFunction<ChatMessageList, ChatMessageList, BCConversation>() {
                                @Override
                                public BCConversation apply(ChatMessageList lRespMsg, ChatMessageList hRespMsg) throws Exception {
                                    List<MyMessage> lMessages = new ArrayList<>();
                                    if (lRespMsg != null && lRespMsg.getChats() != null && lRespMsg.getChats().getContent() != null) {
                                        lMessages.addAll(lRespMsg.getChats().getContent());
                                    }

                                    if (hRespMsg != null && hRespMsg.getChats() != null && hRespMsg.getChats().getContent() != null) {
                                        List<MyMessage> hMessages = hRespMsg.getChats().getContent();
                                        if (hMessages != null && hMessages.size() > 0) {
                                            lMessages.addAll(hMessages);
                                        }
                                    }
                                    // Caches are refreshed before the combined list is saved.
                                    ChatManger.getInstance().cacheMessageDb(bcConversation.getChannelId());
                                    ChatManger.getInstance().cacheUnreadCount(bcConversation.getChannelId());
                                    LocalRepository.getInstance().saveMessageList(lMessages, bcConversation.getChannel() != null &&
                                            bcConversation.getChannel().getType() == 2);
                                    // Special conversations take their send time from the
                                    // channel's cached message.
                                    if (ConversationUtils.isSpecialConversation(bcConversation)) {
                                        MyMessageDB message = ChatManger.getInstance().getCachedMessage(bcConversation.getChannelId());
                                        bcConversation.setSendAtLong(message.getCreatedAt());
                                        bcConversation.setSendAt(String.valueOf(message.getCreatedAt()));
                                    }
                                    List<BCConversationDB> bcConversationDBS = new ArrayList<>();
                                    // The row's type is copied from the channel before converting,
                                    // so the stored row carries the channel's type.
                                    bcConversation.setType(bcConversation.getChannel().getType());
                                    bcConversationDBS.add(ModelConverter.toBCConversationDB(bcConversation));
                                    LocalRepository.getInstance().saveConversations(bcConversationDBS);
                                    return bcConversation;
                                }
                            })
                    .compose(RxSchedulers.ioMain())
                    .subscribe(new ResultObserver<BCConversation>() {
                        @Override
                        public void onFail(String msg) {
                            // On failure the unchanged conversation row is still stored and added
                            // to the top, so a network error does not keep the fetched
                            // conversation off the list.
                            super.onFail(msg);
                            if (view != null) {
                                List<BCConversationDB> bcConversationDBS = new ArrayList<>();
                                bcConversation.setType(bcConversation.getChannel().getType());
                                bcConversationDBS.add(ModelConverter.toBCConversationDB(bcConversation));
                                LocalRepository.getInstance().saveConversations(bcConversationDBS);
                                //add conversation
                                view.addConversationToTop(bcConversation);
                                EventBus.EventBus().post(new ListPosition());

                            }
                        }

                        @Override
                        public void onSuccess(BCConversation conversation) {
                            if (view != null) {
                                //add conversation
                                view.addConversationToTop(bcConversation);
                                EventBus.EventBus().post(new ListPosition());
                            }
                        }
                    });
        } else {
            // No last-read position: fetch the newest 20 messages and store them with
            // syncConversationMessages.
            ChatApi.getInstance()
                    .getLatestMessages(bcConversation.getChannelId(), 0, 20)
                    .flatMap(respMsg -> syncConversationMessages(bcConversation, respMsg))
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<BCConversation>() {
                        @Override
                        public void onSuccess(BCConversation conversation) {
                            if (view != null) {
                                //add conversation
                                view.addConversationToTop(bcConversation);
                                EventBus.EventBus().post(new ListPosition());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            if (view != null) {
                                List<BCConversationDB> bcConversationDBS = new ArrayList<>();
                                bcConversation.setType(bcConversation.getChannel().getType());
                                bcConversationDBS.add(ModelConverter.toBCConversationDB(bcConversation));
                                LocalRepository.getInstance().saveConversations(bcConversationDBS);
                                //add conversation
                                view.addConversationToTop(bcConversation);
                                EventBus.EventBus().post(new ListPosition());
                            }
                        }
                    });
        }
    }

    /**
     * Reports the newest local message id of each conversation as read, one request per
     * conversation that has any local message; conversations without one are left out, and if none
     * qualify nothing is sent. Responses are not inspected and errors are swallowed, so each
     * receipt is sent once with no retry.
     */
    public void sendReadReceipts(List<BCConversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) return;
        // Only the latest batch is kept; a still-running earlier batch is cancelled.
        if (receiptDisposable != null) {
            receiptDisposable.dispose();
        }
        List<Observable<ResponseResult>> observableList = new ArrayList<>();
        ArrayDeque<String> channelIds = new ArrayDeque<>();
        for (BCConversation conversation : conversationList) {
            MyMessageDB myMessage = ChatManger.getInstance().getLatestMessage(conversation.getChannelId());
            if (myMessage != null) {
                observableList.add(ChatApi.getInstance().sendReadReceipt(conversation.getChannelId(), myMessage.getId()));
                channelIds.add(conversation.getChannelId());
            }

        }
        if (observableList.size() == 0) return;

        // mergeDelayError lets the remaining receipts go out even if one fails; polling channelIds
        // has no other effect.
        Observable.mergeDelayError(observableList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseResult>() {
            String channelId = channelIds.poll();

            @Override
            public void onSubscribe(Disposable d) {
                receiptDisposable = d;
            }

            @Override
            public void onNext(ResponseResult responseResult) {
                channelId = channelIds.poll();
            }

            @Override
            public void onError(Throwable e) {
                channelId = channelIds.poll();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a sync request for each conversation that is flagged needSyncMsg or is special and has
     * a local message. Special conversations use getSyncGroupMessages with only the message id,
     * others getSyncMessages with the channel id, message id and 15. Results and errors are
     * ignored as in sendReadReceipts.
     */
    public void sendSyncRequests(List<BCConversation> bcConversationList) {
        if (bcConversationList == null || bcConversationList.size() == 0) return;
        if (syncDisposable != null) {
            syncDisposable.dispose();
        }

        List<Observable<ResponseResult>> observableList = new ArrayList<>();
        ArrayDeque<String> channelIds = new ArrayDeque<>();
        for (BCConversation conversation : bcConversationList) {
            // saveConversationHeads sets this flag on a fetched head when its lastUpdateTime
            // differs from the stored one.
            if (!conversation.isNeedSyncMsg() && !ConversationUtils.isSpecialConversation(conversation)) continue;
            MyMessageDB myMessage = ChatManger.getInstance().getLatestMessage(conversation.getChannelId());
            if (myMessage != null) {
                if (ConversationUtils.isSpecialConversation(conversation)) {
                    observableList.add(ChatApi.getInstance().getSyncGroupMessages(myMessage.getId()));
                } else {
                    observableList.add(ChatApi.getInstance().getSyncMessages(conversation.getChannelId(), myMessage.getId(), 15));
                }
                channelIds.add(conversation.getChannelId());
            }
        }
        if (observableList.size() == 0) return;

        Observable.mergeDelayError(observableList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseResult>() {
            String channelId = channelIds.poll();

            @Override
            public void onSubscribe(Disposable d) {
                syncDisposable = d;
            }

            @Override
            public void onNext(ResponseResult responseResult) {
                channelId = channelIds.poll();
            }

            @Override
            public void onError(Throwable e) {
                channelId = channelIds.poll();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the archived conversations in a Single, warms their caches and builds a summary that
     * onSummaryLoaded passes to the view.
     */
    public void loadLocalConversations() {
        addDisposable(Single.<Map<String, Object>>create(emitter -> loadConversationSummary(emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(summaryMap -> onSummaryLoaded(summaryMap), Throwable::printStackTrace));
    }

    /**
     * Reads the two entries loadConversationSummary puts in the map, "list" and "des"; the
     * unchecked casts hold because that method fills both keys with those types.
     */
    private void onSummaryLoaded(Map<String, Object> summaryMap){
        if (view != null){
            List<BCConversation> bcConversationList = (List<BCConversation>) summaryMap.get("list");
            String description = (String)summaryMap.get("des");
            view.onArchiveListLoaded(bcConversationList,description);
        }
    }

    /**
     * Cancels the three tracked streams after the base class detaches; the one-off requests such
     * as mute, flag, hide and fetch are not disposed here and rely on their null-view checks.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (messageDisposable != null) {
            messageDisposable.dispose();
        }
        if (receiptDisposable != null) {
            receiptDisposable.dispose();
        }
        if (syncDisposable != null) {
            syncDisposable.dispose();
        }
    }

    /**
     * Sends a one-item channel list to archiveChannels with the given flag and, on success, lets
     * the view move the row with archiveConversation. On failure only the HUD is dismissed; the
     * view gets no message.
     */
    public void setConversationsMute(final String channelId, final boolean mute, final BCConversation conversation) {
        List<String> conversationsMute = new ArrayList<>();
        conversationsMute.add(channelId);
        progressHud = ProgressHudHelper.createAndShow(view.getActivity());
        ChannelApi.getInstance().archiveChannels(conversationsMute, mute).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map stringObjectMap) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.archiveConversation(conversation);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        progressHud.dismiss();
                    }
                });
    }

    /**
     * Hides the channel on the server, then in the flatMap deletes its messages, online entries,
     * files under the storage directories and the conversation row locally, so these deletes
     * happen only when the hide call emits a result. The view then removes the row and a
     * ListPosition event is posted; failures go to onHideFailed.
     */
    public void hideConversation(final String channelId, final BCConversation conversation, boolean isDelLocalHis) {
        ChannelApi.getInstance().hideChannel(channelId, isDelLocalHis).
                flatMap(new Function<Map<String, Object>, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(Map<String, Object> transfer) throws Exception {
                        // isDelLocalHis only goes to the server; the local deletes below run
                        // regardless of it.
                        LocalRepository.getInstance().deleteMessagesByChannel(channelId);
                        LocalRepository.getInstance().deleteOnlineByKey(channelId);
                        FileUtils.deleteFromStorageDirs(channelId);
                        LocalRepository.getInstance().deleteConversation(channelId);
                        return RxSchedulers.wrap(transfer);
                    }
                }).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        if (view != null) {
                            //remove conversation
                            view.removeConversation(conversation);
                            EventBus.EventBus().post(new ListPosition());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (view != null) {
                            view.onHideFailed(msg);
                        }
                    }
                });
    }

    /**
     * Always reloads the archive summary, then either loads the active list from the database when
     * the in-memory primaryConversations list exists and is empty, or, when it is null or already
     * filled, only refreshes caches for the active conversations. The database load with true also
     * starts refreshChannelsAsync.
     */
    public void loadConversations() {
        loadLocalConversations();
        if (null != ChatManger.getInstance().primaryConversations && ChatManger.getInstance().primaryConversations.size() == 0) {
            loadChannelsFromDb(true);
        } else {
            refreshChannelsAsync();
        }

    }

    /**
     * Reads the active conversations and hands them to the view through showConversations; with
     * refresh true, loadChatList also starts refreshChannelsAsync before emitting.
     */
    public void loadChannelsFromDb(boolean refresh) {
        addDisposable(Single.<List<BCConversation>>create(emitter -> loadChatList(refresh, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(bcConversations -> showConversations(bcConversations), Throwable::printStackTrace));
    }

    /**
     * Starting point of a server sync: tells the view a sync started, reads the newest stored
     * conversation update time, and fetches heads changed since it.
     */
    public void fetchConversationList() {
        if (view != null) {
            view.onSyncStarted();
        }

        addDisposable(
                Single.<Long>create(emitter -> loadLatestTime(emitter))
                        .compose(RxSchedulers::applySingleSchedulers)
                        .subscribe(aLong -> fetchConversationsSince(aLong), Throwable::printStackTrace));
    }

    /**
     * Fetches conversation heads newer than time and stores them in saveConversationHeads, which
     * also starts syncMessages for pending conversations, then reloads local lists. A failure
     * shows an error toast and, while logged in, schedules the whole fetchConversationList again
     * after 3000 ms, with no limit on attempts.
     */
    public void fetchConversationsSince(long time) {
        Logger.i("getListConversation --> time:" + time);

        ChannelApi.getInstance().fetchChannelHeads(time)
                .flatMap(respListHead -> saveConversationHeads(respListHead))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<BCConversation>>() {

                    @Override
                    public void onSuccess(List<BCConversation> conversations) {
                        loadLocalConversations();
                        // the groups' members, whom their rows name (senders, titles, avatars)
                        GroupChatHandler.getInstance().queryAllGroupMembers(ChannelRepository.getInstance().getChannels());
                        // A null or empty pending list ends the view's sync state right away.
                        if ((conversations == null || conversations.size() == 0) && view != null) {
                            view.onSyncFinished();
                        }
                        // Reloads the archive summary again and refreshes the active list or its
                        // caches.
                        loadConversations();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils2.showError(msg);
                        if (UserSessionManager.isLoggedIn()) {
                            new Handler().postDelayed(() -> fetchConversationList(), 3000);
                        }
                    }
                });
    }

    /**
     * Fetches one channel's conversation and, if the view is attached and the result has a
     * non-blank channel id, loads its messages and adds it to the top via
     * loadConversationMessages; failures go to view.onFetchFailed.
     */
    public void fetchConversation(final String channelId) {
        ChannelApi.getInstance().fetchChannel(channelId).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<BCConversation>() {
                    @Override
                    public void onSuccess(BCConversation bcConversation) {
                        if (view != null && bcConversation != null && StringUtils.isNotBlank(bcConversation.getChannelId())) {
                            loadConversationMessages(bcConversation);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (view != null) {
                            view.onFetchFailed(msg);
                        }
                    }
                });
    }

    /**
     * Sets the stored conversation's hasAitUnRead flag to 1 and saves it; for a message with
     * status 10 or 1 it also posts a ConversationItem whose lastMessage holds the channel id and
     * whose muted field is true. The conversation row must exist, since it is used without a null
     * check.
     */
    private void markAitRead(MyMessage myMessage) {
        BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationDb(myMessage.getChannelId());
        bcConversationDB.setHasAitUnRead(1);
        LocalRepository.getInstance().saveConversationLocal(bcConversationDB);
        if (myMessage.getStatus() == 10 || myMessage.getStatus() == 1) {
            ConversationItem conversationItem = new ConversationItem(null);
            conversationItem.lastMessage = myMessage.getChannelId();
            conversationItem.muted = true;
            EventBus.EventBus().post(conversationItem);
        }
    }

    /**
     * Handles one page from syncMessages: stores it under its conversation, updates read and
     * received marks, caches, isAitMe state and send times, marks the conversation done when the
     * page reaches its chatId, and posts row updates. The page's channel is taken from its first
     * message, and a logged-out user gets an empty list with nothing stored.
     */
    private ObservableSource<List<MyMessage>> processNewMessages(List<BCConversation> conversationList, ChatMessageList messageList) throws Exception {
        List<MyMessage> msgList = new ArrayList<>();
        if (!UserSessionManager.isLoggedIn()) {
            return RxSchedulers.wrap(msgList);
        }
        // A page without chats or content counts as empty, and only the final wrap runs.
        if (messageList.getChats() != null && messageList.getChats().getContent() != null)
            msgList = messageList.getChats().getContent();
        if (msgList.size() > 0) {
            String latChannelId = msgList.get(0).getChannelId();
            BCConversation bcConversation1 = null;
            BCConversation virtualConversation = null;
            boolean isGroup = false;
            // Only the first conversation with the page's channel id is used; if none matches, the
            // page is not saved but the cache steps below still run for that channel.
            for (BCConversation bcConversation : conversationList) {
                if (null != latChannelId && latChannelId.equals(bcConversation.getChannelId())) {
                    if (ConversationUtils.isSpecialConversation(bcConversation)) {
                        virtualConversation = bcConversation;
                    }
                    bcConversation1 = bcConversation;
                    isGroup = bcConversation.getChannel() != null && bcConversation.getChannel().getType() == 2;
                    LocalRepository.getInstance().saveMessageList(msgList, isGroup);
                    // Failures while marking read or received are printed and ignored, so the rest
                    // of the page is still processed.
                    try {
                        LocalRepository.getInstance().markMessagesRead(bcConversation.getChannelId(), bcConversation.getLastReadChatId());
                        LocalRepository.getInstance().markMessagesReceived(bcConversation.getChannelId(), bcConversation.getMaxReceivedChatId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // In type-2 channels, which this code treats as groups, only the first unread message
            // from sender type 2 with isAitMe true triggers markAitRead.
            if (isGroup) {
                for (MyMessage msg : msgList) {
                    if (msg.getSenderType() == 2 && !msg.isRead() && msg.isAitMe()) {
                        markAitRead(msg);
                        break;
                    }
                }
            }
            // Caches are refreshed after the page is saved, and the two lookups below read them.
            ChatManger.getInstance().cacheMessageDb(latChannelId);
            ChatManger.getInstance().cacheUnreadCount(latChannelId);
            MyMessageDB messageDb = ChatManger.getInstance().getLatestMessage(latChannelId);
            MyMessageDB myMessage = ChatManger.getInstance().getCachedMessage(latChannelId);
            // When the page belongs to a special conversation whose send time is older than the
            // cached message's createdAt, the newer time is copied to the last special
            // conversation in ChatManger's list (posting a ConversationItem with unread set), to
            // the conversation from the input list, and to its stored row. Example: send time 1000
            // and createdAt 1500 move all three to 1500.
            if (myMessage != null && virtualConversation != null && virtualConversation.getSendAtLong() < myMessage.getCreatedAt()) {
                BCConversation botConversation = null;
                List<BCConversation> bcConversations = ChatManger.getInstance().getAllConversations();

                // The loop keeps the last match, not the first.
                for (BCConversation conversation : bcConversations) {
                    if (ConversationUtils.isSpecialConversation(conversation)) {
                        botConversation = conversation;
                    }
                }
                if (botConversation != null) {
                    botConversation.setSendAtLong(myMessage.getCreatedAt());
                    botConversation.setSendAt(String.valueOf(myMessage.getCreatedAt()));
                    ConversationItem conversationItem = new ConversationItem(null);
                    conversationItem.unread = true;
                    EventBus.EventBus().post(conversationItem);
                }
                virtualConversation.setSendAtLong(myMessage.getCreatedAt());
                virtualConversation.setSendAt(String.valueOf(myMessage.getCreatedAt()));
                BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationDb(latChannelId);
                bcConversationDB.setSendAtLong(myMessage.getCreatedAt());
                bcConversationDB.setSendAt(String.valueOf(myMessage.getCreatedAt()));
                LocalRepository.getInstance().saveConversationLocal(bcConversationDB);
            }
            // If the newest stored message id is below the page's first message id, that first
            // message is cached.
            if (messageDb != null && messageDb.getId() < StringUtils.toLong(msgList.get(0).getId())) {
                ChatManger.getInstance().cacheMessage(msgList.get(0));
            }
            // Marks the conversation done, with unreadMessage -1000 and its pending-sync row
            // deleted, when the page has 1 to 999 messages, its first message id is at least
            // chatId and the conversation is not special. Example: chatId 520 and a first id of
            // 530 mark it done, and retrySyncLoop then skips it.
            if (msgList.size() > 0 && msgList.size() < 1000 && bcConversation1 != null &&
                    bcConversation1.getChatId() <= StringUtils.toLong(msgList.get(0).getId()) && !ConversationUtils.isSpecialConversation(bcConversation1)) {
                bcConversation1.setUnreadMessage(-1000);
                LocalRepository.getInstance().deleteSynMsgByKey(bcConversation1.getChannelId());
            }
            // Received reports go out only for non-group channels.
            if (!isGroup) {
                reportMessageReceived(ChatManger.getInstance().getLatestMessage(latChannelId));
            }
            // Copies the cached message's send time to the row and posts it so the list can
            // refresh that row.
            if (myMessage != null && bcConversation1 != null) {
                bcConversation1.setSendAtLong(myMessage.getCreatedAt());
                bcConversation1.setSendAt(String.valueOf(myMessage.getCreatedAt()));
                ConversationItem conversationItem = new ConversationItem(bcConversation1);
                EventBus.EventBus().post(conversationItem);
            }
        }
        return RxSchedulers.wrap(msgList);
    }

    /**
     * This is the retry version of processNewMessages. Any page shorter than the 100 requested
     * marks its channel as done, and an empty page marks the first special conversation as done.
     */
    private ObservableSource<List<MyMessage>> processSyncedMessages(List<BCConversation> bcConversationList, ChatMessageList messages) throws Exception {
        List<MyMessage> msgList = new ArrayList<>();
        if (!UserSessionManager.isLoggedIn()) {
            return RxSchedulers.wrap(msgList);
        }
        if (messages.getChats() != null && messages.getChats().getContent() != null)
            msgList = messages.getChats().getContent();

        if (msgList.size() > 0) {
            String latChannelId = msgList.get(0).getChannelId();
            boolean isGroup = false;
            for (BCConversation bcConversation : bcConversationList) {
                // Non-matching conversations are skipped; the first match is used and the loop
                // ends.
                if (null == latChannelId || !latChannelId.equals(bcConversation.getChannelId())) continue;
                if (msgList.size() < 100) {
                    bcConversation.setUnreadMessage(-1000);
                    if (!ConversationUtils.isSpecialConversation(bcConversation))
                        LocalRepository.getInstance().deleteSynMsgByKey(bcConversation.getChannelId());
                }
                isGroup = bcConversation.getChannel() != null && bcConversation.getChannel().getType() == 2;
                // Unlike processNewMessages, errors from saving or marking here are not caught, so
                // they fail the round and lead to another retry.
                LocalRepository.getInstance().saveMessageList(msgList, isGroup);
                LocalRepository.getInstance().markMessagesRead(bcConversation.getChannelId(), bcConversation.getLastReadChatId());
                LocalRepository.getInstance().markMessagesReceived(bcConversation.getChannelId(), bcConversation.getMaxReceivedChatId());
                break;
            }
            // No special send-time, isAitMe or row-update handling happens here; only caches, the
            // latest-message cache and the received report.
            ChatManger.getInstance().cacheMessageDb(latChannelId);
            ChatManger.getInstance().cacheUnreadCount(latChannelId);
            MyMessageDB messageDb = ChatManger.getInstance().getLatestMessage(latChannelId);
            if (messageDb != null && messageDb.getId() < StringUtils.toLong(msgList.get(0).getId())) {
                ChatManger.getInstance().cacheMessage(msgList.get(0));
            }
            if (!isGroup) {
                reportMessageReceived(ChatManger.getInstance().getLatestMessage(latChannelId));
            }
        } else {
            // An empty page carries no channel id to match on.
            for (BCConversation bcConversation : bcConversationList) {
                if (ConversationUtils.isSpecialConversation(bcConversation)) {
                    bcConversation.setUnreadMessage(-1000);
                    break;
                }
            }
        }
        return RxSchedulers.wrap(msgList);
    }

    /**
     * syncMessages only starts its stream and returns, so the success signal does not wait for any
     * page.
     */
    private void syncThenEmit(List<BCConversation> bcConversation, SingleEmitter<String> emitter) throws Exception {
        syncMessages(bcConversation);
        emitter.onSuccess("");
    }

    private void acceptSyncResult(String aString) throws Exception {
    }

    /**
     * Result handler of refreshChannelsAsync; the string itself is ignored.
     */
    private void onSyncDone(String aString) throws Exception {
        if (view != null) view.onStatusRefresh();
        EventBus.EventBus().post(new ListPosition());
    }

    /**
     * Ends the view's sync state; syncMessages calls it on the UI thread when nothing needs
     * fetching.
     */
    private void refreshList() {
        if (view != null) {
            view.onSyncFinished();
        }
    }

    // Marks the locally stored messages of the conversation as read and received.
    private static void markConversationRead(BCConversation conversation) {
        // Does nothing when logged out; the unread cache is refreshed between the read and
        // received marks.
        if (UserSessionManager.isLoggedIn()) {
            LocalRepository.getInstance().markMessagesRead(conversation.getChannelId(), conversation.getLastReadChatId());
            ChatManger.getInstance().cacheUnreadCount(conversation.getChannelId());
            LocalRepository.getInstance().markMessagesReceived(conversation.getChannelId(), conversation.getMaxReceivedChatId());
        }
    }

    /**
     * Builds the archive summary: all archived conversations with their caches warmed, and as
     * description the title of the first one, or an empty string when there are none.
     */
    private void loadConversationSummary(SingleEmitter<Map<String, Object>> emitter) throws Exception {
        Map<String, Object> summaryMap = new HashMap<>();
        List<BCConversation> conversations = LocalRepository.getInstance().getArchivedConversations();
        StringBuilder description = new StringBuilder();
        for (BCConversation conversation : conversations) {
            ChatManger.getInstance().cacheMessageDb(conversation.getChannelId());
            ChatManger.getInstance().cacheUnreadCount(conversation.getChannelId());
        }
        if (!conversations.isEmpty()) {
            description.append(ConversationHelper.getConversationTitle(conversations.get(0)));
        }
        summaryMap.put("list", conversations);
        summaryMap.put("des", description.toString());
        emitter.onSuccess(summaryMap);
    }

    /**
     * The isNeedSyncMsg flag only decides whether refreshChannelsAsync is also started; no
     * messages are synced here.
     */
    private void loadChatList(boolean isNeedSyncMsg, SingleEmitter<List<BCConversation>> emitter) throws Exception {
        Logger.d("getChatListFromDB start");
        List<BCConversation> conversations = LocalRepository.getInstance().getActiveConversations();
        if (isNeedSyncMsg) refreshChannelsAsync();
        Logger.d("getChatListFromDB end");
        emitter.onSuccess(conversations);
    }

    /**
     * A null list or detached view is ignored.
     */
    private void showConversations(List<BCConversation> bcConversations) throws Exception {
        if (bcConversations != null && view != null) {
            view.onConversationsLoaded(bcConversations);
        }
    }

    /**
     * Merges fetched heads into local storage and starts the message sync. Each head becomes a
     * conversation row that keeps the local draft fields, hasAitUnRead flag and the later send
     * time, a pending-sync row unless its channel type is 5, and a channel row. It then reads back
     * the pending-sync conversations, passes them to saveConversations and emits that list, which
     * is what fetchConversationsSince receives.
     */
    private ObservableSource<List<BCConversation>> saveConversationHeads(ListHead respListHead) throws Exception {
        // Null or empty head content becomes an empty list, so the saves below run with empty
        // lists and only the read-back has effect.
        List<BCConversation> bcConversationList = respListHead.getHeads().getContent() != null && respListHead.getHeads().getContent().size() > 0
                ? respListHead.getHeads().getContent() : new ArrayList<BCConversation>();
        //待同步消息会话
        List<SynMsgConversationDB> synMsgConversationDBS = new ArrayList<>();
        //保存的会话
        List<BCConversationDB> bcConversationDBS = new ArrayList<>();
        //需要保存的频道
        List<ChannelBeanDB> channelBeanDBList = new ArrayList<>();
        for (BCConversation convesation : bcConversationList) {
            BCConversation bcConversation = LocalRepository.getInstance().getConversation(convesation.getChannelId());
            BCConversationDB bcConversationDB = ModelConverter.toBCConversationDBWithSync(convesation, false);
            if (bcConversation != null) {
                bcConversationDB.setHasAitUnRead(bcConversation.isHasAitUnRead() ? 1 : 0);
                bcConversationDB.setDraftText(bcConversation.getDraftText());
                bcConversationDB.setDraftOrgText(bcConversation.getDraftOrgText());
                bcConversationDB.setDraftRelevancyType(bcConversation.getDraftRelevancyType());
                bcConversationDB.setDraftRelevancyLocalId(bcConversation.getDraftRelevancyLocalId());
                // The later of the two send times wins. Example: local 2000 and fetched 1500 keep
                // 2000.
                if (bcConversation.getSendAtLong() > bcConversationDB.getSendAtLong()) {
                    bcConversationDB.setSendAt(bcConversation.getSendAt());
                    bcConversationDB.setSendAtLong(bcConversation.getSendAtLong());
                }
                bcConversationDBS.add(bcConversationDB);
                // A blank fetched lastUpdateTime leaves needSyncMsg unchanged; otherwise the head
                // needs a sync when the time differs from the stored one.
                if (StringUtils.isNotBlank(convesation.getLastUpdateTime())) {
                    convesation.setNeedSyncMsg(!convesation.getLastUpdateTime().equals(bcConversation.getLastUpdateTime()));
                }
            } else {
                bcConversationDBS.add(bcConversationDB);
            }
            if (convesation.getChannel() != null && convesation.getChannel().getType() != 5) {
                synMsgConversationDBS.add(ModelConverter.toSynMsgConversationDB(convesation));
            } else if (convesation.getChannel() == null) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setType(1);
                channelBean.setStatus(10);
                channelBean.setId(convesation.getChannelId());
                convesation.setChannel(channelBean);
                synMsgConversationDBS.add(ModelConverter.toSynMsgConversationDB(convesation));
            }
            if (convesation.getChannel() != null) {
                channelBeanDBList.add(ModelConverter.toChannelBeanDB(convesation.getChannel()));
                convesation.setType(convesation.getChannel().getType());
            } else {
                convesation.setType(1);
            }
        }
        // Channels are saved first, then conversations, then pending-sync rows; the read-back
        // after them returns whatever getSynMsgConversations holds, not only these heads.
        LocalRepository.getInstance().saveChannelsByType(channelBeanDBList);
        LocalRepository.getInstance().saveConversations(bcConversationDBS);
        LocalRepository.getInstance().saveSynMsgConversations(synMsgConversationDBS);
        List<BCConversation> bcConversations = LocalRepository.getInstance().getSynMsgConversations();
        // Starts syncMessages for those conversations without waiting for it.
        saveConversations(bcConversations);
        return RxSchedulers.wrap(bcConversations);
    }

    /**
     * Stores one page of messages for a single conversation, treating a null page as empty,
     * refreshes its caches, updates a special conversation's send time from the cached message,
     * and saves the conversation row with its channel's type; the channel must be non-null.
     */
    private static ObservableSource<BCConversation> syncConversationMessages(BCConversation bcConversation, ChatMessageList respMsg) throws Exception {
        List<MyMessage> msgList = new ArrayList<>();
        if (respMsg != null && respMsg.getChats() != null && respMsg.getChats().getContent() != null)
            msgList = respMsg.getChats().getContent();

        ChatManger.getInstance().cacheMessageDb(bcConversation.getChannelId());
        ChatManger.getInstance().cacheUnreadCount(bcConversation.getChannelId());
        LocalRepository.getInstance().saveMessageList(msgList, bcConversation.getChannel() != null &&
                bcConversation.getChannel().getType() == 2);
        if (ConversationUtils.isSpecialConversation(bcConversation)) {
            MyMessageDB message = ChatManger.getInstance().getCachedMessage(bcConversation.getChannelId());
            bcConversation.setSendAtLong(message.getCreatedAt());
            bcConversation.setSendAt(String.valueOf(message.getCreatedAt()));
        }
        List<BCConversationDB> bcConversationDBS = new ArrayList<>();
        bcConversation.setType(bcConversation.getChannel().getType());
        bcConversationDBS.add(ModelConverter.toBCConversationDB(bcConversation));
        LocalRepository.getInstance().saveConversations(bcConversationDBS);
        return RxSchedulers.wrap(bcConversation);
    }

    /**
     * Emits the newest stored conversation update time, which fetchConversationsSince uses as the
     * lower bound for heads.
     */
    private void loadLatestTime(SingleEmitter<Long> emitter) throws Exception {
        emitter.onSuccess(LocalRepository.getInstance().getMaxConversationUpdateTime());
    }
}
