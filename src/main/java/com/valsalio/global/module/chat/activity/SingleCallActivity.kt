/*
 * Runs the screen for a one-to-one voice or video call, described by a TokboxBean passed in the
 * launch intent and shared with the CallManager singleton. onViewReady hands the bean to the
 * manager. initListener reuses or inflates the local and remote video views, asks for audio or
 * video permissions and draws the first UI. onPostInit subscribes to connection and call events
 * and wires the buttons. Call events and button actions all lead into refreshUi, which picks the
 * visible view groups from the bean's isVideo and isAccept flags and the manager's isConnected and
 * isFloating. Pausing during an active call, with overlay permission, moves the call into a
 * floating window.
 */
package com.valsalio.global.module.chat.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.StatusBarUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySingleCallBinding
import com.valsalio.global.databinding.FloatwindowPublisherLayoutBinding
import com.valsalio.global.databinding.FloatwindowSubscriberLayoutBinding
import com.valsalio.global.manager.CallManager
import com.valsalio.global.model.bean.im.TokboxBean
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UrlUtils
import com.valsalio.global.voip.BlackCubeCallKit
import com.valsalio.global.voip.CallSessionManager
import com.valsalio.global.voip.api.CallState
import com.valsalio.global.voip.api.ConnectionStateListener
import com.valsalio.global.voip.api.Quality

import call.CallEventListener
import com.tbruyelle.rxpermissions2.RxPermissions
import floatwindow.FloatWindowPermission
import media.MediaPlayerHolder
import transformation.BlurTransformation

