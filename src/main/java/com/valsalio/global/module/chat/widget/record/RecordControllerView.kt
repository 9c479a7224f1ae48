/*
 * Runs hold-to-record voice messages. A long press starts VoiceRecorder and a one-second
 * java.util.Timer, and where the finger is lifted decides between sending and cancelling. Timer
 * ticks run on a background thread and are forwarded to a main-looper Handler, which updates the
 * counter and progress bar and stops and sends at the limit. RecordStateEvent is posted true on
 * start and false on every stop path, and results go to the VoiceRecordListener passed to init,
 * which must be called before anything touches binding.
 */
package com.valsalio.global.module.chat.widget.record

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.event.FlagHolder
import app.event.RecordStateEvent
import chat.listener.VoiceRecordListener
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.show
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.databinding.WidgetChatRecordContainerBinding
import com.valsalio.global.manager.CallManager
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.utils.UserSessionManager
import recorder.VoiceRecorder
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class RecordControllerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), View.OnLongClickListener {

    private lateinit var binding: WidgetChatRecordContainerBinding
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * startTimer sets this to maxDurationMillis and each tick lowers it by 1000, so
     * maxDurationMillis minus this value is the time already counted.
     */
    private var elapsedMillis: Long = 0

    private val maxDurationMillis: Long = 60_000L
    private var recorder: VoiceRecorder? = null
    private var listener: VoiceRecordListener? = null

    /**
     * Binds the existing child views, wires the long press, sets the progress maximum to 60
     * (60_000 / 1_000) and creates the recorder.
     */
    fun init(listener: VoiceRecordListener) {
        binding = WidgetChatRecordContainerBinding.bind(this)
        this.listener = listener

        binding.apply {
            longPressButton.isHapticFeedbackEnabled = true
            longPressButton.setOnLongClickListener(this@RecordControllerView)
            (maxDurationMillis / 1_000).toInt().let { progressIndicator.max = it }
        }
        recorder = VoiceRecorder()
    }

    /**
     * Runs on the main thread for each tick posted by timerTask. Tick k, counting from 0, shows
     * ks, because elapsedMillis equals maxDurationMillis - k*1000 at that point. After tick 60 it
     * drops to -1000, so the recording is reset and sent once 60s has been shown.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val remainingMillis = maxDurationMillis - elapsedMillis
            val remainingSeconds = remainingMillis / 1000
            // The inputting status 2 goes out on ticks 1, 5, 9 and so on, and only when the user's
            // info allows showing input state.
            if (remainingSeconds.toInt() % 4 == 1) {
                if (UserSessionManager.getUserInfo()?.isShowInputState() == true) {
                    ChatManger.getInstance().sendInputtingStatus(2)
                }
            }
            binding.apply {
                timeText.text = String.format(Locale.US, "%ds", remainingSeconds)
                progressIndicator.setProgressCompat(remainingSeconds.toInt(), true)
            }
            elapsedMillis -= 1000
            if (elapsedMillis < 0) {
                resetView()
                stopAndSend()
            }
        }
    }

    /**
     * Before init, recorder is null, so events pass through without touching binding. While
     * recording, only the release or cancel of the gesture is examined, and the event still goes
     * on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (recorder?.isRecording() != true) {
            return super.dispatchTouchEvent(ev)
        }
        val startRect = Rect(
            binding.longPressButton.left,
            binding.longPressButton.top,
            binding.longPressButton.right,
            binding.longPressButton.bottom
        )

        val sendRect = Rect(
            binding.sendButton.left,
            binding.sendButton.top,
            binding.sendButton.right,
            binding.sendButton.bottom
        )

        val cancelRect = Rect(
            binding.cancelButton.left,
            binding.cancelButton.top,
            binding.cancelButton.right,
            binding.cancelButton.bottom
        )
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            // The rectangles are checked in this order, so if they overlap the first match wins.
            // Releasing outside all three cancels.
            if (startRect.contains(x, y)) {
                // 超时结束 或 正常结束
                resetView()
                stopAndSend()
            } else if (cancelRect.contains(x, y)) {
                // 取消
                resetView()
                cancelRecording()
            } else if (sendRect.contains(x, y)) {
                // 停止
                resetView()
                stopAndSend()
            } else {
                // 取消
                resetView()
                cancelRecording()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Recorder errors are printed and swallowed, so onRecordCancel is still delivered.
     */
    fun cancelRecording() {
        EventBus.getInstance().post(RecordStateEvent(false))
        stopTimer()
        try {
            if (recorder?.isRecording() == true) {
                recorder?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        listener?.onRecordCancel()
    }

    fun isRecording(): Boolean {
        return recorder?.isRecording() == true
    }

    /**
     * If recorder?.start() throws, the listener never receives onRecordStart, because that call
     * comes after it.
     */
    fun startRecording() {
        binding.apply {
            hintText.setText(R.string.drag_release_send)
            timeText.setTextColor(ContextCompat.getColor(context, R.color.c_333333))
            group.show()
        }
        try {
            EventBus.getInstance().post(RecordStateEvent(true))
            // The timer starts before the recorder, so if start fails the timer is stopped again
            // and the state event is reset to false.
            startTimer()
            recorder?.start()
            listener?.onRecordStart()
        } catch (e: Exception) {
            e.printStackTrace()
            stopTimer()
            EventBus.getInstance().post(RecordStateEvent(false))
            recorder?.cancel()
        }
    }

    /**
     * Nothing is reported when recorder is null. This method leaves the UI alone, so callers here
     * run resetView first.
     */
    fun stopAndSend() {
        EventBus.getInstance().post(RecordStateEvent(false))
        stopTimer()
        // The duration is read first; getVoiceFile then stops the recorder, so the file handed
        // over is complete.
        recorder?.let {
            val duration = it.duration()
            listener?.onRecordFinished(it.getVoiceFile(), duration)
        }
    }

    /**
     * Lets outside code end an active recording without sending. It does nothing when idle.
     */
    fun cancelIfRecording() {
        if (isRecording()) {
            resetView()
            cancelRecording()
        }
    }

    /**
     * Undoes the UI changes from startRecording: hint text, grey zero counter, empty progress and
     * hidden group.
     */
    fun resetView() {
        binding.apply {
            hintText.setText(R.string.press_speak)
            progressIndicator.progress = 0
            timeText.text = "0s"
            timeText.setTextColor(ContextCompat.getColor(context, R.color.c_B3B3B3))
            group.hide()
        }
    }

    /**
     * Returning false while already recording, or while a call session exists, leaves the long
     * click unconsumed. The toast picks the video or audio text from isVideoCall.
     */
    override fun onLongClick(v: View): Boolean {
        if (recorder?.isRecording() == true) {
            return false
        }
        if (CallManager.getInstance().callSession != null) {
            if (CallManager.getInstance().isVideoCall) {
                ToastUtils2.showToast(context.getString(R.string.calling_video_disable))
            } else {
                ToastUtils2.showToast(context.getString(R.string.calling_audio_disable))
            }
            return false
        }
        v.playPressAnimation()
        EventBus.getInstance().post(FlagHolder(true))
        startRecording()
        return true
    }

    /**
     * The haptic feedback ignores the global setting. Both axes then scale together from 0.5 up to
     * 1.3 and settle at 1.0 over 150 ms.
     */
    fun View.playPressAnimation() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        val scaleAnimatorX = ObjectAnimator.ofFloat(
            this, "scaleX", 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f
        )
        val scaleAnimatorY = ObjectAnimator.ofFloat(
            this, "scaleY", 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f
        )

        val scaleAnimatorSet = AnimatorSet()
        scaleAnimatorSet.playTogether(scaleAnimatorX, scaleAnimatorY)
        scaleAnimatorSet.duration = 150
        scaleAnimatorSet.start()
    }

    /**
     * An existing Timer and TimerTask are reused only if still set. stopTimer clears both because
     * java.util.Timer refuses a cancelled task or timer. The first tick fires at once, then one
     * per second.
     */
    private fun startTimer() {
        elapsedMillis = maxDurationMillis
        timer ?: run {
            timer = Timer()
        }
        timerTask ?: run {
            timerTask = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(1)
                }
            }
        }
        timer?.schedule(timerTask, 0, 1000L)
    }

    /**
     * Sends inputting status 100 under the same input-state check as the handler, then cancels and
     * clears the task and timer so the next startTimer builds fresh ones.
     */
    private fun stopTimer() {
        if (UserSessionManager.getUserInfo()?.isShowInputState() == true) {
            ChatManger.getInstance().sendInputtingStatus(100)
        }
        timerTask?.apply {
            cancel()
            timerTask = null
        }
        timer?.apply {
            cancel()
            timer = null
        }
    }

}
