/*
 * Stand-alone STOMP socket that SocketFactory builds when StompSocketImpl cannot be constructed.
 * connect sends an Authorization header built from posId and the current time. A server frame of
 * type 205 that lists channels makes it subscribe to each channel topic and then post
 * SOCKET_READY; other frame types are posted as SOCKET_MESSAGE. Each topic subscription is kept in
 * topicSubscriptions so it can be replaced or disposed.
 */
package com.valsalio.global.voip.socket;

import static com.valsalio.global.voip.VoipConstants.debugLogEnabled;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import check.ParamCheck;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import app.debug.Logger;

import ua.naiksoftware.stomp.BaseStompSocket;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.StompSocketDelegateDefaults;
import ua.naiksoftware.stomp.StompClient;

public final class FallbackStompSocket extends BaseStompSocket implements PacketSocket<Packet>, BaseStompSocket.StompSocketDelegate {

    public String socketUrl;

    /**
     * Filled by SocketFactory from PARAM_TOKEN and sent inside the Authorization header.
     */
    public String posId;

    public String userId;

    /**
     * Maps each topic to its live subscription. The map is created lazily and stays null until the
     * first subscribe, so every reader checks for null first.
     */
    public Map<String,Disposable> topicSubscriptions;

    public FallbackStompSocket(String socketUrl,String posId,String userId) {
        this.socketUrl = socketUrl;
        this.posId = posId;
        this.userId = userId;
        this.addStompSocketDelegate(this);
    }

    /**
     * Keeps the first disposable stored for a topic and ignores a later one; addOneTopic removes
     * the old entry first so that its new subscription is recorded.
     */
    private void addDisposable(String topic, Disposable disposable) {
        if (topicSubscriptions == null) {
            topicSubscriptions = new HashMap<>();
        }
        if (!topicSubscriptions.containsKey(topic)) {
            topicSubscriptions.put(topic,disposable);
        }
    }

    @Override
    public void onClientCreated(StompClient stompClient) {
        StompSocketDelegateDefaults.onClientCreated(this, stompClient);
    }


    private void unSubscribeOne(String topic) {
        if (topicSubscriptions != null && topicSubscriptions.containsKey(topic)) {
            Disposable disposable = topicSubscriptions.get(topic);
            if (disposable != null) {
                disposable.dispose();
            }
            topicSubscriptions.remove(topic);
        }
    }

    public void unSubscribe() {

        if (topicSubscriptions != null) {
            for (Map.Entry<String,Disposable> d : topicSubscriptions.entrySet()) {
                d.getValue().dispose();
            }
            topicSubscriptions.clear();
        }

    }

    /**
     * Resubscribing the same id replaces the old subscription instead of adding a second one. Work
     * subscribes on the io scheduler and is observed on the Android main thread, so
     * dispatchMessage runs on the main thread.
     */
    public final void addOneTopic(String conversationId) {
        if (topicSubscriptions != null && topicSubscriptions.containsKey(conversationId)) {
            unSubscribeOne(conversationId);
        }
        addDisposable(conversationId,mStompClient.topic(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchMessage, FallbackStompSocket::handleError));
    }


    @Override
    public void connect(StompClient stompClient) {
        // Connects the inherited client with the header list from getStompHeaders, so each connect
        // carries a fresh timestamp.
        mStompClient.connect(getStompHeaders());
    }


    public final void dispatchMessage(StompMessage stompFrame) throws Exception {
        handleMessage(stompFrame);
    }

    @Override
    public String getSocketUrl() {
        return socketUrl;
    }

    public static void handleError(Throwable throwable) throws Exception {

    }


    /**
     * Does nothing while no client exists. Otherwise the whole packet, serialized by JSONUtil,
     * becomes the body for its destination, with no receipt header, unlike
     * StompSocketImpl.transmitPacket.
     */
    @Override
    public void sendPacket(Packet packet) {
        if (mStompClient != null) {
            String destination = packet.getDestination();
            if (ParamCheck.isMissing(destination, "The packet that needs to be sent must specify destination")) {
                return;
            }
            if (debugLogEnabled)
                Logger.info("BCVoIP", "sendMessage >>  destination:" + destination);
            mStompClient.send(destination,JSONUtil.toJson(packet)).subscribe();
        }
    }


    /**
     * Builds a single Authorization header: the JSON of posId and the current time in
     * milliseconds, Base64 encoded.
     */
    @NonNull
    public final List<StompHeader> getStompHeaders() {
        List<StompHeader> headers = new ArrayList<>();
        Map<String,Object> args = new HashMap<>();
        args.put("posId",this.posId);
        args.put("timeStamp",System.currentTimeMillis());

        String header = Base64.encodeToString(JSONUtil.toJson(args).getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT wraps long output and ends it with a newline, but a STOMP header must fit
        // on one line, so every newline is removed.
        header = header.replace("\n","");
        headers.add(new StompHeader("Authorization",header));
        return headers;
    }

    @Override
    public void handleSocketMessage(ua.naiksoftware.stomp.dto.StompMessage stompFrame, ChatSocketBean<Object> chatSocketBean, String messageData) {
        try {
            // 205 carries the list of channels to subscribe to
            if (chatSocketBean.getType() != 205) {
                event.ErrorReporter.post(event.ErrorReporter.SOCKET_MESSAGE,chatSocketBean,messageData);
            } else {
                ChatSocketBean<List<String>> channelListObj = JSONUtil.fromJsonByType(messageData, new TypeToken<ChatSocketBean<List<String>>>(){}.getType());
                if (channelListObj != null) {
                    List<String> channelList = channelListObj.getData();
                    if (channelList != null) {
                        // The HashSet drops duplicate ids, so a list such as [a, b, a] subscribes
                        // to a and to b once each, in no fixed order.
                        HashSet<String> set = new HashSet<>(channelList);
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String channelId = iterator.next();
                            addOneTopic(channelId);
                        }
                    }
                }
                // Posted even when the list is missing or empty, so listeners learn that the
                // socket is ready either way.
                event.ErrorReporter.post(event.ErrorReporter.SOCKET_READY,this);
            }

        } catch (Exception ex) {
            // Parsing or subscribe failures are logged and swallowed, so SOCKET_READY is not
            // posted when one happens before it.
            Logger.warn(BaseStompSocket.TAG,"handle message:"+ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onSocketOpened(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketOpened(this, event);
    }


    @Override
    public void onSocketError(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketError(this, event);
    }

    @Override
    public void onSocketClosed(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketClosed(this, event);
    }

    @Override
    public void onSocketFailedServerHeartbeat(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketFailedServerHeartbeat(this, event);
    }
}
