/*
 * Runs the call service on top of the CallSessionManager singleton, which holds the current
 * session and its engine; the methods here mostly fill in that session and delegate to it. The
 * constructor registers signaling decoders on the socket helper and subscribes to system
 * phone-state events. create() then registers the instance with ErrorReporter, so that posted
 * event codes reach handleEvent. The signaling handlers turn inbound packets into ErrorReporter
 * posts or direct engine calls. handleEvent updates the session state and notifies CallListeners,
 * ConnectionStateListeners and the single ReceivedCallListener. The rtcConfig field is shared:
 * setRTCConfig, startPreview and an incoming invite set it, and a normal close after End clears
 * it.
 */
package com.valsalio.global.voip;

import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.api.CallDirection;
import com.valsalio.global.voip.api.CallListener;
import com.valsalio.global.voip.api.CallService;
import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.CallState;
import com.valsalio.global.voip.api.CameraSwitchCallback;
import com.valsalio.global.voip.api.ConnectionStateListener;
import com.valsalio.global.voip.api.HangupAction;
import com.valsalio.global.voip.api.Quality;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.api.ReceivedCallListener;
import com.valsalio.global.voip.api.SessionProvider;
import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.engine.CallEngine;
import com.valsalio.global.voip.engine.IceManager;
import com.valsalio.global.voip.engine.IceServer;
import com.valsalio.global.voip.proto.stomp.packet.AnswerPacket;
import com.valsalio.global.voip.proto.stomp.packet.ByePacket;
import com.valsalio.global.voip.proto.stomp.packet.CancelPacket;
import com.valsalio.global.voip.proto.stomp.packet.CandidatePacket;
import com.valsalio.global.voip.proto.stomp.packet.ConsultPacket;
import com.valsalio.global.voip.proto.stomp.packet.InvitePacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

import app.voip.signal.CallManager2;
import app.voip.signal.StompEvent;

import app.debug.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import voip.handler.AnswerHandler;
import voip.handler.ByeHandler;
import voip.handler.CancelHandler;
import voip.handler.CandidateHandler;
import voip.handler.ConsultHandler;
import voip.handler.InviteHandler;
import voip.handler.PacketHandler;
import voip.handler.ReinviteHandler;

import event.ErrorReporter;
import event.EventObserver;

import app.event.PhoneStateEvent;

import app.CallChecks;
import com.valsalio.framework.utils.TraceUtils;

/**
 * 电话服务的实现类
 */
public final class VoipCallServiceImpl implements CallService, EventObserver {
    /**
     * Kept in registration order without duplicates, since re-adding a listener moves it to the
     * end. The list is cleared when the peer closes after the call has ended, so listeners must be
     * added again for each call.
     */
    private List<CallListener> callListeners;
    private List<ConnectionStateListener> connectionStateListeners;
    /**
     * Holds a single listener that each set replaces; while it is null, CALL_INCOMING only updates
     * the session state.
     */
    private ReceivedCallListener receivedCallListener;
    /**
     * May be null. startCall uses it only when it holds at least one complete ICE server, and
     * otherwise uses RTCConfig.getDefaultConfig().
     */
    private RTCConfig rtcConfig;
    /**
     * Supplies the local user id and the application used for permission checks; CONFIG_UPDATED
     * replaces it at runtime.
     */
    private BlackCubeConfigure configure;

    /**
     * Handlers and the phone-state subscription are set up here, but the instance is not
     * registered with ErrorReporter; create() does that.
     */
    public VoipCallServiceImpl(BlackCubeConfigure configure) {
        this.configure = configure;
        this.callListeners = new ArrayList<>();
        this.connectionStateListeners = new ArrayList<>();

        // The handler callbacks read configure each time they run, so a later CONFIG_UPDATED also
        // changes the user id that isFromSelf compares against.
        registerMessageHandlers();
        subscribeSystemCalls();
    }

