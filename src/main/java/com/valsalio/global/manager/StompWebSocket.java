/*
 * Keeps one STOMP-over-WebSocket chat connection alive and turns each incoming frame into local
 * database writes, in-memory cache refreshes, EventBus posts and calls on registered listeners.
 * create() first caches the latest stored message of each channel and only then opens the socket;
 * once the socket opens, the user topic is subscribed, and a type-205 frame then subscribes the
 * listed destinations and reports the connection as up. The error, close and missed-heartbeat
 * callbacks notify the status listeners and request a rebuild that runs after a 3000 ms delay.
 * Frames passed to handleSocketMessage go through socketLogic, which picks a branch by the numeric
 * type and re-parses the raw JSON into the payload class that branch needs. Topic subscriptions
 * and background jobs share one map of Disposables, so onDestroy and releaseSocket cancel both.
 */
package com.valsalio.global.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.manager.NetWorkState;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.AppConfig;
import com.valsalio.global.GlobalApplication;
import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.manager.im.ConversationDeleteNotifier;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.NewsWarningToneData;
import com.valsalio.global.model.bean.PCOnlineStatusResponse;
import com.valsalio.global.model.bean.RemindSettingNewDto;
import com.valsalio.global.model.bean.common.LoginOutReason;
import com.valsalio.global.model.bean.im.ArchiveBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.ClearMessageBean;
import com.valsalio.global.model.bean.im.DestructBean;
import com.valsalio.global.model.bean.im.KeyboardInputtingBean;
import com.valsalio.global.model.bean.im.MessageEmojiBean;
import com.valsalio.global.model.bean.im.MessageIsReadBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OnlineBean;
import com.valsalio.global.model.bean.im.PcOnlineBean;
import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.SessionMessageRepository;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.RingtonePlayer;
import com.valsalio.global.utils.UserSessionManager;

import app.chat.ConversationHelper;
import app.event.ConversationDetailState;
import app.event.ConversationFlags;
import app.event.ConversationItem;
import app.event.DestructBeanHolder;
import app.event.DraftState;
import app.event.ListPosition;
import app.event.MessageHolder;
import app.event.PcOnlineStatusHolder;

import com.valsalio.imui.messages.MessageReadState;

import app.debug.Logger;

import tone.ToneOption;

import listener.SocketStatusListener;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import schedulers.RxSchedulers;
import net.ellazo.NetworkUtils2;

import analytics.Analytics;

import ua.naiksoftware.stomp.BaseStompSocket;
import ua.naiksoftware.stomp.StompSocketDelegateDefaults;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;

import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * Serves as both the socket and its own delegate. The constructor registers this instance, so the
 * lifecycle callbacks below receive the open, error, close and heartbeat-failure events of the
 * client it creates. Fields such as mStompClient, isConnecting, isFirstSubscribe and netWorkEnable
 * are used here without being declared, so they come from BaseStompSocket.
 */
public class StompWebSocket extends BaseStompSocket implements BaseStompSocket.StompSocketDelegate {

    /**
     * Static, so every instance and every screen shares one set of status listeners. It is a
     * copy-on-write list, so each loop over it works on a snapshot: a register or unregister made
     * during a callback does not disturb the loop already running.
     */
    public static List<SocketStatusListener> listenerList = new CopyOnWriteArrayList<>();

    /**
     * Maps a key to the Disposable that must be cancelled. Topic subscriptions are keyed by their
     * destination path, and background jobs use the fixed keys "s", "d" and "Notify". The map is
     * null until addDisposable first runs, which is why every reader checks it for null.
     */
    protected Map<String, Disposable> subscribeList;

    /**
     * Disposed and set to null in onDestroy.
     */
    private Disposable mStompClientLifecycle;

    // 震动/播放铃声间隔时间
    private static final int VIBRATE_SPACE_TIME = 2000;
    /**
     * Both gaps are compared with a strict greater-than in isFastVibrate and isFastPlaySound, so a
     * gap of exactly 2000 ms still counts as too fast.
     */
    private static final int PLAY_SOUND_SPACE_TIME = 2000;
    // 最后一次震动时间
    private static long lastVibrateTime = 0;
    // 最后一次播放声音时间
    private static long lastPlaySoundTime = 0;

    /**
     * Registers this object as a delegate of itself before any client exists, so the first
     * createSocket already reports its events back here.
     */
    public StompWebSocket() {
        addStompSocketDelegate(this);
    }

    /**
     * Per-instance chat listeners. They are called from several threads: directly on the thread
     * that runs socketLogic (frame types 105 and 103), in Rx success callbacks after
     * applySingleSchedulers, and from ThreadUtils2.runAsync in handleMessage2. A listener must
     * therefore not assume which thread calls it.
     */
    private final List<StompWebSocketManger.MessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * The headers are rebuilt for each connect, so the Authorization value carries the token and
     * timestamp of this attempt and not those of an earlier one.
     */
    @Override
    public void connect(StompClient mStompClient) {
        //设置请求头
        List<StompHeader> headerList = getStompHeaders();
        mStompClient.connect(headerList);
    }

    /**
     * Leaves client setup to the shared default behaviour of the delegate.
     */
    @Override
    public void onClientCreated(StompClient stompClient) {
        StompSocketDelegateDefaults.onClientCreated(this, stompClient);
    }

    /**
     * 订阅消息
     *
     * @param destinations 订阅的地址
     */
    public void subscribeMsg(Set<String> destinations) {
        // Each destination goes through addOneTopic, which first cancels any live subscription
        // with the same path. Sending a destination that is already subscribed therefore replaces
        // that subscription instead of adding a second one.
        for (String destination : destinations) {
            addOneTopic(destination);
        }
    }

    /**
     * isFirstSubscribe is raised before the user topic is subscribed, so the first type-205 frame
     * after this open fires onConnected exactly once.
     */
    @Override
    public void onSocketOpened(LifecycleEvent lifecycleEvent) {
        isFirstSubscribe = true;
        //连接成功 订阅个人消息
        getUserTopics();
    }

    /**
     * Listeners hear onDisconnected even when reconnectSocket then returns early because a rebuild
     * is already in progress or the device is offline.
     */
    @Override
    public void onSocketError(LifecycleEvent lifecycleEvent) {
        //错误 重新连接
        for (SocketStatusListener statusListener : listenerList) {
            statusListener.onDisconnected();
        }
        reconnectSocket();
    }

    /**
     * Treated the same as an error: listeners are told the socket is down, and a rebuild is
     * requested under the same guards.
     */
    @Override
    public void onSocketClosed(LifecycleEvent lifecycleEvent) {
        //关闭连接
        for (SocketStatusListener statusListener : listenerList) {
            statusListener.onDisconnected();
        }
        reconnectSocket();
    }

    /**
     * A missed server heartbeat is handled like a close. reconnectSocket tears the old client down
     * in onDestroy before it builds a new one.
     */
    @Override
    public void onSocketFailedServerHeartbeat(LifecycleEvent lifecycleEvent) {
        //心跳断开 关闭连接 重新创建
        for (SocketStatusListener statusListener : listenerList) {
            statusListener.onDisconnected();
        }
        reconnectSocket();
    }

