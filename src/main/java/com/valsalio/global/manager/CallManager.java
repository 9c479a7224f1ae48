/*
 * Singleton that runs one voice or video call at a time on top of BlackCubeCallKit's call service.
 * It holds the current call's TokboxBean, the preview and remote view containers, ring and
 * vibration state, a wake lock, an answer timeout and a one-second duration ticker. Incoming
 * sessions reach onIncomingCall, which fills in the caller's details and then rings and opens
 * SingleCallActivity; outgoing calls go through startCall2. The anonymous callListener turns
 * session events into view insertions, the start of the ticker and, on disconnect, a numeric
 * hang-up mode for hangUp, the main teardown path that notifies listeners, posts a result message,
 * shows a toast and clears the shared call state.
 */
package com.valsalio.global.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.BaseApplication;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.floatUtil.FloatActivity;
import com.valsalio.global.GlobalApplication;
import com.valsalio.global.R;
import com.valsalio.global.databinding.FloatwindowVoiceLayoutBinding;
import com.valsalio.global.databinding.SubscriberCallLayoutBinding;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CallingWarningToneData;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.TokboxBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.activity.SingleCallActivity;
import com.valsalio.global.utils.AudioRouter;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.SoundPlayer;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.voip.BlackCubeCallKit;
import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.api.CallListener;
import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.api.SessionProvider;
import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.engine.IceServer;

import app.debug.Logger;

import tone.ToneOption;

import call.CallEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.tbruyelle.rxpermissions2.RxPermissions;

import chat.tokbox.TokboxChatRepository;

import ta.FloatActivityCallback;
import com.valsalio.framework.view.floatUtil.FloatWindow;

import api.UserApi;