    public static VoipCallServiceImpl create(BlackCubeConfigure configure) {
        VoipCallServiceImpl service = new VoipCallServiceImpl(configure);
        // Registers the instance for each event code that handleEvent branches on, all on the same
        // instance, before it is returned.
        ErrorReporter.register(service, ErrorReporter.PEER_CONNECTING);
        ErrorReporter.register(service, ErrorReporter.PEER_CONNECTED);
        ErrorReporter.register(service, ErrorReporter.PEER_CLOSED);
        ErrorReporter.register(service, ErrorReporter.REMOTE_JOINED);
        ErrorReporter.register(service, ErrorReporter.FIRST_PACKET_RECEIVED);
        ErrorReporter.register(service, ErrorReporter.SESSION_END);
        ErrorReporter.register(service, ErrorReporter.CALL_OUTGOING);
        ErrorReporter.register(service, ErrorReporter.CALL_INCOMING);
        ErrorReporter.register(service, ErrorReporter.IN_CALL);
        ErrorReporter.register(service, ErrorReporter.CALL_CONNECTING);
        ErrorReporter.register(service, ErrorReporter.CALL_CONNECTED);
        ErrorReporter.register(service, ErrorReporter.HANGUP_ACTION);
        ErrorReporter.register(service, ErrorReporter.LOCAL_PREVIEW);
        ErrorReporter.register(service, ErrorReporter.CALL_ERROR);
        ErrorReporter.register(service, ErrorReporter.CONSULT);
        ErrorReporter.register(service, ErrorReporter.CONFIG_UPDATED);
        ErrorReporter.register(service, ErrorReporter.QUALITY_CHANGED);
        return service;
    }

    @Override
    public void startCall(String userId) {
        // Reuses the current session if one exists, and fills in the outgoing fields before the
        // permission check.
        CallSession session = CallSessionManager.getInstance().getOrCreateSession();
        session.setChannelId(userId);
        session.setCallDirection(CallDirection.Outgoing);
        session.setCaller(configure.getUserId());
        session.setSessionProvider(SessionProvider.P2P);
        // Worked case: a config whose only ICE server lacks a password counts as incomplete, so
        // the default config is used instead.
        session.setRTCConfig(isDefaultConfigNeeded() ? RTCConfig.getDefaultConfig() : rtcConfig);

        // The session becomes the current one through setSession only when the media permission
        // check returns true.
        if (CallChecks.checkMediaPermissions(configure.getApplication(), session)) {
            CallSessionManager.getInstance().setSession(session);
        }
    }

    @Override
    public void acceptCall() {
        CallSession session = CallSessionManager.getInstance().getSession();
        // Only an existing incoming session can be accepted; an outgoing session or no session is
        // only logged.
        if (session == null || session.getCallDirection() != CallDirection.Incoming) {
            Logger.warn(VoipConstants.logTag, "当前沒有可以被接听的通话");
        } else {
            if (CallChecks.checkMediaPermissions(configure.getApplication(), session)) {
                CallSessionManager.getInstance().connectSession();
            }
        }
    }

    @Override
    public void rejectCall() {
        // Delegates to hangUp whatever the call direction or state.
        CallSessionManager.getInstance().hangUp();
    }

    @Override
    public void terminateCall(Terminate terminate) {
        CallSessionManager.getInstance().terminateCall(terminate, true);
    }

    @Override
    public void terminateCall() {
        // The no-argument form terminates with Terminate.DEFAULT; the phone-state subscription
        // also uses it.
        terminateCall(Terminate.DEFAULT);
    }

    @Override
    public void setEnableLocalAudio(boolean enable) {
        CallSessionManager.getInstance().setLocalAudioEnabled(enable);
    }

    @Override
    public void setEnableLocalVideo(boolean enable) {
        CallSessionManager.getInstance().setLocalVideoEnabled(enable);
    }

    @Override
    public void switchCamera(@Nullable CameraSwitchCallback callback) {
        CallSessionManager.getInstance().switchCamera3(callback);
    }

    @Override
    public boolean isCalling() {
        // Counts any present session as calling, from the first state through End, until
        // clearSession removes it.
        return null != CallSessionManager.getInstance().getSession();
    }

    @Override
    public boolean isMute() {
        return CallSessionManager.getInstance().isMuted();
    }

    @Override
    public void changeCallMediaType(RTCConfig.MediaType type) {
        // A null type is ignored. A request for VIDEO is logged and dropped, so only a switch to
        // audio reaches the manager.
        if (type == null) return;
        if (type == RTCConfig.MediaType.VIDEO) {
            Logger.warn(VoipConstants.logTag, "当前仅支持视频切换音频");
            return;
        }
        CallSessionManager.getInstance().changeMediaType(type);
    }