class SingleCallActivity : BaseVmActivity<ActivitySingleCallBinding>(ActivitySingleCallBinding::inflate), ConnectionStateListener,
    CallEventListener {

    /**
     * The call on screen, read from the intent in onViewReady. Other methods change it in place:
     * switching to audio sets type to "AUDIO", and refreshUi may replace photoFileId.
     */
    private var tokboxBean: TokboxBean? = null

    /**
     * Remote and local video views. They are reused from the manager's remoteContainer and
     * previewContainer when both exist, otherwise inflated from the float-window layouts. They are
     * handed to startPreview2, and publisherView is attached to publisherViewContainer.
     */
    private var subscriberView: FrameLayout? = null
    private var publisherView: RelativeLayout? = null

    private var floatWindowShown = false

    /**
     * Lazy, so the RxPermissions helper is built on the first permission request, after the
     * activity exists.
     */
    private val rxPermissions by lazy { RxPermissions(this) }
    private val callManager by lazy { CallManager.getInstance() }

    /**
     * With no bean in the intent the screen closes at once. isVideoCall is only overwritten while
     * the manager is idle, so reopening the screen during a running call keeps the video or audio
     * state that call already has.
     */
    override fun onViewReady() {
        tokboxBean = intent.getSerializableExtra(EXTRA_TOKBOX_BEAN) as TokboxBean
        if (tokboxBean == null) {
            finish()
            return
        }
        // 确保 SDK 已初始化
        if (!BlackCubeCallKit.isInit()) {
            callManager.initCallKit()
        }
        // 设置当前通话数据
        callManager.setCallBean(tokboxBean)
        // 同步视频通话标志
        if (callManager.idle) {
            callManager.isVideoCall = tokboxBean?.isVideo == true
        }
        // 确保计时器显示
        callManager.addTimeView(binding.tvTimes, this)
    }

    override fun onCallRinging() {
    }

    override fun onCallAccepted() {
        refreshUi()
    }

    override fun onCallConnected() {
        refreshUi()
    }

    override fun onCallReconnecting() {
    }

    /**
     * Picks views from isVideo, isAccept and isConnected. Example: an incoming video invite that
     * is not connected or floating shows groupUserState, the video_invited text and the accepting
     * groups. Once it connects, the text becomes link_plus, the end and video groups appear and
     * the accepting groups are hidden. isNeedInit is true only when called from initListener.
     */
    fun refreshUi(isNeedInit: Boolean = false) {
        binding.tvUserState.setText(R.string.link_plus)
        tokboxBean?.let { tokboxBean ->
            val isVideo = tokboxBean.isVideo
            if (isVideo) {
                // 视频布局
                if(callManager.isFloating) {
                    binding.tvTimes.visibility = View.VISIBLE
                    binding.groupUserState.visibility = View.GONE
                }else{
                    binding.groupUserState.visibility = View.VISIBLE
                }
                // 视频通话
                if (tokboxBean.isAccept) {// 对方发起
                    if (callManager.isConnected) {// 通话中
                        binding.tvUserState.setText(R.string.link_plus)

                        binding.groupConnectedEnd.visibility = View.VISIBLE
                        binding.groupConnectedVideo.visibility = View.VISIBLE

                        binding.groupAcceptingView.visibility = View.GONE
                        binding.groupAcceptingVoice.visibility = View.GONE
                    } else {
                        binding.tvUserState.setText(R.string.video_invited)

                        binding.groupAcceptingView.visibility = View.VISIBLE
                        binding.groupAcceptingVoice.visibility = View.VISIBLE
                    }
                } else {
                    if (callManager.isConnected) {
                        binding.tvUserState.setText(R.string.link_plus)

                        binding.groupConnectedEnd.visibility = View.VISIBLE
                        binding.groupConnectedVideo.visibility = View.VISIBLE

                        binding.groupCallView.visibility = View.GONE
                        binding.groupCallVoice.visibility = View.GONE
                    } else {
                        binding.tvUserState.setText(R.string.video_calling)

                        binding.groupCallView.visibility = View.VISIBLE
                        binding.groupCallVoice.visibility = View.VISIBLE
                    }

                }
            } else {
                // Video-only controls are hidden first, so a call switched from video to audio
                // loses them before the audio groups are shown.
                binding.groupUserState.visibility = View.VISIBLE
                // 语音通话
                binding.groupCallVoice.visibility = View.GONE
                binding.groupAcceptingVoice.visibility = View.GONE
                binding.groupConnectedVideo.visibility = View.GONE
                if (tokboxBean.isAccept) {// 对方发起
                    if (callManager.isConnected) {// 通话中
                        binding.tvUserState.setText(R.string.link_plus)

                        binding.groupConnectedEnd.visibility = View.VISIBLE
                        binding.groupConnectedAudio.visibility = View.VISIBLE

                        binding.groupAcceptingView.visibility = View.GONE
                    } else {
                        binding.tvUserState.setText(R.string.invite_you_voice_chat)

                        binding.groupAcceptingView.visibility = View.VISIBLE
                    }
                } else {
                    if (callManager.isConnected) {
                        binding.tvUserState.setText(R.string.link_plus)

                        binding.groupConnectedEnd.visibility = View.VISIBLE
                        binding.groupConnectedAudio.visibility = View.VISIBLE

                        binding.groupCallView.visibility = View.GONE
                    } else {
                        binding.tvUserState.setText(R.string.video_calling)

                        binding.groupCallView.visibility = View.VISIBLE
                    }
                }
                // While floating, the audio state text is replaced with video_called after the
                // branch above has set it.
                if(callManager.isFloating){
                    binding.tvTimes.visibility = View.VISIBLE
                    binding.tvUserState.setText(R.string.video_called)
                }
            }
            // Prefers the avatar stored in the local user database. If no record exists or the
            // conversion returns null, the bean's own photoFileId stays.
            val userInfo = LocalRepository.getInstance().getUserInfoDb(tokboxBean.userId)
            if(userInfo != null){
                val toMUserInfo = ModelConverter.toMUserInfo(userInfo)
                if(toMUserInfo!=null){
                    tokboxBean.photoFileId = toMUserInfo.photoFileId
                }
            }
            // The same avatar is drawn twice: once blurred as the full background and once as the
            // avatar image. Both fall back to icon_default_avatar.
            Glide.with(this)
                .load(UrlUtils.toFullUrl(tokboxBean.photoFileId))
                .transform(BlurTransformation(5, 5))
                .error(R.drawable.icon_default_avatar)
                .into(binding.ivBlurBackground)

            GlideUtils.loadImage(this, UrlUtils.toFullUrl(tokboxBean.photoFileId), binding.ivUserAvatar, R.drawable.icon_default_avatar)
            binding.tvUserName.setText(tokboxBean.userName)
        }
        // Only the audio controls carry mute and speaker state. On a later refresh the current
        // button selections are pushed back to callManager, so a UI refresh keeps the chosen route
        // and mute state.
        if (binding.groupConnectedAudio.visibility == View.VISIBLE) {
            if (isNeedInit) {// 首次加载
                // The mute button is selected (muted, as toggleMute reads it) from the isMute value
                // only while a call is active; otherwise it starts unselected.
                if (BlackCubeCallKit.getCallService().isCalling) {
                    binding.btnConnectedMute.isSelected = callManager.isMute2
                } else {
                    binding.btnConnectedMute.isSelected = false
                }
                binding.btnConnectedSpeaker.isSelected = false
            } else {
                if(binding.btnConnectedSpeaker.isSelected){
                    callManager.resetAudioRoute()
                }else{
                    callManager.dismissNotification()
                }
                if (binding.btnConnectedMute.isSelected) {
                    callManager.muteLocalAudio()
                } else {
                    callManager.enableLocalAudio()
                }
            }
        }
    }

    fun switchCamera() {
        callManager.switchCamera2()
    }

    /**
     * Selected means muted. The label switches between chat_list_item_mute_cancel when muted and
     * video_mute when not.
     */
    fun toggleMute() {
        binding.btnConnectedMute.isSelected = !binding.btnConnectedMute.isSelected
        if (binding.btnConnectedMute.isSelected) {
            callManager.muteLocalAudio()
            binding.tvConnectedMute.setText(R.string.chat_list_item_mute_cancel)
        } else {
            callManager.enableLocalAudio()
            binding.tvConnectedMute.setText(R.string.video_mute)
        }
    }

    /**
     * Uses the same mapping that refreshUi re-applies: selected calls resetAudioRoute, unselected
     * calls dismissNotification.
     */
    fun toggleSpeaker() {
        binding.btnConnectedSpeaker.isSelected = !binding.btnConnectedSpeaker.isSelected
        if(binding.btnConnectedSpeaker.isSelected){
            callManager.resetAudioRoute()
        }else{
            callManager.dismissNotification()
        }
    }

    override fun initListener() {
        StatusBarUtils.setDarkMode(this, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // When the manager still holds both containers, as when coming back from the floating
        // window, they are reused so the running video is not rebuilt. The publisher view is
        // detached from its old parent because onGranted adds it to publisherViewContainer, and a
        // view can have only one parent.
        if (callManager.previewContainer != null && callManager.remoteContainer != null) {
            publisherView = callManager.previewContainer as RelativeLayout
            subscriberView = callManager.remoteContainer as FrameLayout
            if (publisherView?.parent != null) {
                (publisherView?.parent as ViewGroup).removeAllViews()
            }
        } else {
            publisherView = FloatwindowPublisherLayoutBinding.inflate(LayoutInflater.from(this)).root
            subscriberView = FloatwindowSubscriberLayoutBinding.inflate(LayoutInflater.from(this)).root
        }
        // The permission set depends on isVideo. Both outcomes arrive in callListener.
        if (tokboxBean?.isVideo == true) {
            OverlayPermissionUtils.requestVideoPermissions(rxPermissions, callListener)
        } else {
            OverlayPermissionUtils.requestAudioPermissions(rxPermissions, callListener)
        }
        refreshUi(true)
    }

    override fun initView() {

    }

    /**
     * onGranted handles an incoming call with no call running by registering the listener and
     * terminating, with no preview. Otherwise it starts the preview only when the manager has no
     * containers yet, which is the first entry. It then attaches the local view and, for the
     * caller, may redial.
     */
    private val callListener: OverlayPermissionUtils.PermissionCallback = object : OverlayPermissionUtils.PermissionCallback {
        override fun onGranted() {
            if (!BlackCubeCallKit.getCallService().isCalling) {
                if (tokboxBean?.isAccept == true) {// 对方拨打
                    CallManager.getInstance().registerCallListener()
                    BlackCubeCallKit.getCallService().terminateCall()
                    return
                }
            }
            // 检查并初始化视图容器
            if (callManager.previewContainer == null && callManager.remoteContainer == null) {
                callManager.startPreview2(publisherView, subscriberView)
                callManager.dismissNotification()
                callManager.enableLocalAudio()
            }
            // 重新挂载预览视图
            binding.publisherViewContainer.addView(publisherView)
            // 拨打方恢复拨出
            resumeOutgoingCall()
        }

        // Without permissions, an incoming call is terminated through the call service. An
        // outgoing call is dropped locally by clearing the manager's bean and closing the screen.
        override fun onDenied() {
            if (tokboxBean?.isAccept == true) {// 对方拨打
                CallManager.getInstance().registerCallListener()
                BlackCubeCallKit.getCallService().terminateCall()
                return
            }else{
                callManager.setCallBean(null)
                finish()
            }
        }
    }

    /**
     * Subscribes to connection quality and call events, and binds each button to its action. The
     * connection listener is removed again in onDestroy.
     */
    override fun onPostInit() {
        BlackCubeCallKit.getCallService().addConnectionStateListener(this)
        // 注册通话事件回调
        callManager.addCallback(this, this)
        binding.btnWindowZoom.setOnClickListener { onMinimizeRequested() }
        binding.btnCallCancel.setOnClickListener { cancelCall() }
        binding.btnAcceptingReject.setOnClickListener { rejectCall2() }
        binding.btnAcceptingAnswer.setOnClickListener { acceptCall() }
        binding.btnConnectedEnd.setOnClickListener { hangUp() }
        binding.btnConnectedMute.setOnClickListener { toggleMute() }
        binding.btnConnectedSpeaker.setOnClickListener { toggleSpeaker() }
        binding.btnCallVoice.setOnClickListener { switchToAudio() }
        binding.btnAcceptingVoice.setOnClickListener { switchToAudio(acceptAfterSwitch = true) }
        binding.btnConnectedVoice.setOnClickListener { switchToAudio() }
        binding.btnConnectedCamera.setOnClickListener {switchCamera()}
    }

    /**
     * Returns false both when there is no session and when its state is End.
     */
    private fun isCallActive(): Boolean {
        val session = CallSessionManager.getInstance().session ?: return false
        return session.callState != CallState.End
    }

    /**
     * Back behaves like the minimize button instead of closing the call screen directly.
     */
    override fun onBackPressed() {
        minimizeOrRequestOverlay()
    }

    /**
     * Only Quality.LOW shows the warning. Any other value hides it.
     */
    override fun onConnectQualityStateChange(qualityState: Quality) {
        binding.tvConnectionQuality.visibility = if (qualityState == Quality.LOW) View.VISIBLE else View.GONE
    }

    override fun onCallReconnected() {
    }

    override fun onTimerUpdate() {
    }

    /**
     * The call dropped to audio, so the bean is marked audio and refreshUi takes its audio branch.
     */
    override fun onSwitchToAudio() {
        tokboxBean?.type = "AUDIO"
        refreshUi()
    }

    override fun onCallEnded() {
        finish()
    }

    override fun onDestroy() {
        // Clears the container so the local view, which callManager may keep as previewContainer,
        // has no parent left here when it is attached elsewhere.
        binding.publisherViewContainer.removeAllViews()
        BlackCubeCallKit.getCallService().removeConnectionStateListener(this)
        super.onDestroy()
    }

    /**
     * The headset receiver is unregistered here and registered again in onResume. With overlay
     * permission and an active session, a video call goes to the float window, and a voice call
     * gets the float voice view.
     */
    override fun onPause() {
        super.onPause()
        callManager.unregisterHeadsetReceiver(this)
        if (FloatWindowPermission.hasPermission(mActivity) && isCallActive()) {
            floatWindowShown = true
            if (callManager.isVideoCall) {
                // Views are swapped when isSwapped is true or isFloating is false. For example,
                // isSwapped=false with isFloating=true skips the swap.
                if (callManager.isSwapped || !callManager.isFloating) {
                    callManager.swapVideoViews()
                }
                callManager.showFloatWindow()
                callManager.adjustFloatLayout(true)
            } else {
                callManager.showFloatVoiceView()
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onResume() {
        super.onResume()
        callManager.registerHeadsetReceiver(this)
        // Playback is stopped unless the call is both video and floating. A voice call always
        // stops it.
        if(!callManager.isVideoCall||!callManager.isFloating){
            MediaPlayerHolder.stop()
        }
        // The call service is restarted only for a video call with a live session. A voice call is
        // left as is.
        if (callManager.callSession != null && callManager.isVideoCall) {
            BlackCubeCallKit.getCallService().onStart()
        }
    }

    fun onMinimizeRequested() {
        minimizeOrRequestOverlay()
    }

    fun hangUp() {
        BlackCubeCallKit.getCallService().terminateCall()
    }

    /**
     * Switches the manager to voice and redraws as audio. With acceptAfterSwitch, used by the
     * accepting-voice button, an incoming video invite is then answered as a voice call.
     */
    fun switchToAudio(acceptAfterSwitch: Boolean = false) {
        callManager.switchToVoice(false)
        tokboxBean?.type = "AUDIO"
        refreshUi()
        if (acceptAfterSwitch) callManager.acceptCall2(this)
    }

    /**
     * With overlay permission the screen just finishes, and onPause puts the active call into the
     * floating window. Without it, the bottom dialog's positive button opens the
     * overlay-permission settings for this package. That settings action exists from API 23 on, so
     * older devices get no action.
     */
    fun minimizeOrRequestOverlay() {
        if (FloatWindowPermission.hasPermission(this)) {
            floatWindowShown = true
            finish()
        } else {
            TipsDialog.showBottomTips(
                this,
                getString(R.string.tips),
                getString(R.string.need_permission_floating_window)
            ) { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        val intent = Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = android.net.Uri.parse("package:" + packageName)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Does nothing beyond the toast when the manager has no current bean. An empty sessionId ends
     * the call quietly and closes the screen. Otherwise a call in progress is terminated, or
     * hangUp is called with 4 when isAccept is true and 1 when it is false.
     */
    fun cancelCall() {
        ToastUtils2.show(getString(R.string.had_cancel))
        val tokBoxBean = callManager.currentCallBean
        if (tokBoxBean != null) {
            val sessionId = tokBoxBean.sessionId
            if (sessionId.length > 0) {
                if (BlackCubeCallKit.getCallService().isCalling) {
                    BlackCubeCallKit.getCallService().terminateCall()
                } else {
                    callManager.hangUp(if (tokBoxBean.isAccept) 4 else 1)
                }
            } else {
                callManager.endCallQuietly()
                finish()
            }
        }
    }

    fun acceptCall() {
        callManager.acceptCall2(this)
        refreshUi()
    }

    fun rejectCall2() {
        ToastUtils2.show(getString(R.string.by_refuse))
        BlackCubeCallKit.getCallService().rejectCall()
    }

    /**
     * Redials only when the manager is idle and this side placed the call (isAccept false).
     * Incoming calls and calls already in progress are left alone.
     */
    fun resumeOutgoingCall() {
        if (!callManager.idle) return
        val bean = tokboxBean ?: return
        if (!bean.isAccept) {
            // 是拨打方：尝试重新拨出
            callManager.startCall2(this)
        }
    }

    /**
     * Every entry point goes through startWithFlags. start and startWithActivity never add
     * FLAG_ACTIVITY_NEW_TASK. The bean is stored under EXTRA_TOKBOX_BEAN and read back with
     * getSerializableExtra in onViewReady.
     */
    companion object STARTER {
        private const val EXTRA_TOKBOX_BEAN = "TOKBOX_BEAN"

        fun start(context: Context, tokboxBean: TokboxBean) {
            startWithFlags(context, tokboxBean, false)
        }

        /** Back to the running call, e.g. from the floating window (an application context needs newTask). */
        fun open(context: Context, tokboxBean: TokboxBean, newTask: Boolean) {
            startWithFlags(context, tokboxBean, newTask)
        }

        fun startWithContext(context: Context, tokboxBean: TokboxBean, newTask: Boolean) {
            startWithFlags(context, tokboxBean, newTask)
        }

        fun startWithActivity(activity: Activity, tokboxBean: TokboxBean) {
            startWithFlags(activity, tokboxBean, false)
        }

        fun startWithFlags(context: Context, tokboxBean: TokboxBean, newTask: Boolean) {
            val intent = Intent(context, SingleCallActivity::class.java)
            intent.putExtra(EXTRA_TOKBOX_BEAN, tokboxBean)
            // Assigning flags replaces any flags already on the intent. The intent is freshly
            // built here, so NEW_TASK ends up as the only flag.
            if (newTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