    /**
     * No separator is inserted, so the configured domain must already end with a slash for the
     * path to come out right.
     */
    @Override
    public String getSocketUrl() {
        return AppConfig.getCurrentDomain() + "ws/websocket";
    }

    /**
     * Does nothing while isConnecting is set or no network is available. onDestroy sets
     * isConnecting, so once a rebuild starts, further calls from the socket callbacks return early
     * until the flag is cleared again. The rebuild is posted with a Handler created on the calling
     * thread, so that thread needs a Looper. This is the case when the call comes through
     * onNetWorkStatusChange, which runs it on the UI thread.
     */
    @Override
    public void reconnectSocket() {
        if (isConnecting || !NetworkUtils2.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        // Recorded once for each attempt that passes the guard, not for each failure callback.
        Analytics.trackEvent("health_check");
        // Tears down the old client and cancels every entry of subscribeList, including the "s",
        // "d" and "Notify" jobs, before listeners are told that a reconnect is under way.
        onDestroy();
        for (SocketStatusListener statusListener : listenerList) {
            statusListener.onReconnecting();
        }
        Logger.trace("重新创建连接中。。。");
        // The new socket is built 3000 ms later. In the meantime isConnecting stays set, so
        // repeated failures during the delay do not queue more rebuilds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createSocket();
                subscribeContact();
            }
        }, 3000);
    }

    @Override
    public void createSocket() {
        // The order matters. The base class first builds the client, connectSocket then starts the
        // connection, and subscribeContact registers the "d" observer again, because an earlier
        // onDestroy removed it from subscribeList.
        super.createSocket(); // 调用基类方法进行连接
        connectSocket();
        subscribeContact();
    }

    @Override
    public void releaseSocket() {
        // After the base class releases the client, every subscription and background job in
        // subscribeList is disposed so nothing keeps feeding the old socket.
        super.releaseSocket();
        unSubscribe();
    }

    @Override
    public void handleSocketMessage(StompMessage stompMessage, ChatSocketBean<Object> msg, String json) {
        // The frame is dispatched before the callback is sent. Many branches of socketLogic only
        // schedule background work, so the "/message/callback" acknowledgement can go out before
        // that work has finished.
        socketLogic(stompMessage, msg, json);
        String jobId = msg.getJobId();
        // A frame without a job id, or with a blank one, gets no acknowledgement. That includes
        // frames of types that socketLogic ignores.
        if (StringUtils.isNotBlank(jobId)) {
            sendStompMsg("/message/callback", jobId);
        }
    }

    /**
     * Returns the live list and not a copy, so a caller that changes it changes which listeners
     * this socket notifies.
     */
    public List<StompWebSocketManger.MessageListener> getMessageListeners() {
        return messageListeners;
    }

    /**
     * States are compared by enum name. NONE marks the network as gone and tells the status
     * listeners; every other state marks it as available and asks for a reconnect. Both steps run
     * on the UI thread of the given activity, which also gives the Handler in reconnectSocket the
     * main Looper.
     */
    public void onNetWorkStatusChange(NetWorkState netWorkState, BaseActivity context) {
        //网络恢复再收到消息时重新连接 通过重新连接
        if (NetWorkState.NONE.name().equals(netWorkState.name())) {
            //没网了
            netWorkEnable = false;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SocketStatusListener statusListener : listenerList) {
                        statusListener.onNetworkLost();
                    }
                }
            });
        } else {
            netWorkEnable = true;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectSocket();
                }
            });
        }
    }


    /**
     * The socket is opened only after the latest stored message of each channel has been loaded
     * into the ChatManger cache. Incoming frames can then be merged with what is already cached.
     * If the load fails, the error is printed and createSocket is not called.
     */
    public void create() {
        // Kept under key "s" so that onDestroy and releaseSocket can cancel it. If "s" is already
        // in the map, this call's Disposable is not stored, although its work still runs.
        addDisposable("s", Single.create(emitter ->
                {
                    List<MyMessageDB> myMessageDbs = LocalRepository.getInstance().getLatestMessagePerChannel();
                    for (MyMessageDB messageDB : myMessageDbs) {
                        ChatManger.getInstance().cacheLatestMessageDb(messageDB);
                    }
                    emitter.onSuccess("");
                }).compose(RxSchedulers::applySingleSchedulers)
                .subscribe(v -> {
                    createSocket();
                }, Throwable::printStackTrace));
    }

    /**
     * Sends a plain frame with the given body to the destination. It does nothing while no client
     * exists, for example before createSocket or after a release that sets the client to null.
     */
    public void sendStompMsg(String createPositionPath, String extraInfo) {
        if (mStompClient != null) {
            mStompClient.send(createPositionPath, extraInfo).subscribe();
        }

    }

    public void sendStompMsg2(String createPositionPath, String extraInfo, String data) {
        if (mStompClient != null) {
            // Builds the SEND frame by hand so it can carry a receipt-id header next to the
            // destination. socketLogic reads that header back from incoming frames, and types 301
            // and 306 use it to pass a receipt to the listeners.
            mStompClient.send(new StompMessage("SEND", Arrays.asList(new StompHeader("destination", createPositionPath), new StompHeader("receipt-id", extraInfo)), data)).subscribe();
        }
    }

    public void onDestroy() {
        // The flag is raised first, so reconnect requests that arrive during teardown return
        // early.
        isConnecting = true;
        // disconnect is called only on a connected client. A client that is still connecting or
        // already closed is left alone.
        if (mStompClient != null && mStompClient.isConnected()) {
            mStompClient.disconnect();
        }
        if (mStompClientLifecycle != null) {
            mStompClientLifecycle.dispose();
            mStompClientLifecycle = null;
        }
        // Clears every key in subscribeList, not only the topic paths, so the "s", "d" and
        // "Notify" jobs are cancelled as well.
        unSubscribe();
    }

    public void getUserTopics() {
        // Goes through addOneTopic, so calling this again, as the DraftState observer does,
        // replaces the user subscription instead of stacking a second one.
        addOneTopic("/user/" + UserSessionManager.getCurrentUserId());
    }

    @NonNull
    private List<StompHeader> getStompHeaders() {
        List<StompHeader> headers = new ArrayList<>();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("posId", UserSessionManager.getUserToken());
        objectMap.put("timeStamp", System.currentTimeMillis());
        String objectJsonStr = JSONUtil.toJson(objectMap);
        // Base64.DEFAULT inserts a line break after every 76 output characters and at the end. A
        // 100-byte JSON string, for example, encodes to 136 characters with a break after the
        // 76th, so all newlines are stripped to keep the header value on one line.
        String posId = Base64.encodeToString(objectJsonStr.getBytes(), Base64.DEFAULT).replace("\n", "");
        headers.add(new StompHeader("Authorization", posId));
        return headers;
    }

    /**
     * A null listener is ignored, and a listener already in the list is not added again. When an
     * activity is given, its ON_DESTROY removes the listener. Without one, the caller must call
     * removeMessageListener itself, or the listener stays registered for the life of this socket.
     */
    public void setMessageListener(StompWebSocketManger.MessageListener listener, BaseActivity activity) {
        // The add runs asynchronously, so a listener may miss frames that arrive right after this
        // call. The list is copy-on-write, so it can be read on other threads while it changes.
        ThreadUtils2.runAsync(() -> {
            if (listener != null) {
                if (!messageListeners.contains(listener)) {
                    messageListeners.add(listener);
                }
            }
        });
        if (activity != null) {
            // The anonymous observer keeps a reference to the listener until the activity is
            // destroyed.
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    removeMessageListener(listener);
                }
            });
        }
    }

    public void removeMessageListener(StompWebSocketManger.MessageListener listener) {
        // Removal is also asynchronous, so a listener can still receive a few calls after this
        // method returns.
        ThreadUtils2.runAsync(() -> {
            if (listener != null) {
                messageListeners.remove(listener);
            }
        });
    }

    public void unSubscribe() {
        // Every Disposable is cancelled before the map is cleared. The map object itself stays
        // allocated, so later calls to addDisposable reuse it.
        if (subscribeList != null) {
            for (Map.Entry<String, Disposable> entry : subscribeList.entrySet()) {
                entry.getValue().dispose();
            }
            subscribeList.clear();
        }
    }

    public void unSubscribeOne(String url) {
        // Does nothing for an unknown path. For a known path the subscription is disposed and its
        // key removed, so a later addDisposable for that path is stored again.
        if (subscribeList != null && subscribeList.containsKey(url)) {
            Disposable disposable = subscribeList.get(url);
            if (disposable != null) {
                disposable.dispose();
            }
            subscribeList.remove(url);
        }

    }

    /**
     * The first Disposable stored under a key is kept. A later one with the same key is not stored
     * and is never disposed through this map, so callers that need to replace an entry must remove
     * the old one first.
     */
    public void addDisposable(String key, Disposable disposable) {
        if (subscribeList == null) {
            subscribeList = new HashMap<>();
        }
        if (!subscribeList.containsKey(key)) {
            subscribeList.put(key, disposable);
        }
    }

    private void addOneTopic(String url) {
        // The old subscription must be removed first, because addDisposable keeps the existing
        // entry and would otherwise drop the new Disposable while the old one stayed active.
        if (subscribeList != null && subscribeList.containsKey(url)) {
            unSubscribeOne(url);
        }
        // The base class opens the subscription and returns its Disposable, which is stored under
        // the destination path itself.
        Disposable stompSubscribe = super.addTopic(url);
        addDisposable(url, stompSubscribe);
    }

    public void removeOneTopic(String url) {
        // The local Disposable is cancelled first, and then the base class drops the topic on its
        // side.
        unSubscribeOne(url);
        super.removeTopic(url);
    }

    /**
     * stomp订阅
     */
    private void subscribeContact() {
        // Each DraftState event, such as the one posted for frame type 104, re-subscribes the user
        // topic on the main thread. The observer is kept under key "d", so it is cancelled
        // together with the topics in onDestroy.
        addDisposable("d", EventBus.getDefault().observe(DraftState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            Logger.trace("ContactEvent:");
            getUserTopics();
        }));
    }

    /**
     * A listener already in the list is not added again. When an activity is given, it is removed
     * automatically on ON_DESTROY; with a null activity it stays until
     * unRegisterOnSocketStatusChangeListener is called.
     */
    public static void registerOnSocketStatusChangeListener(SocketStatusListener register, BaseActivity baseActivity) {
        if (!listenerList.contains(register)) {
            listenerList.add(register);
        }
        if (baseActivity != null) {
            baseActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    listenerList.remove(register);
                }
            });
        }
    }

    public static void unRegisterOnSocketStatusChangeListener(SocketStatusListener register) {
        // Removing a listener that is not in the list has no effect.
        listenerList.remove(register);
    }

    /**
     * Returns true when the last allowed vibration was 2000 ms ago or less. The timestamp moves
     * only when false is returned, so suppressed calls do not extend the window. Example: allowed
     * at t=0, a call at 1500 ms returns true and leaves the stamp at 0, and a call at 2100 ms
     * returns false and moves the stamp to 2100. The stamp is static, so all instances share one
     * window.
     */
    public static boolean isFastVibrate() {
        long now = System.currentTimeMillis();
        long space = now - lastVibrateTime;
        if (space > VIBRATE_SPACE_TIME) {
            lastVibrateTime = now;
            return false;
        }
        return true;
    }

    /**
     * Works like isFastVibrate with its own static timestamp, so sound and vibration are throttled
     * separately. A sound allowed at 0 ms does not block a vibration at 500 ms.
     */
    public static boolean isFastPlaySound() {
        long now = System.currentTimeMillis();
        long space = now - lastPlaySoundTime;
        if (space > PLAY_SOUND_SPACE_TIME) {
            lastPlaySoundTime = now;
            return false;
        }
        return true;
    }

    public void socketLogic(StompMessage stompMessage, ChatSocketBean<Object> msg, String json) {
        // Stays empty unless the frame carries a receipt-id header. If the header appears more
        // than once, the last value wins.
        String receiptId = "";
        List<StompHeader> headers = stompMessage.getStompHeaders();
        if (headers != null) {
            for (StompHeader socketHeader : headers) {
                String key = socketHeader.getKey();
                if ("receipt-id".equals(key)) {
                    receiptId = socketHeader.getValue();
                }
            }
        }
        // The incoming frame was parsed with an Object payload, so each branch parses the raw JSON
        // again with a TypeToken for the payload class it needs.
        int type = msg.getType();
        switch (type) {
            case 101: //登录被踢
                // Logs the user out with the CrowdedOffline reason. Nothing else in the frame is
                // read.
                UserSessionManager.logout(LoginOutReason.CrowdedOffline);
                break;
            case 201: //订阅频道
                // Subscribes "/channel/" plus the channel id from the payload. Because addOneTopic
                // is used, a repeated frame for the same channel replaces the subscription.
                ChatSocketBean<MyMessage> entity = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (entity != null && entity.getData() != null) {
                    MyMessage message = entity.getData();
                    String channelId = message.getChannelId();
                    addOneTopic("/channel/" + channelId);
                }
                break;
            case 202: //取消订阅频道
                // Reverses type 201: both the local Disposable and the base topic for "/channel/"
                // plus the id are removed.
                ChatSocketBean<MyMessage> entityLeave = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (entityLeave != null && entityLeave.getData() != null) {
                    MyMessage message = entityLeave.getData();
                    String channelId = message.getChannelId();
                    removeOneTopic("/channel/" + channelId);
                }
                break;
            case 203: //阅后即焚设置变更
                // The destruct settings change is parsed and applied on a ThreadUtils2 worker, so
                // this frame returns at once, and its job callback may go out before the update is
                // saved.
                ThreadUtils2.execute2(() -> {
                    Logger.info("阅后即焚设置变更");
                    handleDestructUpdate(json);
                });
                break;
            case 204:
                // Sets status 14 on the cached conversation of the payload's channel and on the
                // current conversation, whichever exist. Only one of them is saved: the cached one
                // when found, otherwise the current one. The message is then posted to EventBus
                // inside a MessageHolder.
                ChatSocketBean<MyMessage> entityStatus = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (entityStatus != null && entityStatus.getData() != null) {
                    MyMessage statusMessage = entityStatus.getData();
                    BCConversation statusConversation = ChatManger.getInstance().findConversation(statusMessage.getChannelId());
                    BCConversation currentStatusConversation = ChatManger.getInstance().getCurrentConversation();
                    if (statusConversation != null) {
                        statusConversation.setStatus(14);
                    }
                    if (currentStatusConversation != null) {
                        currentStatusConversation.setStatus(14);
                    }
                    if (statusConversation != null) {
                        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(statusConversation));
                    } else if (currentStatusConversation != null) {
                        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(currentStatusConversation));
                    }
                    EventBus.getDefault().post(new MessageHolder(statusMessage));
                }
                break;
            case 104: //联系人信息变更: the contacts tab refreshes and gets its unread mark
                // The DraftState post reaches the observer registered in subscribeContact, which
                // re-subscribes the user topic.
                DraftState contactChanged = new DraftState();
                contactChanged.edited = true;
                EventBus.getDefault().post(contactChanged);
                break;
            case 105:
                // The typing notice reaches listeners only when its channel matches the
                // conversation open right now. Notices for any other channel are dropped.
                ChatSocketBean<KeyboardInputtingBean> entityInput = (ChatSocketBean<KeyboardInputtingBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<KeyboardInputtingBean>>() {
                }.getType());
                if (entityInput != null && entityInput.getData() != null) {
                    KeyboardInputtingBean messageBean = entityInput.getData();
                    BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
                    if (conversation != null && messageBean.getChannelId().equals(conversation.getChannelId())) {
                        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                            messageListener.onInputting(messageBean);
                        }
                    }
                }
                break;
            case 107:
                // The phoneMute value from the payload is written into the saved user info, which
                // ring() reads before it plays any sound. The full status is then posted to
                // EventBus.
                ChatSocketBean<PcOnlineBean> pcOnlineBeanChatSocketBean = (ChatSocketBean<PcOnlineBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<PcOnlineBean>>() {
                }.getType());
                if (pcOnlineBeanChatSocketBean != null && pcOnlineBeanChatSocketBean.getData() != null) {
                    PCOnlineStatusResponse statusResponse = new PCOnlineStatusResponse(pcOnlineBeanChatSocketBean.getData());
                    MUserInfo userInfo = UserSessionManager.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setPhoneMute(statusResponse.phoneMute);
                        UserSessionManager.saveUserInfo(userInfo);
                    }
                    EventBus.getDefault().post(new PcOnlineStatusHolder(statusResponse));
                }
                break;
            case 205://订阅会话
                // Duplicate destinations collapse in the HashSet before subscribing. The first 205
                // frame after an open fires onConnected and clears the flag, even when its payload
                // is empty, so later 205 frames only subscribe.
                ChatSocketBean<List<String>> dataChatSocketBean = (ChatSocketBean<List<String>>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<List<String>>>() {
                }.getType());
                if (dataChatSocketBean != null && dataChatSocketBean.getData() != null) {
                    subscribeMsg(new HashSet<>(dataChatSocketBean.getData()));
                }
                if (isFirstSubscribe) {
                    for (SocketStatusListener statusListener : listenerList) {
                        statusListener.onConnected();
                    }
                }
                isFirstSubscribe = false;
                break;
            case 103: //在线
                // Listeners are told before the online state is stored. The write runs on a new
                // thread, so a listener that reads the database at once may still see the old
                // state.
                ChatSocketBean<OnlineBean> entityOnline = (ChatSocketBean<OnlineBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<OnlineBean>>() {
                }.getType());
                if (entityOnline != null && entityOnline.getData() != null) {
                    OnlineBean onlineBean = entityOnline.getData();
                    Logger.info("消息 ：ONLINE_STATUS ： " + onlineBean.getChannelId());
                    for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                        messageListener.onOnlineStatus(onlineBean);
                    }
                    new Thread(() -> LocalRepository.getInstance().saveOnline(onlineBean)).start();
                }
                break;
            case 206://删除会话
            case 207:
                // Types 206 and 207 share this branch and hand the payload to
                // ConversationDeleteNotifier unchanged.
                ChatSocketBean<SocketDeleteConversationDB> entityDelete = (ChatSocketBean<SocketDeleteConversationDB>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<SocketDeleteConversationDB>>() {
                }.getType());
                if (entityDelete != null && entityDelete.getData() != null) {
                    ConversationDeleteNotifier.getInstance().notifyConversationDeleted(entityDelete.getData());
                }
                break;
            case 208://清空聊天记录
                // The chat id is converted with String.valueOf before the async clear of the
                // channel's session messages.
                ClearMessageBean clearMessageBean = ((ChatSocketBean<ClearMessageBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<ClearMessageBean>>() {
                }.getType())).getData();
                if (clearMessageBean != null) {
                    SessionMessageRepository.getInstance().clearSessionMessagesAsync(clearMessageBean.channelId, String.valueOf(clearMessageBean.chatId));
                }
                break;

            case 301: //获取消息
                // Every new message is first marked new by id in MessageReadState, whichever path
                // it then takes.
                ChatSocketBean<MyMessage> dataMyMessageTemp = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (dataMyMessageTemp != null && dataMyMessageTemp.getData() != null) {
                    MyMessage data = dataMyMessageTemp.getData();
                    String uuid = data.getId();
                    MessageReadState.markNew(uuid);
                    Logger.info("message --> receiveNewMsg: " + uuid);
                    // When the frame carries a receipt-id, the message goes only to the listeners'
                    // receipt callback and is neither stored nor counted here.
                    if (StringUtils.isNotBlank(receiptId)) {
                        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                            messageListener.onReceivedWithReceipt(receiptId, data);
                        }
                    } else {
                        // 筛选已送达的消息
                        if (data.getStatus() == 1) {
                            data.setStatus(10);
                        }
                        if (ConversationUtils.isFromOtherUser(data) && data.getStatus() == 0) {
                            //不是自己发的消息 且为未读状态
                            data.setStatus(2);
                        }
                        handleMessage(data);
                    }
                }
                break;
            case 302:
                // Type 302 skips the status remapping of type 301 and goes straight to
                // handleMessage.
                ChatSocketBean<MyMessage> dataMyMessageOther = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (dataMyMessageOther != null && dataMyMessageOther.getData() != null) {
                    handleMessage(dataMyMessageOther.getData());
                }
                break;
            case 306://消息已送达
                // Listeners are called only when a receipt-id is present. The payload is passed on
                // even if it is null, together with the frame's message text.
                ChatSocketBean<MyMessage> deliverymsg = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (deliverymsg != null && !TextUtils.isEmpty(receiptId)) {
                    for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                        messageListener.onReceipt(receiptId, deliverymsg.getData(), deliverymsg.getMessage());
                    }
                }
                break;
            case 303://删除消息
                // Type 303 is therefore logged under both tags before its payload is processed.
                Logger.trace("GET_DELETE_CHAT---" + json);
                // 继续按更改消息处理
            case 314://更改消息
                Logger.trace("MSG_CHANGED---" + json);
                // The payload is a list. Each item goes through handleMessage2 in one background
                // Single. handleMessage2 catches its own exceptions, so one bad item does not stop
                // the rest.
                ChatSocketBean<List<MyMessage>> dataMyMessageNew = (ChatSocketBean<List<MyMessage>>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<List<MyMessage>>>() {
                }.getType());
                if (dataMyMessageNew != null && dataMyMessageNew.getData() != null) {
                    Single.create(emitter -> {
                        for (MyMessage myMessage : dataMyMessageNew.getData()) {
                            handleMessage2(myMessage);
                        }
                        emitter.onSuccess("");
                    }).compose(RxSchedulers::applySingleSchedulers)
                            .subscribe(v -> {
                            }, Throwable::printStackTrace);
                }
                break;
            case 316://获取 通知信息
                // handleNotifyMessage is called only with a non-empty list, because it reads the
                // first element.
                ChatSocketBean<List<String>> dataNotify = (ChatSocketBean<List<String>>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<List<String>>>() {
                }.getType());
                if (dataNotify != null && dataNotify.getData() != null) {
                    if (dataNotify.getData().size() > 0) {
                        handleNotifyMessage(dataNotify.getData());
                    }
                }
                break;
            case 309: //@提醒
                // Mention frames only flag the conversation through handleAitMessage; the message
                // itself is not stored here.
                ChatSocketBean<MyMessage> dataMyMessage = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (dataMyMessage != null && dataMyMessage.getData() != null) {
                    handleAitMessage(dataMyMessage.getData());
                }
                break;
            case 610://隐私
                // The message text is parsed as an integer to set the hide-personal-info flag. The
                // same value goes to the cached and the current conversation, and one of them is
                // saved as in type 204.
                ChatSocketBean<MyMessage> dataHide = (ChatSocketBean<MyMessage>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MyMessage>>() {
                }.getType());
                if (dataHide != null) {
                    MyMessage myMessage = dataHide.getData();
                    BCConversation bcConversation = ChatManger.getInstance().findConversation(myMessage.getChannelId());
                    BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
                    if (bcConversation != null) {
                        bcConversation.getChannel().setHidePersonalInfo(Integer.parseInt(myMessage.getMessage()));
                    }
                    if (currentConversation != null) {
                        currentConversation.getChannel().setHidePersonalInfo(Integer.parseInt(myMessage.getMessage()));
                    }
                    if (bcConversation != null) {
                        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(bcConversation));
                    } else if (currentConversation != null) {
                        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(currentConversation));

                    }
                }
                break;
            case 313: //已读
                // The in-memory read marks are set at once on the calling thread. The database
                // updates and cache refreshes follow on the Rx scheduler, and the listeners are
                // called only after those finish. A failure is logged and the listeners are not
                // called.
                ChatSocketBean<List<MessageIsReadBean>> data1 = (ChatSocketBean<List<MessageIsReadBean>>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<List<MessageIsReadBean>>>() {
                }.getType());
                if (data1 != null && data1.getData() != null) {
                    List<MessageIsReadBean> messageIsReadBeans = data1.getData();
                    for (MessageIsReadBean messageIsReadBean : messageIsReadBeans) {
                        String chatId = messageIsReadBean.getChatId();
                        MessageReadState.markRead(chatId);
                        Logger.info("message --> readMsg:" + chatId);
                    }

                    Single.create(emitter -> {
                        for (MessageIsReadBean messageIsReadBean : messageIsReadBeans) {
                            String chatId = messageIsReadBean.getChatId();
                            LocalRepository.getInstance().markChannelMessagesRead(messageIsReadBean.getChannelId(), chatId);
                            ChatManger.getInstance().cacheMessageDb(messageIsReadBean.getChannelId());
                            ChatManger.getInstance().cacheUnreadCount(messageIsReadBean.getChannelId());
                        }
                        emitter.onSuccess(true);
                    }).compose(RxSchedulers::applySingleSchedulers)
                            .subscribe(v -> {
                                        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                                            messageListener.onMessagesRead(messageIsReadBeans);
                                        }
                                    },
                                    t -> Logger.info("message --> MSG_READ 已读"));


                }
                break;
            case 331: //已收
                // Mirrors type 313 for a single message: the in-memory ack comes first, the
                // database and message cache are updated on the scheduler, and the listeners are
                // called only after success.
                ChatSocketBean<MessageIsReadBean> data2 = (ChatSocketBean<MessageIsReadBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MessageIsReadBean>>() {
                }.getType());
                if (data2 != null && data2.getData() != null) {
                    MessageIsReadBean messageBean = data2.getData();
                    String chatId = messageBean.getChatId();
                    MessageReadState.markAcked(chatId);
                    Logger.info("message --> ReceivedAck: " + chatId);
                    Single.create(emitter -> {
                        LocalRepository.getInstance().markMessagesReceived(messageBean.getChannelId(), messageBean.getChatId());
                        ChatManger.getInstance().cacheMessageDb(messageBean.getChannelId());
                        emitter.onSuccess(true);
                    }).compose(RxSchedulers::applySingleSchedulers)
                            .subscribe(v -> {
                                        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                                            messageListener.onReceivedAck(messageBean);
                                        }
                                    },
                                    t -> Logger.warn("message --> ReceivedAck 已收或已读"));
                }
                break;

            case 317: //归档
                Logger.debug("归档操作");
                // Only conversations whose archive flag differs from the payload are changed, and
                // they are saved in one batch. Example: ids [a, b] with a already archived and b
                // not, and messageArchive true: only b is saved, and the analytics event is sent
                // once.
                ChatSocketBean<ArchiveBean> dataArchive = (ChatSocketBean<ArchiveBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<ArchiveBean>>() {
                }.getType());
                if (dataArchive != null && dataArchive.getData() != null) {
                    ThreadUtils2.execute2(() -> {
                        ArchiveBean archiveBean = dataArchive.getData();
                        boolean isArchive = archiveBean.messageArchive;
                        boolean needUpdate = false;
                        List<BCConversationDB> dbConversationList = new ArrayList<>();
                        for (String channelId : archiveBean.channelIds) {
                            BCConversation bcConversation = ConversationHelper.findConversation(channelId);
                            if (bcConversation != null && bcConversation.isMessageArchive() != isArchive) {
                                bcConversation.setMessageArchive(isArchive);
                                dbConversationList.add(ModelConverter.toBCConversationDBWithSync(bcConversation, false));
                                needUpdate = true;
                            }
                        }
                        if (needUpdate) {
                            LocalRepository.getInstance().saveConversations(dbConversationList);
                            Analytics.trackEventWithData("archive_session", archiveBean);
                        }
                    });
                }
                break;
            case 600:
                // Passes null; no part of the frame is forwarded.
                AccountNoticeManager.handle(null);
                break;
            case 601:
                // Logs the user out with the UserReported reason.
                UserSessionManager.logout(LoginOutReason.UserReported);
                break;
            case 901:
                // Types 901, 902 and 903 each post a ConversationFlags with exactly one of pinned,
                // muted or selected set; no payload is read.
                ConversationFlags pinnedFlags = new ConversationFlags();
                pinnedFlags.pinned = true;
                EventBus.getDefault().post(pinnedFlags);
                break;
            case 902:
                ConversationFlags mutedFlags = new ConversationFlags();
                mutedFlags.muted = true;
                EventBus.getDefault().post(mutedFlags);
                break;
            case 903:
                ConversationFlags selectedFlags = new ConversationFlags();
                selectedFlags.selected = true;
                EventBus.getDefault().post(selectedFlags);
                break;
            case 1100:
                //添加表情包
                Logger.debug("用户添加表情包: " + json);
                // The parsed payload only gates the call: on a non-null payload the whole sticker
                // package list is synced, not just the added package.
                ChatSocketBean<MessageEmojiBean> emojiBeanChatSocketBean = (ChatSocketBean<MessageEmojiBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MessageEmojiBean>>() {
                }.getType());
                if (emojiBeanChatSocketBean != null && emojiBeanChatSocketBean.getData() != null) {
                    EmojiManager.getInstance().syncPackages();
                }
                break;
            case 1101:
                //移除表情包
                Logger.debug("用户移除表情包:" + json);
                // Only the sticker id from the payload is used, to delete that package locally.
                ChatSocketBean<MessageEmojiBean> emojiBeanChatSocketBeanDel = (ChatSocketBean<MessageEmojiBean>) JSONUtil.fromJson(json, new TypeToken<ChatSocketBean<MessageEmojiBean>>() {
                }.getType());
                if (emojiBeanChatSocketBeanDel != null && emojiBeanChatSocketBeanDel.getData() != null) {
                    EmojiManager.getInstance().deletePackage(emojiBeanChatSocketBeanDel.getData().getStickerId());
                }
                break;
            // Unknown types are ignored here, but handleSocketMessage still sends the job callback
            // for them.
            default:
                break;
        }
    }

    /**
     * Stores or deletes one incoming message, updates caches and the conversation list, and then
     * notifies listeners. The heavy work runs inside a Single on RxSchedulers, and the listener
     * calls happen in its success callback.
     */
    public void handleMessage(final MyMessage message) {
        if (message == null) {
            return;
        }
        // Messages that ChatManger intercepts are dropped before any rewriting or storage.
        if (ChatManger.getInstance().shouldInterceptMessage(message)) {
            return;
        }
        Single.create(emitter -> {
            String addWords = message.getAddedMessage();
            // 替换追加内容中的@#人名为单独占位符
            if (StringUtils.isNotBlank(addWords)) {
                // Mentions in the appended text are replaced with placeholders. If the replacement
                // comes back blank, the original text is kept.
                String addWordsFinal = AitTextUtil.replaceAit(addWords, message.getChannelId());
                if (StringUtils.isNotBlank(addWordsFinal)) {
                    addWords = addWordsFinal;
                }
            }
            message.setAddedMessage(addWords);
            String onlyMsgText = message.getMessage();
            if (StringCheckUtil.containsAit(onlyMsgText)) {
                // 替换原先的@#人名显示方式
                String newMsg = AitTextUtil.replaceAit(onlyMsgText, message.getChannelId());
                if (StringUtils.isNotBlank(newMsg)) {
                    onlyMsgText = newMsg;
                }
            }
            // 赋值修改[@]占位符后的消息文本内容
            message.setMessage(onlyMsgText);
            ModelConverter.replaceAitPlaceholders(message);

            // A message accepted as visible by GroupChatHandler is forced to status 10 before the
            // group handler runs, so the status checks further down treat it as a stored message.
            if (GroupChatHandler.isVisibleMessage(message)) {
                message.setStatus(10);
                GroupChatHandler.getInstance().handleGroupMessage(message);
            }
            // General chats with style 23 post a ConversationDetailState marked muted that carries
            // the already rewritten text.
            if (message.getType() == ChatType.GENERAL_CHAT.getValue() && message.getStyle() == 23) {
                ConversationDetailState conversationDetailState = new ConversationDetailState(message.getChannelId());
                conversationDetailState.muted = true;
                conversationDetailState.lastMessage = message.getMessage();
                EventBus.getDefault().post(conversationDetailState);
            }
            // Emitting null makes the success callback skip every listener. Nothing below runs, so
            // the message is neither stored nor counted.
            if (ChatManger.getInstance().isSendable(message)) {
                emitter.onSuccess(null);
                return;
            }
            // Styles 8 and 9 copy their read, received and clicked flags from the stored row with
            // the same local id, so an incoming copy does not reset them.
            if (message.getStyle() == 8 || message.getStyle() == 9) {
                MyMessageDB messageDB = LocalRepository.getInstance().getMessageByLocalId(message.getLocalId());
                if (messageDB != null) {
                    message.setRead(messageDB.getRead() == 1);
                    message.setMsgReceived(messageDB.getMsgReceived());
                    message.setClicked(messageDB.getClicked() == 1);
                }
            }
            // Statuses 2 and 1 delete the stored row by local id; every other status stores the
            // message.
            if (message.getStatus() != 2 && message.getStatus() != 1) {
                if (message.isDestruct()) {
                    if (message.getUserId().equals(UserSessionManager.getCurrentUserId())) {
                        // For the user's own destruct message the expiry is the current time plus
                        // destructSeconds. Example: 30 s gives now + 30000 ms. A message from
                        // anyone else gets Long.MAX_VALUE.
                        message.setMsgReadTime(System.currentTimeMillis() + (message.getDestructSeconds() * 1000L));
                    } else {
                        message.setMsgReadTime(Long.MAX_VALUE);
                    }
                }
                LocalRepository.getInstance().saveDestructMessage(message);
                MUserInfoDB userInfoDB = LocalRepository.getInstance().getUserInfoDb(message.getUserId());
                if (userInfoDB != null) {
                    MUserInfo fromUser = ModelConverter.toMUserInfo(userInfoDB);
                    message.setUser(fromUser);
                }
            } else {
                LocalRepository.getInstance().deleteMessageByKey(message.getLocalId());
            }
            // The received-ack is sent only for a message from another user.
            if (!UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                ChatManger.getInstance().sendReceivedAck(message.getId());
            }
            // The caches are refreshed only after the database write above, so they read the new
            // state.
            ChatManger.getInstance().cacheMessageDb(message.getChannelId());
            ChatManger.getInstance().cacheUnreadCount(message.getChannelId());
            // A partial conversation carrying only the channel, text and send time. It is posted
            // below so the conversation list can refresh that one row.
            BCConversation conversation = new BCConversation();
            conversation.setChannelId(message.getChannelId());
            conversation.setMessage(message.getMessage());
            conversation.setSendAtLong(message.getCreatedAt().getTime());
            conversation.setSendAt(String.valueOf(message.getCreatedAt().getTime()));
            // The unread delta is set only when the message is not in the open conversation.
            // Statuses 2, 1 and 0 give -1. Otherwise it is 1 only for another user's message whose
            // style is not 8 or 9 and whose type is at most 10 and not 2 or 3; everything else
            // gives 0. Example: type 1, style 0, status 10 from another user gives 1.
            if (ChatManger.getInstance().currentConversation == null || !message.getChannelId().equals(ChatManger.getInstance().currentConversation.getChannelId())) {
                // not in current conversation: compute unread delta
                if (message.getStatus() != 2 && message.getStatus() != 1) {
                    if (message.getStatus() == 0) {
                        conversation.setUnreadMessage(-1);
                    } else if (message.getStyle() != 8 && message.getStyle() != 9 &&
                              message.getType() <= 10 && message.getType() != 2 &&
                              message.getType() != 3 &&
                              !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                        conversation.setUnreadMessage(1);
                    } else {
                        conversation.setUnreadMessage(0);
                    }
                } else {
                    conversation.setUnreadMessage(-1);
                }
            }
            BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(conversation.getChannelId());
            // A stored conversation gets the new send time saved, and its pinned and mute settings
            // are copied onto the partial conversation so the list does not lose them.
            if (conversationDb != null) {
                // update sendAt
                conversationDb.setSendAtLong(conversation.getSendAtLong());
                conversationDb.setSendAt(conversation.getSendAt());
                LocalRepository.getInstance().saveConversation(conversationDb);
                conversation.setStickyOnTop(conversationDb.getStickyOnTop() == 1);
                conversation.setMuteNotifications(conversationDb.getMuteNotifications() == 1);
            }
            ConversationItem conversationMessageRefresh = new ConversationItem(conversation);
            EventBus.getDefault().post(conversationMessageRefresh);
            emitter.onSuccess(message);
        }).compose(RxSchedulers::applySingleSchedulers)
                .subscribe(messages -> {
                    if (messages != null) {
                        // ring is called inside the loop, once per listener. The 2000 ms throttles
                        // let only the first of those calls play a sound or vibrate, and with no
                        // listeners there is no ring at all.
                        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                            if (((MyMessage)messages).getStatus() != 2 && ((MyMessage)messages).getStatus() != 1) {
                                ring(((MyMessage)messages));
                                messageListener.onMessageReceived(((MyMessage)messages));
                            } else {
                                messageListener.onMessageRemoved(((MyMessage)messages));
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 响铃和震动，为避免频繁播放/震动，规定了时间间隔
     */
    private void ring(MyMessage myMessage) {
        MUserInfo info = UserSessionManager.getUserInfo();
        boolean phoneMute = info != null ? info.isPhoneMute() : false;
        if (phoneMute) {
            return;
        }
        if (myMessage.getStatus() != 10) {
            return;
        }
        boolean isOpenMessage = myMessage.getType() == 1 ||
                                        myMessage.getType() == 4 ||
                                        myMessage.getType() == 5 ||
                                        myMessage.getType() == 6 ||
                                        myMessage.getType() == 7 ||
                                        myMessage.getType() == 8 ||
                                        myMessage.getType() == 9 ||
                                        myMessage.getType() == 10 ||
                                        myMessage.getType() == 28 ||
                                        myMessage.getType() == 30 ||
                                        myMessage.getType() == 65 ||
                                        myMessage.getType() == 66 ||
                                        myMessage.getType() == 67 ||
                                        myMessage.getType() == 80;
        if (!isOpenMessage) {
            return;
        }
        List<BCConversation> conversations = ChatManger.getInstance().getAllConversations();
        // 频道免打扰
        for (BCConversation c : conversations) {
            if (c.getChannelId().equals(myMessage.getChannelId())) {
                if(c.isMuteNotifications()){
                    return;
                }
                break;
            }
        }
        if (!UserSessionManager.getCurrentUserId().equals(myMessage.getUserId())) {
            // Sound follows newMsgRemind in the background and appSurviveMsgRemind in the
            // foreground. Vibration happens only in the foreground. Example: in the background
            // with newMsgRemind 1, the tone plays and the device does not vibrate.
            boolean backgroundMode = isAppOnBackground();
            // 响铃通知判定
            RemindSettingNewDto settingNewDto = UserSessionManager.getUserSetting().getRemindSettingNewDto();
            boolean shouldPlay = (settingNewDto.newMsgRemind == 1 && backgroundMode) ||
                    (settingNewDto.appSurviveMsgRemind == 1 && !backgroundMode);
            if (shouldPlay && !isFastPlaySound()) {
                RingtonePlayer.getInstance().playUri(getNotificationSound(AppContext.getContext()));
            }
            // 震动通知判定
            boolean shouldVibrate = !backgroundMode && settingNewDto.appSurviveMsgShake == 1;
            if (shouldVibrate && !isFastVibrate()) {
                vibrate();
            }
        }

    }

    /**
     * 震动
     */
    private void vibrate() {
        // Returns quietly when the vibrator service is unavailable; otherwise it vibrates for 200
        // ms.
        Object vibrateSer = AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrateSer == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) vibrateSer;
        vibrator.vibrate(200);
    }

    /**
     * Uses the selected tone option, or the default when none is selected, and builds a
     * raw-resource Uri inside this app's own package from the option's file name.
     */
    private static Uri getNotificationSound(Context context) {
        NewsWarningToneData settingHelper = new NewsWarningToneData();
        ToneOption selected = settingHelper.getSelectedOption();
        if (selected == null) {
            selected = settingHelper.getDefault();
        }
        String fileName = selected.fileName;
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);
    }

    /**
     * Applies one changed or deleted message from types 303 and 314. Statuses 2 and 1 delete the
     * stored row. Otherwise the message is saved, except that a status-10 message with a stored
     * copy is saved only when its text or appended text has changed.
     */
    private void handleMessage2(final MyMessage message) {
        if (message == null) {
            return;
        }
        try {
            if (message.getStatus() == 2 || message.getStatus() == 1) {
                // 若状态为无论自己抑或他人的删除，都删除本地消息
                LocalRepository.getInstance().deleteMessageByKey(message.getLocalId());
            } else {
                MyMessageDB messageDBold = LocalRepository.getInstance().getMessageByLocalId(message.getLocalId());
                if (messageDBold != null && message.getStatus() == 10) {
                    MyMessageDB myMessageDB = ModelConverter.toMyMessageDB(message);
                    boolean messageSame = false;
                    // A blank stored value counts as equal to any blank new value. Example: stored
                    // null and new empty string count as the same, while stored "hi" and new "hi!"
                    // differ.
                    if (StringUtils.isNotBlank(messageDBold.getMessage())) {
                        messageSame = messageDBold.getMessage().equals(myMessageDB.getMessage());
                    } else {
                        messageSame = StringUtils.isBlank(myMessageDB.getMessage());
                    }
                    boolean addedSame = false;
                    if (StringUtils.isNotBlank(messageDBold.getAddedMessage())) {
                        addedSame = messageDBold.getAddedMessage().equals(myMessageDB.getAddedMessage());
                    } else {
                        addedSame = StringUtils.isBlank(myMessageDB.getAddedMessage());
                    }
                    if (!messageSame || !addedSame) {
                        // The local read, received and clicked flags are copied onto the changed
                        // message before saving, so editing its text does not reset them.
                        message.setRead(messageDBold.getRead() == 1);
                        message.setMsgReceived(messageDBold.getMsgReceived());
                        message.setClicked(messageDBold.getClicked() == 1);
                        LocalRepository.getInstance().saveDestructMessage(message);
                        Analytics.trackEventWithData("refresh_changed_message", message);
                    }
                } else {
                    // Reached when no stored copy exists or the status is not 10; the message is
                    // saved as it arrived.
                    LocalRepository.getInstance().saveDestructMessage(message);
                }
            }
            ChatManger.getInstance().cacheMessageDb(message.getChannelId());
            ChatManger.getInstance().cacheUnreadCount(message.getChannelId());
            Analytics.trackEvent("refresh_delete_message");
            // Listeners hear only about removals (status 2 or 1); changed messages reach the
            // screen through the refreshed caches alone.
            ThreadUtils2.runAsync(() -> {
                for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
                    if (message.getStatus() == 2 || message.getStatus() == 1) {
                        messageListener.onMessageRemoved(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the has-mention flag on the stored conversation and saves it. For status 10 or 1 it
     * also posts a ConversationItem with no conversation that carries the channel id in
     * lastMessage and has muted set. The work runs on RxSchedulers, and errors are printed.
     */
    private void handleAitMessage(final MyMessage myMessage) {
        Single.create(emitter ->
                {
                    BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationDb(myMessage.getChannelId());
                    bcConversationDB.setHasAitUnRead(1);
                    LocalRepository.getInstance().saveConversationLocal(bcConversationDB);
                    if (myMessage.getStatus() == 10 || myMessage.getStatus() == 1) {
                        ConversationItem conversationMessageRefresh = new ConversationItem(null);
                        conversationMessageRefresh.lastMessage = myMessage.getChannelId();
                        conversationMessageRefresh.muted = true;
                        EventBus.getDefault().post(conversationMessageRefresh);
                    }
                    emitter.onSuccess("");
                }
        ).compose(RxSchedulers::applySingleSchedulers)
                .subscribe(v -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Runs on the worker thread started for type 203. It copies the destruct flag, need-click flag
     * and destruct type onto the cached conversation and the current conversation, saves one of
     * them (the cached one first), and posts the whole payload in a DestructBeanHolder.
     */
    private void handleDestructUpdate(String info) {
        ChatSocketBean<DestructBean> entity = (ChatSocketBean<DestructBean>) JSONUtil.fromJson(info, new TypeToken<ChatSocketBean<DestructBean>>() {
        }.getType());
        if (entity == null || entity.getData() == null || entity.getData().getChannel() == null) {
            return;
        }
        DestructBean destructBean = entity.getData();
        ChannelBean destructChannel = destructBean.getChannel();
        BCConversation bcConversation = ChatManger.getInstance().findConversation(destructChannel.getId());
        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        if (bcConversation != null) {
            ChannelBean channel = bcConversation.getChannel();
            channel.setDestruct(destructChannel.isDestruct());
            channel.setNeedClick(destructChannel.isNeedClick());
            channel.setDestructType(destructChannel.getDestructType());
            bcConversation.setChannel(channel);
        }
        if (currentConversation != null) {
            ChannelBean channel = currentConversation.getChannel();
            channel.setDestruct(destructChannel.isDestruct());
            channel.setNeedClick(destructChannel.isNeedClick());
            channel.setDestructType(destructChannel.getDestructType());
            currentConversation.setChannel(channel);
        }
        if (bcConversation != null) {
            LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(bcConversation));
        } else if (currentConversation != null) {
            LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(currentConversation));

        }
        Logger.info("阅后即焚事件");
        DestructBeanHolder destructBeanHolder = new DestructBeanHolder(destructBean);
        EventBus.getDefault().post(destructBeanHolder);
    }

    /**
     * Deletes the listed message ids and refreshes the affected conversation. The deletes run in a
     * background Single kept under key "Notify", while listeners receive onNotified synchronously
     * at the end, possibly before the deletes have run.
     */
    private void handleNotifyMessage(final List<String> list) {

        addDisposable("Notify", Single.create(emitter ->
                {
                    List<BCConversation> conversations = ChatManger.getInstance().getAllConversations();
                    BCConversation targetConversation = null;
                    for (BCConversation conversation : conversations) {
                        // The target conversation is looked up in the full list; when one is
                        // found, each delete is limited to its channel, and otherwise ids are
                        // deleted across all channels.
                        if (ConversationUtils.isTargetConversation(conversation)) {
                            targetConversation = conversation;
                            break;
                        }
                    }
                    // The first id's message is read before the deletes, which remove it.
                    MyMessageDB firstDeleted = LocalRepository.getInstance().getMessageById(list.get(0));
                    for (String chatId : list) {
                        if (targetConversation != null) {
                            LocalRepository.getInstance().deleteMessageInChannel(targetConversation.getChannelId(), chatId);
                        } else {
                            LocalRepository.getInstance().deleteMessageById(chatId);
                        }
                    }
                    // The conversation to refresh is looked up in primaryConversations, a separate
                    // list from the one searched above, so the two results can differ.
                    List<BCConversation> allConversations = ChatManger.getInstance().primaryConversations;
                    BCConversation bcConversation = null;
                    for (BCConversation testConversation : allConversations) {
                        if (ConversationUtils.isTargetConversation(testConversation)) {
                            bcConversation = testConversation;
                            break;
                        }
                    }
                    if (bcConversation == null) {
                        // Falls back to the conversation of the first deleted id, when it was stored here.
                        MyMessageDB messageDB = firstDeleted;
                        BCConversationDB bcConversationDB = messageDB == null ? null : LocalRepository.getInstance().getConversationDb(messageDB.getChannelId());
                        if (bcConversationDB != null) {
                            bcConversation = ModelConverter.toBCConversationFromDB(bcConversationDB);
                        }
                    }
                    // When a conversation is resolved, its caches are refreshed and two events are
                    // posted: the row update with the channel id in title, and a ListPosition.
                    if (bcConversation != null) {
                        ChatManger.getInstance().cacheMessageDb(bcConversation.getChannelId());
                        ChatManger.getInstance().cacheUnreadCount(bcConversation.getChannelId());
                        ConversationItem conversationItem = new ConversationItem(bcConversation);
                        conversationItem.title = bcConversation.getChannelId();
                        EventBus.getDefault().post(conversationItem);
                        EventBus.getDefault().post(new ListPosition());
                    }
                    emitter.onSuccess("");
                }
        ).compose(RxSchedulers::applySingleSchedulers)
                .subscribe(v -> {
                }));
        if (messageListeners == null) {
            return;
        }
        for (StompWebSocketManger.MessageListener listener : messageListeners) {
            listener.onNotified(list);
        }
    }

    /**
     * Counts the app as in the background when no context exists or GlobalApplication reports zero
     * started activities.
     */
    private boolean isAppOnBackground() {
        return AppContext.getContext() == null ||
                ((GlobalApplication) AppContext.getContext()).getStartedCount() == 0;
    }

    /**
     * Builds a local event message saying that sending failed because of a block, stores it, and
     * hands it to every listener on the calling thread. It never goes through handleMessage, so
     * there is no ring, no unread count and no conversation refresh.
     */
    public void onSendFailMsgBlackFailMsg(String channelId) {
        MyMessage sendFailMessage = new MyMessage();
        sendFailMessage.setMessage(AppContext.getContext().getString(R.string.sent_failed_because_blocked));
        sendFailMessage.setType(ChatType.EVENT_CHAT.getValue());
        sendFailMessage.setUser(UserSessionManager.getUserInfo());
        sendFailMessage.setUserId(UserSessionManager.getCurrentUserId());
        sendFailMessage.setStatus(10);
        // Style -1 and status 10 are set together with a temporary key from network time before
        // the message is saved; the user and user id are the current user's.
        sendFailMessage.setStyle(-1);
        sendFailMessage.setTempKeyByNetTime();
        sendFailMessage.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        sendFailMessage.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        sendFailMessage.setChannelId(channelId);
        LocalRepository.getInstance().saveDestructMessage(sendFailMessage);
        for (StompWebSocketManger.MessageListener messageListener : messageListeners) {
            messageListener.onMessageReceived(sendFailMessage);
        }
    }
}