    @Override
    public void startPreview(@NonNull CallSession session) {
        // The parameter is annotated @NonNull but is still checked at runtime.
        if (null == session) {
            Logger.warn(VoipConstants.logTag, "若要启动预览必须使用非空的session");
            return;
        }

        CallEngine engine = CallSessionManager.getInstance().getEngine();
        // A preview is created once per engine; an existing local view ends the call here.
        if (null != engine && null != engine.getLocalView()) {
            Logger.debug(VoipConstants.logTag, "预览画面已被创建");
            return;
        }

        // Either the service-level config or the session's own config must exist.
        if (null == rtcConfig && null == session.getRTCConfig()) {
            Logger.warn(VoipConstants.logTag, "启动预览时发生错误，必须要配置一个可用RTCConfig,你可以通过以下方式设置RTCConfig");
            Logger.warn(VoipConstants.logTag, "1、BlackCubeCallKit.getCallService().setRTCConfig()");
            Logger.warn(VoipConstants.logTag, "2、CallSession.obtainSession(config)");
            return;
        }

        // The session's config is adopted only when the service config lacks a complete ICE
        // server. The session is then overwritten with the service config. Example: the service
        // has a config with one complete server and the session carries another; the session ends
        // up with the service's config.
        if (isDefaultConfigNeeded() && null != session.getRTCConfig()) {
            rtcConfig = session.getRTCConfig();
        }
        session.setRTCConfig(rtcConfig);

        if (CallChecks.checkMediaPermissions(configure.getApplication(), session)) {
            CallSessionManager.getInstance().startPreview3(session);
        }
    }

    @Override
    public void addCallListener(CallListener listener) {
        if (null == callListeners || listener == null) {
            if (VoipConstants.debugLogEnabled) {
                Logger.debug(VoipConstants.logTag, "被添加的listener为空！");
            }
            return;
        }
        // Removing before adding keeps a single entry and moves it to the end.
        if (callListeners.contains(listener)) {
            callListeners.remove(listener);
        }
        callListeners.add(listener);
    }

    @Override
    public void removeCallListener(CallListener listener) {
        if (null == callListeners || listener == null) return;
        // Removes the first equal entry and returns at once; going on iterating after the remove
        // would throw ConcurrentModificationException.
        for (CallListener callListener : callListeners) {
            if (callListener.equals(listener)) {
                callListeners.remove(callListener);
                return;
            }
        }
    }