import w9.CallNotifier;
import w9.CallStateManager;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class CallManager {
    /**
     * Built from the application context on the first getInstance call; onIncomingCall and
     * CallerInfoObserver route their work through this shared instance.
     */
    public static CallManager instance;
    /**
     * True from playRingtone (when the call-remind setting is on) until stopRinging; while it is
     * set, dismissNotification leaves the audio route alone so the ring keeps the speaker route.
     */
    public boolean ringtonePlaying=false;
    public boolean floating = false;
    /**
     * Set by onLocalAccepted and onRemoteAccepted and cleared by hangUp; addTimeView reads it to
     * choose between the connected texts and the ringing texts.
     */
    public boolean connected;
    /**
     * Cleared when a call is answered or started, and set again by hangUp.
     */
    public boolean idle = true;
    public boolean videoCall=false;
    /**
     * Flips on every successful swapVideoViews, so true means the remote view currently sits in
     * previewContainer; onCallViewClick and enterFloatingMode read it to swap back.
     */
    public boolean swapped=false;
    /**
     * Listeners for call events; addCallback keeps entries unique and can drop one when its
     * activity is destroyed.
     */
    public final List<CallEventListener> callbacks = new ArrayList<>();
    /**
     * The current call, and null when there is none. setCallBean and getCurrentCallBean lock on
     * the class, but most methods here read and write the field directly.
     */
    public TokboxBean callBean;
    /**
     * Filled by setIceServers after initCallKit's fetch and passed into each RTCConfig built in
     * startPreview2; it stays empty until that fetch succeeds.
     */
    public final List<IceServer> iceServers=new ArrayList<>();
    /**
     * Last error the session reported; onCallDisconnected maps it to a hang-up mode ahead of the
     * session's own hang-up action, and showEndToast clears it.
     */
    public BlackCubeError callError;

    /**
     * previewContainer receives the local and outgoing surfaces; remoteContainer holds the
     * subscriber layout that startPreview2 inserts and is the view the video float window shows.
     * showEndToast nulls both.
     */
    public ViewGroup previewContainer, remoteContainer;
    /**
     * Rebuilt by every startPreview2 call with a single entry; onCallFirstPacketReceived puts the
     * remote surface into entry 0.
     */
    public List<CallItem> subscriberItems;
    public CallSession callSession;
    /**
     * Shared buffer for duration text: updateTimeText and sendCallResultMessage each reset and
     * overwrite it, and addTimeView shows whatever was written last.
     */
    public final StringBuilder timeBuilder=new StringBuilder(16);
    /**
     * Answer timeout, started by acquireWakeLock (70 s) or startOutgoingCall (72 s) and cancelled
     * on answer or hang-up; when it runs out it terminates the call.
     */
    public CountDownTimer countDownTimer;
    /**
     * Held from acquireWakeLock until hangUp releases it and sets it to null.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Obtained in the constructor; onBluetoothState checks it before routing audio.
     */
    public AudioManager audioManager;
    /**
     * Created lazily by playRingtone when vibration is asked for; stopRinging cancels it if it
     * exists.
     */
    public Vibrator vibrator;
    /**
     * Built by showFloatVoiceView and cleared by showEndToast; updateVoiceButton does nothing
     * while it is null.
     */
    public FloatwindowVoiceLayoutBinding floatBinding;


    /**
     * Registered with the call service by registerCallListener; each event method turns a session
     * change into view, timer or teardown work in this manager.
     */
    public final CallListener callListener = new CallListener() {
        @Override
        public void onCallConnecting(CallSession session, SurfaceView surfaceView) {
            // Connecting means the other side answered, so onRemoteAccepted stops the ring and the
            // answer timeout here.
            onRemoteAccepted();
        }

        @Override
        public void onError(CallSession session, BlackCubeError error) {
            Logger.log("Session onError："+error.getMessage());
            // Only stored here; onCallDisconnected picks the hang-up mode from it later.
            callError = error;
        }

        @Override
        public void onCallOutgoing(CallSession session, SurfaceView surfaceView) {
            addSurfaceView(surfaceView);

        }

        @Override
        public void onRemoteJoined(CallSession session, SurfaceView surfaceView) {


        }

        @Override
        public void onCallConnected(CallSession session, SurfaceView surfaceView) {
            // Keeps the live session so getCallSession can return it; onCallDisconnected sets it
            // back to null.
            callSession = session;
            addSurfaceView(surfaceView);
            for (CallEventListener callback : callbacks) {
                callback.onCallConnected();
            }
        }

        // Adds the surface only when it has no parent and a preview container exists, so a surface
        // delivered again by a later event, or one already moved by a swap, is not added twice.
        public final void addSurfaceView(SurfaceView surfaceView) {
            if (surfaceView.getParent() == null && previewContainer != null) {
                surfaceView.setId(R.id.surfaceView);
                previewContainer.addView(surfaceView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void onCallFirstPacketReceived(RTCConfig.MediaType mediaType, SurfaceView surfaceView) {
            // First remote media: the surface goes into the subscriber slot and the duration
            // ticker starts, which also puts the call into floating mode. A surface that already
            // has a parent is skipped, so repeated packets do not restart anything.
            if (surfaceView.getParent() == null){
                CallItem callItem = subscriberItems.get(0);
                surfaceView.setId(R.id.surfaceView);
                callItem.container.addView(surfaceView);
                startTimer();
                updateVoiceButton();
                }

        }

        @Override
        public void onCallChangedVoice(CallSession session) {
            onRemoteSwitchToVoice();
        }

        @Override
        public void onCallEnded(CallSession session) {}

        @Override
        public void onCallDisconnected(CallSession session) {
            // Floating and the session are cleared first; when the call bean is already gone,
            // because hangUp has run, the method stops here and no second teardown happens.
            floating = false;
            callSession=null;
            if (getCurrentCallBean()==null){
                return;
            }
            if(callError==null){
                // Without an error, the session's hang-up action picks the mode; for example BYE
                // gives 3 and BYE_ACK gives 4, the two modes that sendCallResultMessage formats as
                // a duration.
                switch (session.getHangUpAction()) {
                    case CANCEL_ACK:
                        hangUp(1);
                        break;
                    case CANCEL:
                        hangUp(2);
                        break;
                    case BYE_ACK:
                        hangUp(4);
                        break;
                    case BYE:
                        hangUp(3);
                        break;
                    default:
                        hangUp(8);
                        break;
                }
            }else{
                // With an error, its code picks the mode; for example CALLINVITETIMEOUT gives 5,
                // and the two permission failures give 6 and 7, for which sendCallResultMessage
                // posts nothing.
                switch (callError.getErrorCode()) {
                    case CALLBLACKLIST:
                        hangUp(12);
                        break;
                    case CALLEEISCALLING:
                        hangUp(11);
                        break;
                    case CALLINVITETIMEOUT:
                        hangUp(5);
                        break;
                    case PERMISSIONCAMERAFAILED:
                        hangUp(7);
                        break;
                    case PERMISSIONRECORDFAILED:
                        hangUp(6);
                        break;
                    case HANGUPBYSERVICE:
                        hangUp(8);
                        break;
                    case SESSIONDISCONNECTED:
                        hangUp(9);
                        break;
                    case CALLEENOTFOUND:
                        hangUp(2);
                        break;
                    default:
                        hangUp(4);
                        break;
                }
            }
        }


        @Override
        public void onCallOther(CallSession session) {}

        @Override
        public void onCallEndedOther(CallSession session) {}

        @Override
        public void onLocalPreview(CallSession session,  SurfaceView surfaceView) {
            addSurfaceView(surfaceView);
        }
    };
    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * racing threads from each building one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager(AppContext.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the context for system services, resources and audio routing. On API 24 and above it
     * also watches the device's recording configurations for the whole life of the manager.
     */
    public CallManager(Context context) {
        appContext = context;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.registerAudioRecordingCallback(
                    new AudioManager.AudioRecordingCallback() {
                        @Override
                        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                            super.onRecordingConfigChanged(configs);
                            // Another client recording from the microphone ends the call
                            if (hasActiveRecording(configs) && BlackCubeCallKit.isInit()){
                                BlackCubeCallKit.getCallService().terminateCall();
                            }

                        }
                    }, null);
        }
    }

    /**
     * Exchanges the first child of the two containers: the remote view moves into previewContainer
     * with square corners, and the preview view goes to index 0 of remoteContainer with 15 dp
     * corners, beneath the other children. A second call restores the layout and the swapped flag.
     * Nothing happens while either container is null.
     */
    public void swapVideoViews() {

            if(remoteContainer!=null&&previewContainer!=null){
                swapped = !swapped;
                View remote = remoteContainer.getChildAt(0);
                remote.setClipToOutline(true);
                remote.setOutlineProvider(new RoundOutlineProvider(0));
                View preview = previewContainer.getChildAt(0);
                preview.setClipToOutline(true);
                preview.setOutlineProvider(new RoundOutlineProvider(com.blankj.utilcode.util.SizeUtils.dp2px(15f)));

                // Both views are detached before being added again, because a view that still has
                // a parent cannot be added to another container.
                remoteContainer.removeView(remote);
                previewContainer.removeView(preview);
                previewContainer.addView(remote);
                remoteContainer.addView(preview, 0);
        }


    }
    /**
     * dismissNotification runs before the flag is cleared, so it still sees a playing ringtone and
     * leaves the audio route alone.
     */
    public void stopRinging() {
        dismissNotification();
        SoundPlayer.getInstance().stop();
        ringtonePlaying = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
    public void muteLocalAudio() {
        BlackCubeCallKit.getCallService().setEnableLocalAudio(false);
    }

    public TimerTask timerTask;
    public Timer timer;

    /**
     * Stops the ticker, zeroes the duration and forgets every time view. A cancelled
     * java.util.Timer cannot schedule again, so both references are nulled and startTimer builds
     * new ones.
     */
    public void resetTimers() {
        if(timerTask!=null){

            timerTask.cancel();
            timerTask=null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        savedMillis = 0;
        minutes = 0;
        hours = 0;
        tickMillis=0;
        timeViews.clear();
    }

    public void dismissNotification() {
        // Routes audio for the current call type unless a ringtone is playing; stopRinging and
        // playRingtone manage the flag.
        if(!ringtonePlaying){
            AudioRouter.routeAudio(appContext,videoCall);
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives "07"; values of 10 or more are returned as they are.
     */
    public String padTime(long val) {
        return val < 10 ? ("0" + val) : String.valueOf(val);
    }




    /**
     * Turns the current call into an audio call: hides both video containers, marks the bean AUDIO
     * and drops the float window. The service is asked to change the media type only when the
     * switch starts here (isRemote false). It needs callBean and both containers set, and it
     * finally opens SingleCallActivity unless that is already on top.
     */
    public void switchToVoice(boolean isRemote) {
        dismissNotification();
        videoCall=false;
        remoteContainer.setVisibility(View.GONE);
        previewContainer.setVisibility(View.GONE);
        callBean.setType("AUDIO");
        FloatWindow.destroy();
        if(!isRemote)
        BlackCubeCallKit.getCallService().changeCallMediaType(RTCConfig.MediaType.AUDIO);
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if(!(activity instanceof SingleCallActivity )){
            SingleCallActivity.STARTER.start(activity, callBean);

        }
    }
    /**
     * Milliseconds into the current minute: updateTimeText adds 1000 each tick and rolls the value
     * into minutes.
     */
    public long tickMillis;

    /**
     * Runs once a second on uiHandler's thread. The text is built before 1000 is added, so the
     * first tick shows 00:00. At 59000 the test fails and 00:59 is shown; the next tick sees
     * 60000, adds a minute, resets to 0 and shows 01:00. After 59 minutes the same happens for
     * hours, and the hour field only appears once it is nonzero, as in 01:05:09.
     */
    public final void updateTimeText() {
        timeBuilder.setLength(0);
        if (tickMillis > 59000) {
            minutes = minutes + 1L;
            tickMillis = 0;
        }
        if (minutes > 59) {
            hours = hours + 1L;
            minutes = 0;
        }
        if (hours > 0) {
            timeBuilder.append(padTime(hours));
            timeBuilder.append(":");
        }
        timeBuilder.append(padTime(minutes));
        timeBuilder.append(":");
        timeBuilder.append(padTime(tickMillis / 1000L));

        // Only visible views get the new text; a hidden view keeps its old text until a later tick
        // finds it visible.
        for (TextView timeView : timeViews) {
            if (timeView.getVisibility() == View.VISIBLE) {
                timeView.setText(timeBuilder.toString());
            }
        }
        tickMillis+=1000L;
    }

    /**
     * One-shot timeout with 1 s ticks that only log; when time milliseconds have passed it
     * terminates the service call.
     */
    public final void startCountDown(int time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log("计时：" + millisUntilFinished / 1000 + "s");
            }
            @Override
            public void onFinish() {
                Logger.log("60秒定时器结束");
                BlackCubeCallKit.getCallService().terminateCall();
            }
        };
        countDownTimer.start();

    }


    /**
     * Must be paired with registerHeadsetReceiver on the same context; Android throws
     * IllegalArgumentException when the receiver is not registered there.
     */
    public void unregisterHeadsetReceiver(Context context) {
        context.unregisterReceiver(headsetReceiver);
    }

    /**
     * Wakes the screen while a call is being set up and starts the 70 s answer timeout. A failure
     * to create or acquire the lock is only printed, and the timeout still starts.
     */
    @SuppressLint("InvalidWakeLockTag")
    public synchronized void acquireWakeLock(){
        PowerManager mPowerManager = (PowerManager)appContext.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            try {
                wakeLock = ((PowerManager)mPowerManager)
                        .newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //开启屏幕
        if (wakeLock != null) {
            try {
                // Acquired without a timeout, so the lock is held until hangUp releases it.
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        startCountDown(70 * 1000);
    }

    /**
     * Only the connected state routes to Bluetooth; every other state (connecting, disconnecting,
     * disconnected) falls back to the speaker.
     */
    public void onBluetoothState(int state) {
        if (state == BluetoothA2dp.STATE_CONNECTED) {
            if (audioManager!=null)
                AudioRouter.routeToBluetooth(appContext);
        } else {
            if (audioManager!=null)
                AudioRouter.routeToSpeaker(appContext);
        }
    }





    public void switchCamera2() {

        BlackCubeCallKit.getCallService().switchCamera(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final boolean hasActiveRecording(List<AudioRecordingConfiguration> configs) {
        for (AudioRecordingConfiguration configuration : configs) {
            int source = configuration.getClientAudioSource();
            if (source == MediaRecorder.AudioSource.MIC) {
                return true;
            }
        }
        return false;
    }



    /**
     * hangupMode is the code that showEndToast and sendCallResultMessage also read. The order of
     * steps matters: the result message reads callBean and the duration before resetTimers zeroes
     * the count, and showEndToast, which clears callBean and the containers, runs last among them.
     */
    public void hangUp(int hangupMode) {
        CallNotifier.getInstance(AppContext.getApp()).stop();
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            wakeLock = null;
        }
        if (callBean != null && StringUtils.isNotEmpty(callBean.getSessionId())) {
            // reconnecting is set here for a call that has a session id; startCall2 clears it
            // again.
            reconnecting = true;
        }
        stopRinging();
        for (CallEventListener callback : callbacks) {
            callback.onCallEnded();
        }
        connected = false;
        idle=true;
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }


        Logger.log("关闭视频通话:"+hangupMode);

        FloatWindow.destroy();

        // Only a bean not marked accepted gets a result message; onIncomingCall and
        // startOutgoingCall mark theirs accepted, so those calls post nothing.
        if (callBean != null && !callBean.isAccept()) {
            sendCallResultMessage(hangupMode);
        }
        resetTimers();
        resetAudioRoute();
        showEndToast(hangupMode);

        Activity top = AppContext.getInstance().getTopActivity();
        // The call screen is closed only when it is the top activity.
        if (top instanceof SingleCallActivity) {
            top.finish();
        }
    }

    /**
     * Mode 12 chooses one of four texts from callBean.isBlack and the call type, mode 11 shows
     * nothing, and every other mode shows the generic end text. It then clears the float binding,
     * the containers, the call bean and the error, so mode 12 needs callBean still set.
     */
    public void showEndToast(int hangupMode) {

        if(hangupMode==12){
            if(callBean.isBlack()){
                if(videoCall){
                    ToastUtils2.show(appContext.getString(R.string.you_add_blacklist_not_video_call));
                }else{
                    ToastUtils2.show(appContext.getString(R.string.you_add_blacklist_not_voice_call));
                }
            }else{
                if(videoCall){
                    ToastUtils2.show(appContext.getString(R.string.add_blacklist_not_video_call));
                }else{
                    ToastUtils2.show(appContext.getString(R.string.add_blacklist_not_voice_call));
                }
            }

        }else if(hangupMode==11){


        }else{
            ToastUtils2.show(appContext.getString(R.string.video_call_end));
        }
        floatBinding=null;
        previewContainer = null;
        remoteContainer = null;
        setCallBean(null);
        callError= null;

    }


    /** Listeners that follow the calls for as long as the app runs. */
    public void addCallEventListener(CallEventListener callback) {
        addCallback(callback, null);
    }

    /** A call rings or runs. */
    public boolean isInCall() {
        return getCurrentCallBean() != null;
    }

    /** The local camera preview of a call is shown. */
    public boolean isPreviewing() {
        return previewContainer != null;
    }

    /** Takes the local preview off screen and stops the camera capture. */
    public void stopPreview() {
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer = null;
        }
        // Guarded by isInit, so stopping the preview also works before the kit exists.
        if (BlackCubeCallKit.isInit()) {
            BlackCubeCallKit.getCallService().onStop();
        }
    }

    public ViewGroup getPreviewContainer() {
        return previewContainer;
    }
    public CallSession getCallSession() {
        return callSession;
    }
    public ViewGroup getRemoteContainer() {
        return remoteContainer;
    }

    public TokboxBean getCurrentCallBean() {
        // Reads under the same class lock that setCallBean writes under.
        synchronized (CallManager.class) {

            return callBean;
        }
    }


    /**
     * Set by hangUp for calls with a session id and by endCallQuietly, and cleared by startCall2;
     * nothing in this class reads it.
     */
    public boolean reconnecting=false;
    public Context appContext;

    /**
     * Initialises the kit with the current user's token and id and sends each received session to
     * onIncomingCall. It has to run before anything here uses getCallService. ICE servers are
     * fetched asynchronously, so a call set up before the fetch returns gets an empty list; a
     * failed fetch is only logged.
     */
    public synchronized void initCallKit() {
        BlackCubeCallKit.init(BaseApplication.g(), UserSessionManager.getUserToken(), UserSessionManager.getCurrentUserId());
        BlackCubeCallKit.getCallService().setReceivedCallListener(session -> CallManager.this.onIncomingCall(session));
        // The ICE servers every call's config carries (without them a call falls back to the default video config).
        TokboxChatRepository.getInstance().getIceServers()
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<List<IceServer>>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.log(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<IceServer> servers) {
                        setIceServers(servers);
                    }
                });

    }

    public boolean isMicAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Reports the microphone busy when any current recording uses the MIC source; below
            // API 24 recordings cannot be queried this way, so it reports the microphone as
            // available.
            return !hasActiveRecording(audioManager.getActiveRecordingConfigurations());
        }else {
            return true;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isFloatWindowShowing() {
        // False both when no float window exists and when one exists but is hidden.
        return FloatWindow.get() != null && FloatWindow.get().isShowing();
    }

    public boolean isMute2() {
      return BlackCubeCallKit.getCallService().isMute();
    }

    public boolean isSwapped() {
        return swapped;
    }

    public boolean isFloating() {
        return floating;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    /**
     * Builds a ringing bean from a service session: marked accepted, with the session's channel id
     * and media type. Caller details come from the local user database when present, so the call
     * rings at once; otherwise UserApi is asked and CallerInfoObserver carries on. The listener is
     * registered first so that later session events reach this manager.
     */
    public final void onIncomingCall(CallSession session) {
        getInstance().registerCallListener();
        TokboxBean tokboxBean = new TokboxBean();
        tokboxBean.setAccept(true);
        tokboxBean.setChannelId(session.getChannelId());
        tokboxBean.setType(session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO ? "VIDEO" : "AUDIO");
        MUserInfoDB userInfoDb = LocalRepository.getInstance().getUserInfoDb(session.getCaller());
        if(userInfoDb!=null) {
            MUserInfo mUserInfo = ModelConverter.toMUserInfo(userInfoDb);
            tokboxBean.setUserId(mUserInfo.getId());
            tokboxBean.setUserName(mUserInfo.getDisplayName(tokboxBean.getChannelId()));
            tokboxBean.setPhotoFileId(mUserInfo.getPhotoFileId());
            getInstance().startOutgoingCall(tokboxBean);
        }else{
            UserApi.getInstance().getUserInfo(session.getCaller())
                    .compose(RxSchedulers::ioToMain)
                    .subscribe(new CallerInfoObserver(this, tokboxBean));
        }
    }
    /**
     * Completes onIncomingCall once the caller's profile arrives. On failure it asks the server to
     * disconnect the channel with type 11, the same type startOutgoingCall uses when a call is
     * already held, and no call screen is shown.
     */
    private static class CallerInfoObserver extends ResultObserver<com.valsalio.global.model.bean.MUserInfo> {
        private final TokboxBean bean;
        private final CallManager manager;

        CallerInfoObserver(CallManager callManager, TokboxBean tokboxBean) {
            this.manager = callManager;
            this.bean = tokboxBean;
        }

        @Override
        public void onSuccess(com.valsalio.global.model.bean.MUserInfo muserInfo) {
            MUserInfo mUserInfo = muserInfo;
            this.bean.setUserId( mUserInfo.getId());
            this.bean.setUserName(mUserInfo.getDisplayName(bean.getChannelId()));
            this.bean.setPhotoFileId(mUserInfo.getPhotoFileId());
            CallManager.getInstance().startOutgoingCall(this.bean);
        }

        @Override
        public void onFailure(String s) {
            super.onFailure(s);
            TokboxChatRepository.getInstance().disconnect(11,this.bean.getChannelId()).compose(RxSchedulers::ioToMain).subscribe(new ResultObserver<Map<String, Object>>() {
                @Override
                public void onFailure(String errorMsg) {
                    Logger.log(errorMsg);

                }

                @Override
                public void onSuccess(Map<String, Object> stringObjectMap) {

                }
            });
        }

    }
    /**
     * A denial shows the permission toast, hangs up with mode 7 (no result message) and closes the
     * activity if it is not already finishing; a grant does nothing here.
     */
    public final void onCameraAudioPermission(FragmentActivity activity, Boolean granted) throws Exception {
        if (!granted) {
            ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.need_permission_phone));
            hangUp(7);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Same as onCameraAudioPermission but for the microphone only, hanging up with mode 6.
     */
    public final void onAudioPermission(FragmentActivity activity, Boolean granted) throws Exception {
        if (!granted) {
            ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.need_permission_phone));
            hangUp(6);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * Seed for tickMillis in startTimer; this class only ever assigns it 0.
     */
    public long savedMillis = 0;
    /**
     * Handles a tap on the remote container. When SingleCallActivity is resumed on top and the
     * call is floating, the tap swaps the two video views, but only below API 31. From anywhere
     * else it first restores the unswapped layout, reopens the call screen, and then either
     * returns the float window to its large 120x190 dp layout or destroys it.
     */
    public final void onCallViewClick(View view) {

        BaseActivity activity = (BaseActivity) AppContext.getInstance().getTopActivity();
        if (activity instanceof SingleCallActivity && activity.hasResume && isFloating()) {
               if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S){

                swapVideoViews();

               }

        } else {
            if (!isSwapped()) {

                swapVideoViews();
            }
            SingleCallActivity.STARTER.open(view.getContext(), callBean, true);
            if (floating) {
                adjustFloatLayout(false);
            } else {
                FloatWindow.destroy();
            }
        }
    }

    /**
     * Local answer: stops the ring and the answer timeout, marks the call connected and puts the
     * connected text in visible time views until the ticker starts writing durations.
     */
    public void onLocalAccepted() {
        Logger.log("我方点击接听时");
        stopRinging();
        connected = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
        for (TextView timeView : timeViews) {
            if(timeView.getVisibility()==View.VISIBLE){
                timeView.setText(AppContext.getApp().getResources().getString(R.string.link_plus));
            }
        }


    }
    /**
     * Takes a bean for a call that rings on this device. If a call is already held, the new
     * channel is disconnected with type 11 and the method returns. When CallStateManager reports a
     * phone call in progress, the call ends with mode 11 and the service terminates it with
     * MOBILE_CALL. Otherwise listeners hear onIncomingCall, the ring starts with vibration, the
     * call screen opens and the 72 s answer timeout starts.
     */
    @SuppressLint("CheckResult")
    public void startOutgoingCall(TokboxBean tokboxBean) {
        if (tokboxBean==null){
            return;
        }
        if(callBean!=null){
            TokboxChatRepository.getInstance()
                    .disconnect(11,tokboxBean.getChannelId())
                    .compose(RxSchedulers::ioToMain)
                            .subscribe(new ResultObserver<Map<String, Object>>() {
                                @Override
                                public void onFailure(String errorMsg) {
                                    Logger.log(errorMsg);
                                }

                                @Override
                                public void onSuccess(Map<String, Object> stringObjectMap) {

                                }
                            });
            return;
        }
        // The bean becomes current before the phone-call check, so hangUp(11) below has a call to
        // clear.
        callBean=tokboxBean;
        callBean.setAccept(true);
        if (CallStateManager.getInstance().isPhoneCallActive()) {
            hangUp(11);
            BlackCubeCallKit.getCallService().terminateCall(Terminate.MOBILE_CALL);
            return;
        }
        Logger.log("有人拨打 电话时");
        for (CallEventListener callback : callbacks) {
            callback.onIncomingCall();
        }
        playRingtone(true);
        // With no live activity the call screen is started from the application context; otherwise
        // it is started from the top activity together with a permission check.
        if(AppContext.getInstance().activityList.size()==0) {
            IntentLauncher.startCall(AppContext.getApp(), callBean);
        }else{
            Activity activity = AppContext.getInstance().getTopActivity();
            if(activity!=null)
                IntentLauncher.startCallWithPermission((BaseActivity) activity, callBean);

        }
        startCountDown(72 * 1000);

    }
    /**
     * Acts only while videoCall is set, so a repeated switch notice is ignored.
     */
    public void onRemoteSwitchToVoice() {
        Logger.log("对方切换成语音通话");
        if(videoCall){
            switchToVoice(true);
            setVideoCall(false);

            for (CallEventListener callback : callbacks) {
                callback.onSwitchedToVoice();
            }
        }

    }

    /**
     * Stores the current bean again through the locked setter, takes the wake lock (which starts
     * the 70 s timeout) and then asks for permissions: camera and microphone for a video call in a
     * live activity, otherwise only the microphone. A denial ends the call through the permission
     * handlers.
     */
    @SuppressLint("CheckResult")
    public final void requestPermissionsAndStart(FragmentActivity activity) {
        setCallBean(callBean);
        acquireWakeLock();
        if (isVideoCall() && activity != null && !activity.isFinishing()) {
            new RxPermissions(activity).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            ).subscribe(granted -> CallManager.this.onCameraAudioPermission(activity, granted));
        } else {
            new RxPermissions(activity).request(
                    Manifest.permission.RECORD_AUDIO
            ).subscribe(granted -> CallManager.this.onAudioPermission(activity, granted));
        }
    }

    /**
     * The other side answered: stops the ring and the answer timeout, marks the call connected,
     * tells listeners and puts the connected text in visible time views.
     */
    public void onRemoteAccepted() {
        Logger.log("对方点击接听时");
                stopRinging();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                connected = true;
                for (CallEventListener callback : callbacks) {
                    callback.onRemoteAccepted();
                }
        for (TextView timeView : timeViews) {
            if(timeView.getVisibility()==View.VISIBLE){

                timeView.setText(AppContext.getApp().getResources().getString(R.string.link_plus));
            }
        }

    }

    /**
     * Parses a socket payload whose data carries disconnectType as a decimal string, and hangs up
     * with that same number as the mode. Modes 1 and 2 each show their own toast, while 3 and 4
     * share one. A payload that does not parse or has no data is ignored, and a non-numeric type
     * throws NumberFormatException.
     */
    public void onRemoteDisconnect(String data) {
        Logger.log("对方挂断时");
        ChatSocketBean<TokboxBean> socketBean = (ChatSocketBean) JSONUtil.fromJson(data, new TypeToken<ChatSocketBean<TokboxBean>>(){}.getType());
        if (socketBean!=null&&socketBean.getData()!=null) {
            int hangupMode = Integer.parseInt(socketBean.getData().getDisconnectType());
            if(hangupMode==1){
                ToastUtils2.show(AppContext.getApp().getResources().getString(2131952819));
            }else if(hangupMode==2){
                ToastUtils2.show(AppContext.getApp().getResources().getString(2131952821));
            }else if(hangupMode==3||hangupMode==4){
                ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.opposite_have_hang));
            }
            hangUp(hangupMode);
        }
    }

    /**
     * Marks the call floating, shows the remote container as a float window for video calls and
     * tells listeners onCallStarted. The views are swapped when the call screen is on top, or when
     * they are already swapped while another screen is on top, which undoes that swap. startTimer
     * calls this on the first media packet.
     */
    public void enterFloatingMode() {
        dismissNotification();
        floating = true;
        Activity activity = AppContext.getInstance().getTopActivity();
        if (isSwapped() && !(activity instanceof SingleCallActivity)) {
            swapVideoViews();
        } else if (activity instanceof SingleCallActivity) {
            swapVideoViews();
        }
        if (videoCall) {
            showFloatWindow();
        }
        for (CallEventListener callback : callbacks) {
            callback.onCallStarted();
        }
    }

    /**
     * Resizes a float window that is showing, and registers the card's time view so that ticks
     * reach it. true gives a 90x120 dp card with 6 dp padding and a visible timer; false gives
     * 120x190 dp with no padding and the timer hidden. remoteContainer has to be a CardView.
     */
    public void adjustFloatLayout(boolean floating) {
        if(FloatWindow.get()==null||!FloatWindow.get().isShowing()){
            return;
        }
        CardView container = (CardView) remoteContainer;
        TextView time = container.findViewById(R.id.tv_call_time);
        addTimeView(time,null);

        // The window's side decides the nudge: with a 1080 px screen and x = 700, 540 < 700 puts
        // it on the right, where it moves 30 dp in x; on the left it moves 50 dp in y instead.
        boolean rigth = AppContext.getScreenWidth()/2<FloatWindow.get().getX();
        int padding = com.blankj.utilcode.util.SizeUtils.dp2px(6f);
        if (floating) {
            container.setContentPadding(padding, padding, padding, padding);
            time.setVisibility(View.VISIBLE);
            FloatWindow.get().updateSize(com.blankj.utilcode.util.SizeUtils.dp2px(90f), com.blankj.utilcode.util.SizeUtils.dp2px(120f));

            if (rigth) {
                FloatWindow.get().updateX(FloatWindow.get().getX()+com.blankj.utilcode.util.SizeUtils.dp2px(30f));
            } else {

                FloatWindow.get().updateY(FloatWindow.get().getY()- com.blankj.utilcode.util.SizeUtils.dp2px(50f));
            }

        } else {
            container.setContentPadding(0, 0, 0, 0);
            time.setVisibility(View.GONE);

            FloatWindow.get().updateSize(com.blankj.utilcode.util.SizeUtils.dp2px(120f), com.blankj.utilcode.util.SizeUtils.dp2px(190f));

            if (rigth) {
                // Going back to the large layout on the right side, the 30 dp move back is posted
                // 500 ms later instead of applied at once.
                uiHandler.postDelayed(() -> shiftFloatWindow(),500);
            } else {
                FloatWindow.get().updateY(FloatWindow.get().getY()+ com.blankj.utilcode.util.SizeUtils.dp2px(50f));
            }
        }
    }

    /**
     * Moves the float window 30 dp left; a float window has to exist when it runs.
     */
    public static void shiftFloatWindow() {
        FloatWindow.get().updateX(FloatWindow.get().getX()-com.blankj.utilcode.util.SizeUtils.dp2px(30f));

    }

    public void enableLocalAudio() {
            BlackCubeCallKit.getCallService()
                    .setEnableLocalAudio(true);
    }

    public void resetAudioRoute() {
        AudioRouter.routeToSpeaker(appContext);
    }

    /**
     * 接听通话
     */
    public void acceptCall2(FragmentActivity activity) {


        // videoCall decides the media type sent to the service, so it has to be set before the
        // call is answered here.
        idle = false;
        onLocalAccepted();
        RTCConfig config = RTCConfig.builder()
                .mediaType(isVideoCall()?RTCConfig.MediaType.VIDEO:RTCConfig.MediaType.AUDIO)
                .build();
        BlackCubeCallKit.getCallService().setRTCConfig(config);

        BlackCubeCallKit.getCallService().acceptCall();
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }



    /**
     * Outgoing call: tells listeners, rings without vibration, requests permissions (which also
     * takes the wake lock and starts the 70 s timeout) and asks the service to call the bean's
     * channel. callBean has to be set before this is called.
     */
    public void startCall2(FragmentActivity activity) {
        for (CallEventListener callback : callbacks) {
            callback.onOutgoingCall();
        }
        reconnecting = false;
        playRingtone(false);
        idle = false;
        requestPermissionsAndStart(activity);
        BlackCubeCallKit.getCallService().startCall(callBean.getChannelId());
        // The call's session is its channel's, as for an incoming call (disconnect with its channel id):
        // with it, cancelling while it rings tells the callee.
        callBean.setSessionId(callBean.getChannelId());

    }


    /**
     * Listens for wired-headset plugging, audio becoming noisy, Bluetooth headset connection
     * changes and Bluetooth adapter state changes.
     */
    public void registerHeadsetReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(headsetReceiver, filter);
    }
    /**
     * A plug state of 0 routes to the receiver and 1 to the call device; other plug states change
     * nothing. Bluetooth headset changes go through onBluetoothState, and becoming noisy switches
     * to the speaker.
     */
    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // Plugging headset in and out.
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    AudioRouter.routeToReceiver(appContext);
                } else if (state == 1) {
                    AudioRouter.routeToCallDevice(appContext);
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // connect state changed.
                int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_DISCONNECTED);
                onBluetoothState(state);
            }else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){
                AudioRouter.routeToSpeaker(appContext);

            }
        }
    };



    /**
     * Load-complete handler: plays the tone with the same arguments playRingtone uses, then
     * removes itself so that a later load does not play it again.
     */
    public static void playSoundOnLoad(String path, SoundPool soundPool, int sample, int status) {

            SoundPlayer.getInstance().play(path, -1, 1);
            SoundPlayer.getInstance().setOnLoadCompleteListener(null);

    }

    /**
     * Starts CallNotifier in every case, then returns early when the user's call-remind setting is
     * 0, which leaves ringtonePlaying false and skips both ring and vibration.
     */
    public final void playRingtone(boolean vibrate) {
        CallNotifier.getInstance(AppContext.getApp()).start();
        if (UserSessionManager.getUserSetting().getRemindSettingNewDto().copy().acCallRemind == 0) {
            return;
        }
        resetAudioRoute();
        ringtonePlaying = true;

        CallingWarningToneData callingWarningToneData = new CallingWarningToneData();
        ToneOption selectedTone = callingWarningToneData.getSelectedOption();
        // Falls back to the default tone when no option is selected.
        if (selectedTone == null) {
            selectedTone = callingWarningToneData.getDefault();
        }
        String path = selectedTone.fileName;
        int resId = selectedTone.rawResId;
        // Load the ring tone first.
        SoundPlayer.getInstance().load(appContext,path, resId);
        // Play now if loaded, otherwise once loading completes.
        if (SoundPlayer.getInstance().isLoaded()) {
            SoundPlayer.getInstance().play(path, -1, 1);

        } else {
            SoundPlayer.getInstance().setOnLoadCompleteListener((soundPool, sampleId, status) -> playSoundOnLoad(path, soundPool, sampleId, status));
        }

        // Starts vibrator

        if (vibrate) {
            if (vibrator == null) {
                vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            }

            // Any running pattern is cancelled first, so two patterns never overlap.
            vibrator.cancel();
            // Starts at once, vibrates 500 ms, pauses 700 ms, vibrates 500 ms, pauses 700 ms;
            // repeat index 0 loops the pattern until stopRinging cancels it.
            long[] pattern = {0, 500, 700, 500, 700};
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            vibrator.vibrate(pattern, 0, audioAttributes);
        }
    }


    /**
     * Every TextView that shows call state or duration; addTimeView fills it and resetTimers
     * empties it.
     */
    public List<TextView> timeViews = new ArrayList<>();

    /**
     * Whole minutes and hours of the running call, advanced by updateTimeText and zeroed by
     * resetTimers and startTimer.
     */
    public long minutes = 0;
    public long hours = 0;

    /**
     * Posts the call outcome as a chat message on the call's channel: style 5 with a status text,
     * or style 4 with the duration for modes 3 and 4. Modes 6 and 7 post nothing, and a mode with
     * no case, such as 13, still posts a message with no text. callBean has to be set.
     */
    public final void sendCallResultMessage(int callResult) {
        if (callResult == 6 || callResult == 7) {
            return;
        }
        MyMessage myMessage = new MyMessage();


        if (isVideoCall()) {
            myMessage.setType(ChatType.CALL_CHAT_VIDEO.getValue());
        }else {
            myMessage.setType(ChatType.CALL_CHAT_VOICE.getValue());
        }
        myMessage.setUser(UserSessionManager.getUserInfo());
        myMessage.setTempKeyByNetTime();
        myMessage.setChannelId(this.callBean.getChannelId());
        myMessage.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        myMessage.setStyle(5);
        switch (callResult) {
            case 1:
            case 8:
                myMessage.setMessage("已取消");
                break;
            case 2:
                myMessage.setMessage("已拒绝");
                break;
            case 5:
                myMessage.setMessage("无应答");
                break;
            case 3:
            case 4:
                // tickMillis already holds the next second to show, so 60 s means a minute that
                // has passed but is not yet counted: minutes 2 with tickMillis 60000 gives 03:00
                // rather than 02:60.
                long tickSeconds = tickMillis / 1000L;
                timeBuilder.setLength(0);
                timeBuilder.append("通话时长：");
                if (hours > 0) {
                    timeBuilder.append(padTime(hours));
                    timeBuilder.append(":");
                }
                if (tickSeconds == 60L) {
                    timeBuilder.append(padTime(minutes + 1));
                } else {
                    timeBuilder.append(padTime(minutes));
                }
                timeBuilder.append(":");
                if (tickSeconds == 60L) {
                    timeBuilder.append(padTime(0L));
                } else {
                    timeBuilder.append(padTime(tickSeconds));
                }
                myMessage.setMessage(timeBuilder.toString());
                myMessage.setStyle(4);
                break;
            case 11:
                myMessage.setMessage("对方正忙");
                break;
            case 9:
                myMessage.setMessage("连接超时");
                break;
            case 12:
                myMessage.setMessage("呼叫失败");
                break;
            case 10:
                myMessage.setMessage("正在打电话挂断");
                break;
            default:
        }
        ChatManger.getInstance().sendMessage(myMessage);
    }

    /**
     * A null or duplicate callback is not added, but when an activity is given a lifecycle
     * observer is still attached and removes the callback when the activity is destroyed.
     */
    public void addCallback(CallEventListener callback, FragmentActivity activity) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (activity != null) {
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    callbacks.remove(callback);
                }
            });
        }
    }
    /**
     * 开启本地视频预览,
     */
    public synchronized void startPreview2(ViewGroup previewFrame, ViewGroup remoteFrame) {
        // Stores the preview frame and registers the call listener. A video call starts a P2P
        // preview session with the ICE list, while an audio call only sets an audio config. The
        // subscriber layout then goes in at index 0 of remoteFrame and becomes the only subscriber
        // item, and taps on the remote frame go to onCallViewClick. Audio calls hide both frames.
        previewContainer = previewFrame;
        registerCallListener();
        if(videoCall) {

            BlackCubeCallKit.getCallService()
                    .startPreview(CallSession.obtainSession(
                                    RTCConfig.builder().mediaType(RTCConfig.MediaType.VIDEO)
                                            .ice(iceServers)
                                            .build(),
                                    SessionProvider.P2P));
        }else{
            BlackCubeCallKit.getCallService()
                    .setRTCConfig(RTCConfig.builder().mediaType(RTCConfig.MediaType.AUDIO)
                            .ice(iceServers)
                            .build());

        }
        remoteContainer = remoteFrame;
        subscriberItems = new ArrayList<>();
        SubscriberCallLayoutBinding subscriberCallLayoutBinding = SubscriberCallLayoutBinding.inflate(LayoutInflater.from(appContext));

        remoteContainer.addView(subscriberCallLayoutBinding.getRoot(), 0);
        subscriberItems.add(new CallItem(subscriberCallLayoutBinding.rlCall, null));
        remoteContainer.setOnClickListener(view -> onCallViewClick(view));

        if(!videoCall) {
            remoteContainer.setVisibility(View.GONE);
            previewContainer.setVisibility(View.GONE);
        }


    }



    /**
     * The no-argument Handler binds to the looper of the thread that builds the manager; the
     * TimerTask posts here from the Timer thread, so text updates stay on that looper. Every
     * message runs one tick, whatever its what value.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTimeText();
        }
    };

    public void setCallBean(TokboxBean tokboxBean) {
        // Writes under the class lock that getCurrentCallBean reads under.
        synchronized (CallManager.class) {
            callBean = tokboxBean;
        }

    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }
    /**
     * One remote participant's view slot; startPreview2 creates it without an avatar.
     */
    public static class CallItem {
        public ViewGroup container;
        public ImageView avatar;

        public CallItem(ViewGroup container, ImageView avatar) {
            this.container = container;
            this.avatar = avatar;
        }
    }
    /**
     * Colours the voice float window: blue background with white text and a white icon while
     * floating, the reverse otherwise. It does nothing before showFloatVoiceView has built the
     * binding.
     */
    public final void updateVoiceButton() {

          if(floatBinding!=null){

              if(isFloating()){
                  floatBinding.rlFloatingWindowParent.getDelegate().setBackgroundColor(ContextCompat.getColor(appContext, R.color.c_2865FF));
                  floatBinding.tvCallTime.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                  floatBinding.tvCallTime.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_call_voice_white, 0, 0);

              }else{
                  floatBinding.rlFloatingWindowParent.getDelegate().setBackgroundColor(ContextCompat.getColor(appContext, R.color.white));
                  floatBinding.tvCallTime.setTextColor(ContextCompat.getColor(appContext, R.color.c_2865FF));
                  floatBinding.tvCallTime.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_call_voice, 0, 0);

              }
          }
    }

    public void registerCallListener() {
        BlackCubeCallKit.getCallService().addCallListener(callListener);
    }

    public void playVibrateRingtone() {
        playRingtone(true);
    }

    /**
     * Registers a time view once and gives it the text for the current state: while connected, the
     * last duration text if floating or the connected text if not; before that, the waiting text
     * for accepted beans or the calling text otherwise. With no call the view is kept but its text
     * is left alone. A given activity removes the view when it is destroyed.
     */
    public void addTimeView(TextView timeView,BaseActivity activity) {

        if (timeView!=null&&!timeViews.contains(timeView)) {
            if(callBean!=null) {

                if (connected) {
                    if (isFloating()) {

                        timeView.setText(timeBuilder.toString());
                    } else {
                        timeView.setText(R.string.link_plus);
                    }
                } else {

                    if (callBean.isAccept()) {
                        timeView.setText(R.string.wait_get_phone_plus);
                    } else {
                        timeView.setText(R.string.video_calling);

                    }
                }
            }
            timeViews.add(timeView);
        }
        if(activity!=null){
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    timeViews.remove(timeView);
                }
            });
        }
    }

    /**
     * Once the float permission is granted, builds the video float window around remoteContainer
     * at 120x190 dp, 130 dp from the right edge and 60 dp down, unless one already exists, and
     * shows it. Exceptions while building or showing are swallowed, and a refused permission
     * leaves no window.
     */
    public void showFloatWindow() {

        FloatActivity.request(appContext, new FloatActivityCallback() {
            @Override
            public void onSuccess() {

                    try {
                        if(FloatWindow.get()==null) {

                            FloatWindow.with(AppContext.getApp()).setView(remoteContainer)
                                    .setWidth(com.blankj.utilcode.util.SizeUtils.dp2px(120f))
                                    .setHeight(com.blankj.utilcode.util.SizeUtils.dp2px(190f))
                                    .setX(AppContext.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(130f))
                                    .setY(com.blankj.utilcode.util.SizeUtils.dp2px(60f))
                                    .setMoveType(3, com.blankj.utilcode.util.SizeUtils.dp2px(10f), com.blankj.utilcode.util.SizeUtils.dp2px(10f))
                                    .setDesktopShow(false)
                                    .setDraggable(true)
                                    .setMoveStyle(500, new BounceInterpolator())
                                    .build();
                        }
                        FloatWindow.get().show();

                    } catch (Exception e) {
                    }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * A null list keeps the current servers; otherwise the same list object is emptied and
     * refilled, so configs read whatever the last successful fetch delivered.
     */
    public void setIceServers(List<IceServer>  iceServers) {
        if(iceServers==null){
            return;
        }
        this.iceServers.clear();
        this.iceServers.addAll(iceServers);
    }

    public void showFloatVoiceView() {

        // Each call builds a new binding. The float window is reused if it still exists, so its
        // content stays the old root until FloatWindow is destroyed.
        floatBinding = FloatwindowVoiceLayoutBinding.inflate(LayoutInflater.from(appContext));
        // Needs callBean set; the avatar falls back to the default drawable.
        GlideUtils.loadImage(appContext, UrlUtils.toFullUrl(callBean.getPhotoFileId()), floatBinding.userAvatar, R.drawable.icon_default_avatar);
        updateVoiceButton();
        addTimeView(floatBinding.tvCallTime,null);

        // A tap on the voice window reopens the call screen and destroys the float window.
        floatBinding.getRoot().setOnClickListener(new View.OnClickListener(){
            public final void openCallActivity(Context context) {
                SingleCallActivity.STARTER.open(context, callBean, true);
                FloatWindow.destroy();
            }
            @Override
            public void onClick(View v) {
                if (((GlobalApplication)AppContext.getApp()).getActivityCount() == 0 && (AppContext.isForeground() == false)) {
                    openCallActivity(v.getContext());
                } else {
                    openCallActivity(v.getContext());
                }

            }
        });

        // After the permission is granted, a window of 105x50 dp is built at the right edge, 140
        // dp down, unless one already exists, and then shown; a refusal shows nothing.
        FloatActivity.request(appContext, new FloatActivityCallback() {
            @Override
            public void onSuccess() {
                if(FloatWindow.get()==null) {

                    FloatWindow.with(AppContext.getApp()).setView(floatBinding.getRoot())
                            .setWidth(com.blankj.utilcode.util.SizeUtils.dp2px(105f))
                            .setHeight(com.blankj.utilcode.util.SizeUtils.dp2px(50f))
                            .setX(AppContext.getScreenWidth() -com.blankj.utilcode.util.SizeUtils.dp2px(105f))
                            .setY(com.blankj.utilcode.util.SizeUtils.dp2px(140f))
                            .setMoveType(3)
                            .setDesktopShow(false)
                            .setDraggable(true)
                            .setMoveStyle(500, new BounceInterpolator())
                            .build();
                }
                FloatWindow.get().show();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Stops the ring and sets reconnecting without calling hangUp, so the listeners, timers, wake
     * lock and call bean stay as they are.
     */
    public void endCallQuietly() {
        stopRinging();
        reconnecting = true;
    }

    /**
     * Rounded-rectangle outline sized to the part of the view visible on screen, so a view partly
     * off screen gets a smaller outline.
     */
    public static class RoundOutlineProvider extends ViewOutlineProvider {
        public final float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            outline.setRoundRect(new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top), radius);
        }
    }
    /**
     * Starts the duration ticker. When a Timer already exists it only zeroes the count and
     * returns, so a second call makes the running ticker count again from 00:00. Otherwise it
     * enters floating mode, seeds tickMillis from savedMillis and schedules a task that posts to
     * uiHandler every second with no initial delay.
     */
    public final void startTimer() {
        Logger.log(" 开始计时");
        if(timer!=null){
            savedMillis=0;
            minutes = 0;
            hours = 0;
            tickMillis=0;
            return;
        }

        enterFloatingMode();
        tickMillis = savedMillis;
        if (timer == null) {
            timer = new Timer();
        }
        if(timerTask==null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(1);

                }
            };

        }
        timer.schedule(timerTask,0L, 1000L);
    }
}
