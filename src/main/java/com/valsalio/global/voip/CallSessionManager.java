/*
 * Owns the one current CallSession and turns session actions into ErrorReporter events and calls
 * on that session's engine. The engine is chosen by the session's provider through EngineManager,
 * and getEngine gives null for a missing session or the UNKNOWN provider. Ending a call notifies
 * listeners, dispatches hang-up events chosen by call state and by who hung up, then releases the
 * engine but keeps the session until clearSession. getInstance returns null until init has run,
 * which BlackCubeCallKit does in its constructor.
 */
package com.valsalio.global.voip;

import androidx.annotation.Nullable;

import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.CallState;
import com.valsalio.global.voip.api.CameraSwitchCallback;
import com.valsalio.global.voip.api.HangupAction;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.api.SessionProvider;
import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.engine.CallEngine;

import app.debug.Logger;
import androidx.annotation.NonNull;
import event.ErrorReporter;
import check.ParamCheck;

public final class CallSessionManager {

    /**
     * A null value means no current call, and every instance method checks for it before use.
     */
    public CallSession session;

    public volatile static CallSessionManager instance;

    public static CallSessionManager getInstance() {
        return instance;
    }

    public static void init() {
        if (instance == null) {
            synchronized (CallSessionManager.class) {
                if (instance == null) {
                    instance = new CallSessionManager();
                }
            }
        }
    }

    // Connect the session to the engine
    public void connectSession() {
        if (session == null) {
            return;
        }
        // Listeners are notified with the session before the engine connects it.
        if (ParamCheck.isValidSession(session)) {
            notifySession(session);
            getEngine().connect(session);
        }
    }

    /**
     * 切换视频(屏幕)会话
     */
    public void changeMediaType(RTCConfig.MediaType mediaType) {
        if (session == null) {
            return;
        }
        // Audio-only sessions ignore the request. For other sessions the requested type is only
        // dispatched as an event, and the session's own config is not changed here.
        if (session.getRTCConfig().getMediaType() == RTCConfig.MediaType.AUDIO) {
            return;
        }
        notifySession(session);
        ErrorReporter.dispatch(ErrorReporter.EVENT_CHANGE_MEDIA_TYPE, mediaType);
    }

    public final CallSession createSession() {
        // Replaces any current session without checking, unlike getOrCreateSession.
        this.session = CallSession.obtainSession();
        if (VoipConstants.debugLogEnabled) {
            Logger.log("BCVoIP", "new session");
        }
        return session;
    }

    public CallSession getSessionCopy() {
        return CallSession.obtainCopySession(session);
    }

    /**
     * 获得引擎
     */
    public CallEngine getEngine() {
        // Looks the engine up fresh on each call, so it follows whatever session is current.
        CallSession session = getSession();
        if (session == null || session.getSessionProvider() == SessionProvider.UNKNOWN) {
            return null;
        }
        return EngineManager.getEngine(getSession());
    }

    /**
     * 获得会话
     */
    public CallSession getSession() {
        return session;
    }

    public void hangUp() {
        endCall(true);
    }

    /**
     * 会话结束 根据状态修改状态
     */
    public void terminateCall(Terminate terminate, boolean isHangupByUser) {
        if (session == null) {
            return;
        }
        if (ParamCheck.isValidSession(session)) {
            notifySession(session);
            // The call state picks the path. In InCall or Connected, a user hang-up sends BYE_ACK
            // and then EVENT_TERMINATE_BYE carrying terminate, and a remote end sends BYE. In any
            // other state the CANCEL_ACK/EVENT_TERMINATE or CANCEL events are used. Both paths
            // finish with EVENT_HANGUP_DONE.
            if (session.getCallState() == CallState.InCall || session.getCallState() == CallState.Connected) {
                if (isHangupByUser) {
                    ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_ACTION, HangupAction.BYE_ACK);
                    ErrorReporter.dispatch(ErrorReporter.EVENT_TERMINATE_BYE, terminate);
                } else {
                    ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_ACTION, HangupAction.BYE);
                }
                ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_DONE);
            } else {
                if (isHangupByUser) {
                    ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_ACTION, HangupAction.CANCEL_ACK);
                    ErrorReporter.dispatch(ErrorReporter.EVENT_TERMINATE, terminate);
                } else {
                    ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_ACTION, HangupAction.CANCEL);
                }
                ErrorReporter.dispatch(ErrorReporter.EVENT_HANGUP_DONE);
            }
            // Only the engine is released; the session field stays set until clearSession.
            releaseEngine();
        }
    }

    // 结束通话
    public void endCall(boolean isHangupByUser) {
        terminateCall(Terminate.DEFAULT, isHangupByUser);
    }

    public boolean isMuted() {
        if (session == null) {
            return false;
        }
        // getEngine is null for a session with the UNKNOWN provider, which reports not muted.
        CallEngine engine = getEngine();
        // Reports false, not muted, when there is no session or no engine.
        return engine != null && engine.isMute();
    }

    public CallSession getOrCreateSession() {
        if (session == null) {
            return createSession();
        }
        return session;
    }

    /**
     * 会话状态更新 通知应用
     */
    public void notifySession(CallSession sessionToNotify) {
        if (sessionToNotify == null) {
            return;
        }
        ErrorReporter.dispatch(ErrorReporter.EVENT_NOTIFY_SESSION, sessionToNotify);
    }

    /**
     * 释放会话
     */
    public void releaseEngine() {
        // Releases the current session's engine and leaves the session field unchanged.
        if (session == null) {
            return;
        }
        CallEngine engine = getEngine();
        if (engine == null)
            return;
        engine.release();
    }

    /**
     * The only method that clears the field. It does not release the engine, which terminateCall
     * already does.
     */
    public void clearSession() {
        session = null;
    }

    /**
     * 允许扬声器是否允许播放
     */
    public void setLocalAudioEnabled(boolean enable) {
        if (session == null) {
            return;
        }
        CallEngine engine = getEngine();
        if (engine != null) engine.setEnableLocalAudio(enable);
    }

    /**
     * 摄像头是否允许采集
     */
    public void setLocalVideoEnabled(boolean enable) {

        if (session == null) {
            return;
        }

        CallEngine engine = getEngine();
        if (engine != null) engine.setEnableLocalVideo(enable);
    }

    public void setSession(@Nullable CallSession session) {

        // Passing null when no session is held does nothing.
        if (session == null && this.session == null) return;

        // The field is replaced when none is held or the new session is not equal to it. Passing
        // null while a session is held clears it, because equals(null) is false.
        if (this.session == null || !this.session.equals(session)) {
            this.session = session;
        }
        // Goes through the same notify-then-connect order as connectSession, using the session
        // passed in.
        if (ParamCheck.isValidSession(session)) {
            notifySession(session);
            getEngine().connect(session);
        }
    }

    /**
     * 创建本地预览视图
     */
    public void startPreview3(@NonNull CallSession session) {
        if (session == null) {
            return;
        }
        // Adopts the given session only when none is held, so an existing session is never
        // replaced here.
        if (this.session == null) {
            this.session = session;
        }
        // The engine is looked up from the argument's provider through EngineManager directly,
        // without the UNKNOWN check that getEngine makes.
        EngineManager.getEngine(session)
                .startPreview(session);
    }

    public void switchCamera3(@Nullable CameraSwitchCallback cameraSwitchCallback) {
        if (this.session == null) {
            return;
        }
        CallEngine engine = getEngine();
        // The callback may be null and is passed to the engine unchanged.
        if (engine != null) engine.switchCamera(cameraSwitchCallback);
    }

}