    @Override
    public void addConnectionStateListener(ConnectionStateListener listener) {
        // The contains check prevents duplicates; unlike addCallListener, an entry that is already
        // present keeps its position.
        if (!connectionStateListeners.contains(listener)) {
            connectionStateListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionStateListener(ConnectionStateListener listener) {
        if (listener == null) return;
        connectionStateListeners.remove(listener);
    }

    @Override
    public void setReceivedCallListener(ReceivedCallListener listener) {
        this.receivedCallListener = listener;
    }

    @Override
    public void setRTCConfig(RTCConfig config) {
        // Takes effect on the next startCall or startPreview; an incoming invite replaces it.
        rtcConfig = config;
    }

    @Override
    public void handleEvent(int eventCode, Object... args) {
        // Handled before the session check so that config updates apply while idle; args[0] must
        // be a BlackCubeConfigure.
        if (eventCode == ErrorReporter.CONFIG_UPDATED) {
            configure = (BlackCubeConfigure) args[0];
        }

        CallSession session = CallSessionManager.getInstance().getSession();
        // Every other event is ignored while no session exists.
        if (session == null) {
            return;
        }


        if (eventCode == ErrorReporter.REMOTE_JOINED) {
            // 远端用户加入
            for (CallListener callListener : callListeners) {
                // Listeners get a copy of the session and the remote view that EngineManager
                // returns for the current session.
                callListener.onRemoteJoined(CallSessionManager.getInstance()
                        .getSessionCopy(), EngineManager.getEngine(CallSessionManager.getInstance().getSession()).getRemoteView());
            }
            return;
        }

        if (eventCode == ErrorReporter.PEER_CONNECTED) {
            // Ends the trace sections begun at PEER_CONNECTING and on an accepted answer.
            TraceUtils.end("RTCEngine_peer_connect");
            TraceUtils.end("Session_connect");
            CallSession ss = CallSessionManager.getInstance().getSession();
            // Incoming sessions also post INCOMING_CALL_CONNECTED with the live session. Every
            // session then posts CALL_CONNECTED, which records the start time, and IN_CALL, in
            // that order.
            if (ss.getCallDirection() == CallDirection.Incoming) {
                ErrorReporter.post(ErrorReporter.INCOMING_CALL_CONNECTED, ss);
            }
            // PeerConnection #Connect 数据连接成功
            ErrorReporter.post(ErrorReporter.CALL_CONNECTED);
            ErrorReporter.post(ErrorReporter.IN_CALL);
            for (CallListener callListener : callListeners) {
                callListener.onCallConnected(CallSessionManager.getInstance()
                        .getSessionCopy(), EngineManager.getEngine(CallSessionManager.getInstance().getSession()).getLocalView());
            }
            return;
        }
        if (eventCode == ErrorReporter.FIRST_PACKET_RECEIVED) {
            // 用户已经开始互动即双工交互（视频模式或者是语音模式），这个节点双方才能看到见彼此的画面
            SurfaceView videoView = getVideoView(false);
            if (null == videoView) {
                if (VoipConstants.debugLogEnabled) {
                    Logger.debug(VoipConstants.logTag, "get remoteview is null");
                }
                return;
            }
            for (CallListener callListener : callListeners) {
                callListener.onCallFirstPacketReceived((RTCConfig.MediaType) args[0], videoView);
            }
            return;
        }
        if (eventCode == ErrorReporter.PEER_CONNECTING) {
            // Opens the trace section that PEER_CONNECTED closes.
            TraceUtils.begin("RTCEngine_peer_connect");
            return;
        }
        if (eventCode == ErrorReporter.PEER_CLOSED) {
            // 连接已关闭
            if (CallSessionManager.getInstance().getSession().getCallState() == CallState.End) {
                for (CallListener callListener : callListeners) {
                    callListener.onCallDisconnected(CallSessionManager.getInstance().getSessionCopy());
                }
                callListeners.clear();
                rtcConfig = null;
                CallSessionManager.getInstance().clearSession();
            } else {
                // 不正常的断开，必须产生一个错误信息给相关Listener
                ErrorReporter.post(ErrorReporter.CALL_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.SESSIONDISCONNECTED));
            }
            return;
        }
        if (eventCode == ErrorReporter.SESSION_END) {
            // session 完毕
            CallSessionManager.getInstance().getSession().setCallState(CallState.End);
            CallSessionManager.getInstance().getSession().setEndTime(System.currentTimeMillis());
            return;
        }


        if (eventCode == ErrorReporter.QUALITY_CHANGED) {
            // 通道质量状态变化
            for (ConnectionStateListener connectionStateListener : connectionStateListeners) {
                // args[0] must be a Quality, and every listener receives the same value.
                Quality quality = (Quality) args[0];
                connectionStateListener.onConnectQualityStateChange(quality);
            }
            return;
        }

        // 新的session产生,正在发起呼叫
        if (eventCode == ErrorReporter.CALL_OUTGOING) {
            // Posted when an invite arrives whose sender is the local user.
            CallSessionManager.getInstance().getSession().setCallState(CallState.Calling);
            for (CallListener callListener : callListeners) {
                callListener.onCallOutgoing(CallSessionManager.getInstance().getSessionCopy(), CallSessionManager.getInstance().getEngine().getLocalView());
            }
            return;
        }

        // 有新的呼入启动事件
        if (eventCode == ErrorReporter.CALL_INCOMING) {
            CallSession callSession = CallSessionManager.getInstance().getSession();
            // 状态定义为等待处理
            callSession.setCallState(CallState.Invited);
            if (null != receivedCallListener) {
                receivedCallListener.onReceivedCall(callSession);
            }
        }


        if (eventCode == ErrorReporter.IN_CALL) {
            // Follows CALL_CONNECTED in the sequence posted on PEER_CONNECTED.
            CallSessionManager.getInstance().getSession().setCallState(CallState.InCall);
            return;
        }

        // 远端已接听
        if (eventCode == ErrorReporter.CALL_CONNECTING) {
            // Posted after the remote answer's SDP has been applied to the engine.
            CallSessionManager.getInstance().getSession().setCallState(CallState.Connecting);
            for (CallListener callListener : callListeners) {
                callListener.onCallConnecting(CallSessionManager.getInstance().getSessionCopy(), CallSessionManager.getInstance().getEngine().getLocalView());
            }
            return;
        }

        if (eventCode == ErrorReporter.CALL_CONNECTED) {
            // The start time recorded here pairs with the end time set on SESSION_END or
            // CALL_ERROR.
            CallSessionManager.getInstance().getSession().setStartTime(System.currentTimeMillis());
            CallSessionManager.getInstance().getSession().setCallState(CallState.Connected);
            return;
        }
        if (eventCode == ErrorReporter.HANGUP_ACTION) {
            // args[0] must be a HangupAction.
            CallSessionManager.getInstance().getSession().setHangUpAction((HangupAction) args[0]);
            return;
        }

        if (eventCode == ErrorReporter.LOCAL_PREVIEW) {
            // Listeners are skipped when no engine or local view exists.
            SurfaceView videoView = getVideoView(true);
            if (null == videoView) {
                if (VoipConstants.debugLogEnabled) {
                    Logger.debug(VoipConstants.logTag, "get localview is null");
                }
                return;
            }
            for (CallListener callListener : callListeners) {
                callListener.onLocalPreview(CallSessionManager.getInstance().getSessionCopy(), videoView);
            }
            return;
        }

        if (eventCode == ErrorReporter.CALL_ERROR) {
            // Errors without an argument, or errors after End, are dropped, so each session
            // reports at most one error to listeners.
            if (null == args || args.length == 0) {
                return;
            }
            if (CallSessionManager.getInstance().getSession().getCallState() == CallState.End) {
                return;
            }
            CallSessionManager.getInstance().getSession().setCallState(CallState.End);
            CallSessionManager.getInstance().getSession().setEndTime(System.currentTimeMillis());
            BlackCubeError error = (BlackCubeError) args[0];
            Logger.warn(VoipConstants.logTag, error.toString());
            for (CallListener callListener : callListeners) {
                callListener.onError(CallSessionManager.getInstance().getSessionCopy(), error);
            }
            // Ends the call only after listeners have seen the error with the session copy.
            CallSessionManager.getInstance().endCall(true);
            return;
        }
        if (eventCode == ErrorReporter.CONSULT) {
            CallSession localSession = CallSessionManager.getInstance().getSession();
            ConsultPacket packet = (ConsultPacket) args[0];
            // 音频交互，仅处理音频约束
            if (localSession.getRTCConfig().getMediaType() == RTCConfig.MediaType.AUDIO) {
                CallSessionManager.getInstance().setLocalAudioEnabled(packet.isAudioEnable());
            } else {
                if (!packet.isVideoEnable()) {
                    CallSessionManager.getInstance().getEngine().switchToVoice();
                    for (CallListener callListener : callListeners) {
                        callListener.onCallChangedVoice(CallSessionManager.getInstance().getSessionCopy());
                    }
                }
            }
            return;
        }
    }

    /**
     * Returns true when there is no config, when the server list is null or empty, or when no
     * server has all five fields non-empty. Example: servers [A without a username, B complete]
     * give false.
     */
    private Boolean isDefaultConfigNeeded() {
        if (rtcConfig == null) return true;
        List<IceServer> iceServers = rtcConfig.getIceServerList();
        if (null == iceServers || iceServers.isEmpty()) return true;
        // 只要有一个完整可用的ice服务器，就不需要默认配置
        for (IceServer iceServer : iceServers) {
            if (iceServer != null
                    && !TextUtils.isEmpty(iceServer.getUrl())
                    && !TextUtils.isEmpty(iceServer.getHost())
                    && !TextUtils.isEmpty(iceServer.getPort())
                    && !TextUtils.isEmpty(iceServer.getUsername())
                    && !TextUtils.isEmpty(iceServer.getPassword())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回一个渲染View，用于渲染用户界面的画面
     *
     * @return 画面的渲染区域
     */
    private SurfaceView getVideoView(boolean preview) {
        CallEngine engine = CallSessionManager.getInstance().getEngine();
        if (null == engine) {
            if (VoipConstants.debugLogEnabled) {
                Logger.debug(VoipConstants.logTag, "Engine is null");
            }
            return null;
        }
        return preview ? engine.getLocalView() : engine.getRemoteView();
    }

    private void registerMessageHandlers() {

        // Each handler is registered under a StompEvent code, and its listener either posts an
        // ErrorReporter event or calls the engine directly.
        CallManager2 manager = SocketManager.getInstance().getHelper();
        manager.registerDecoder(StompEvent.getDecoderEventCode(), new InviteHandler(new InviteHandler.InviteListener() {
            @Override
            public void onInviteRequest(InvitePacket packet) {
                // An invite from the local user moves the outgoing session to Calling through
                // CALL_OUTGOING.
                if (isFromSelf(packet)) {
                    ErrorReporter.post(ErrorReporter.CALL_OUTGOING);
                } else {
                    // Builds the incoming session: the remote sender is the caller and the local
                    // user is the callee.
                    CallSession callSession = CallSessionManager.getInstance().getOrCreateSession();
                    callSession.setChannelId(packet.getChannelId());
                    //对面打来电话所以caller是对面
                    callSession.setCaller(packet.getFrom());
                    callSession.setCallee(configure.getUserId());
                    callSession.setSessionProvider(SessionProvider.P2P);
                    callSession.setCallDirection(CallDirection.Incoming);

                    List<IceServer> iceServers = null;
                    // A JSON parse failure is only logged; a missing or empty list falls back to
                    // IceManager.defaultServers.
                    try {
                        iceServers = (List<IceServer>) JSONUtil.fromJson(packet.getIces(), new TypeToken<List<IceServer>>() {
                        }.getType());
                    } catch (Exception e) {
                        Logger.error("parse ices failed:" + e.getMessage());
                    }

                    if (null == iceServers || iceServers.isEmpty()) {
                        iceServers = IceManager.defaultServers;
                    }

                    // Replaces any config set earlier through setRTCConfig with one built from the
                    // invite's ICE servers and media flag.
                    rtcConfig = RTCConfig.builder().ice(iceServers)
                            .mediaType(packet.isVideo() ? RTCConfig.MediaType.VIDEO : RTCConfig.MediaType.AUDIO).build();

                    callSession.setRTCConfig(rtcConfig);
                    // The remote offer is applied before CALL_INCOMING is posted, so the engine
                    // already holds it when the call is accepted.
                    CallSessionManager.getInstance().getEngine().setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("offer"), packet.getSdp()));
                    ErrorReporter.post(ErrorReporter.CALL_INCOMING);
                }
            }

            @Override
            public void onInviteReply(InvitePacket packet) {

            }

            @Override
            public void onMessage(ChatSocketBean packet) {
                Logger.warn(VoipConstants.logTag, "Invite onAck: ");
            }
        }));
        manager.registerDecoder(StompEvent.getMaxEventCode(), new AnswerHandler(new AnswerHandler.AnswerListener() {
            @Override
            public void onAnswerAccepted(AnswerPacket packet) {
                // Answers from the local user are ignored. Without an engine nothing is applied
                // and CALL_CONNECTING is not posted.
                if (isFromSelf(packet)) return;
                // Opens the trace section that PEER_CONNECTED closes.
                TraceUtils.begin("Session_connect");
                CallEngine engine = CallSessionManager.getInstance().getEngine();
                if (engine != null) {
                    engine.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), packet.getSdp()));
                    ErrorReporter.post(ErrorReporter.CALL_CONNECTING);
                }
            }

            @Override
            public void onAnswerFailed(AnswerPacket packet) {

            }

            @Override
            public void onMessage(ChatSocketBean packet) {
            }
        }));
        manager.registerDecoder(StompEvent.getAnswerEventCode(), new CancelHandler(new CancelHandler.CancelListener() {
            @Override
            public void onCancelLocal(CancelPacket packet) {
                // A cancel from the remote side ends the call with false.
                if (isFromSelf(packet)) return;
                CallSessionManager.getInstance().endCall(false);
            }

            @Override
            public void onCancelRemote(CancelPacket packet) {
            }

            @Override
            public void onCancelReject(CancelPacket packet) {
                // 服务端拒绝指令,并将错误信息回传
                Logger.debug(VoipConstants.logTag, "received cancel command by service");
                // A server-side rejection becomes a CALL_ERROR carrying the packet's reason.
                ErrorReporter.post(ErrorReporter.CALL_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.HANGUPBYSERVICE, packet.getReason()));
            }

            @Override
            public void onMessage(ChatSocketBean packet) {
            }
        }));
        manager.registerDecoder(StompEvent.getBusyEventCode(), new ByeHandler(new ByeHandler.ByeListener() {
            @Override
            public void onByeRemote(ByePacket packet) {
                // 服务端拒绝指令,并将错误信息回传
                Logger.debug(VoipConstants.logTag, "received bye command by service");
                // Reported the same way as a server cancel, as HANGUPBYSERVICE with the packet's
                // reason.
                ErrorReporter.post(ErrorReporter.CALL_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.HANGUPBYSERVICE, packet.getReason()));
            }

            @Override
            public void onByeReject(ByePacket packet) {
                // Bye packets from the local user are ignored; those from the remote side end the
                // call with false.
                if (isFromSelf(packet)) return;
                // 远端已挂断通话，本地主动断开即可
                CallSessionManager.getInstance().endCall(false);
            }

            @Override
            public void onByeLocal(ByePacket packet) {
                //do nothing here
            }

            @Override
            public void onMessage(ChatSocketBean packet) {
                //do nothing here
            }
        }));
        manager.registerDecoder(StompEvent.getFailureEventCode(), new CandidateHandler(new CandidateHandler.CandidateListener() {
            @Override
            public void onCandidate(CandidatePacket packet) {
                CallEngine engine = CallSessionManager.getInstance().getEngine();
                if (engine != null) {
                    // The candidate field is JSON that is parsed into an IceCandidate; it is
                    // dropped when no engine exists.
                    String rawIceJson = packet.getCandidate();
                    engine.addIceCandidate(JSONUtil.parseObject(rawIceJson, IceCandidate.class));
                }
            }

            @Override
            public void onMessage(ChatSocketBean packet) {
                //do nothing here
            }
        }));
        manager.registerDecoder(StompEvent.getExtendedEventCode(), new ConsultHandler(new ConsultHandler.ConsultListener() {
            @Override
            public void onConsultAccept(ConsultPacket packet) {
                // Accept and reject both forward the packet, and the CONSULT branch of handleEvent
                // reads its audio and video flags.
                ErrorReporter.post(ErrorReporter.CONSULT, packet);
            }

            @Override
            public void onConsultReject(ConsultPacket packet) {
                ErrorReporter.post(ErrorReporter.CONSULT, packet);
            }

            @Override
            public void onMessage(ChatSocketBean packet) {
                //do nothing here
            }
        }));
        manager.registerDecoder(StompEvent.getInviteEventCode(), new ReinviteHandler(new ReinviteHandler.ReinviteListener() {
            @Override
            public void onMessage(ChatSocketBean packet) {
                //do nothing here
            }
        }));
        manager.registerDecoder(StompEvent.getHangupEventCode(), new PacketHandler(new PacketHandler.PacketListener() {
            @Override
            public void onPacket(Packet packet) {
                if (VoipConstants.debugLogEnabled) {
                    Logger.debug(VoipConstants.logTag, "received connectd sync");
                }
                // Both the packet callback and the message callback start the heartbeat.
                HeartbeatService.startHeartbeat();
            }

            @Override
            public void onMessage(ChatSocketBean packet) {
                if (VoipConstants.debugLogEnabled) {
                    Logger.debug(VoipConstants.logTag, "received connectd ack");
                }
                HeartbeatService.startHeartbeat();
            }
        }));
    }

    private void subscribeSystemCalls() {
        // Phone-state events are handled on the main thread. Only OFFHOOK during an active session
        // terminates the call with Terminate.DEFAULT; RINGING and IDLE are ignored.
        EventBus.getDefault()
                .toObservable(PhoneStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhoneStateEvent>() {
                    @Override
                    public void accept(PhoneStateEvent event) throws Exception {
                        Logger.info("系统电话来了: " + event.state);
                        if (!isCalling()) return;
                        switch (event.state) {
                            case android.telephony.TelephonyManager.CALL_STATE_RINGING:
                            case android.telephony.TelephonyManager.CALL_STATE_IDLE:
                                break;
                            case android.telephony.TelephonyManager.CALL_STATE_OFFHOOK:
                                terminateCall();
                                break;
                        }
                    }
                });
    }

    // 自己发出的消息不处理
    private boolean isFromSelf(Packet packet) {
        // Compares the packet's sender with the user id of the current configure, which
        // CONFIG_UPDATED can replace.
        return packet.getFrom().equals(configure.getUserId());
    }

    @Override
    public void onStart() {
        CallEngine callEngine = CallSessionManager.getInstance().getEngine();
        // Engine lifecycle calls are forwarded only when an engine exists.
        if (callEngine != null) {
            callEngine.onStart();
        }
    }

    @Override
    public void onStop() {
        CallEngine callEngine = CallSessionManager.getInstance().getEngine();
        if (callEngine != null) {
            callEngine.onStop();
        }
    }

}
