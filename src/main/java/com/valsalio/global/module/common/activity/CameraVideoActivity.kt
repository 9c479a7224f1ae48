/*
 * Provides a full-screen CameraX screen that either records video or takes a photo, chosen through
 * the mode selector (index 0 video, index 1 photo) or fixed by an intent extra. Once the view
 * finder is laid out, the activity fetches the camera provider, picks a lens and binds the use
 * cases for the current mode. Every mode or lens change first covers the view finder with a
 * blurred snapshot, rebinds, and removes the snapshot once the preview streams again. A saved
 * photo or a long enough video is passed to CameraPreviewActivity, and a RESULT_OK from there is
 * forwarded as this activity's result before it finishes. The shared cancel flag decides whether a
 * finalized video file is kept or deleted.
 */
package com.valsalio.global.module.common.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.OrientationEventListener
import android.view.Surface
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.setDisplayLayer
import com.valsalio.code.extensions.show
import com.valsalio.framework.utils.DateUtils
import com.valsalio.framework.utils.FileUtils
import com.valsalio.framework.utils.StorageDirs
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityCameraVideoBinding
import activityresult.ActivityResultHelper
import transformation.BlurTransformation
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 视频拍摄页面
 */
class CameraVideoActivity : BaseBindingActivity<ActivityCameraVideoBinding>(
    ActivityCameraVideoBinding::inflate
) {
    companion object {
        private const val RATIO_4_3 = 4.0 / 3.0
        private const val RATIO_16_9 = 16.0 / 9.0
        /**
         * Intent extra holding the mode index to force; when present the selector is hidden.
         */
        private const val EXTRA_CAPTURE_TYPE = "CAPTURE_TYPE"
        /**
         * Finalized videos shorter than this are deleted with a toast.
         */
        private const val MIN_VIDEO_DURATION_MS = 1000L
        /**
         * 600 * 1000 ms is ten minutes; it is checked only on recording status events.
         */
        private const val MAX_VIDEO_DURATION_MS = 600 * 1000L
        private const val HIDE_BARS_DELAY_MS = 500L // 隐藏栏延迟时间
    }

    /**
     * Read from the intent on every access; -1 means the extra is absent and the user may switch
     * modes.
     */
    private val captureType: Int
        get() = intent.getIntExtra(EXTRA_CAPTURE_TYPE, -1)
    /**
     * Formatted recording time; set from recorder events and shown by the observer in onViewReady.
     */
    private val elapsedTime = MutableLiveData<String>()
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    /**
     * Last recorder event that is not a Status event (Start, Pause, Resume or Finalize); the
     * capture button click and onPause branch on it, and null means nothing has been recorded yet.
     */
    private var recordingState: VideoRecordEvent? = null
    /**
     * Set by back or cancel; any Finalize event that arrives afterwards deletes the video file
     * instead of opening the preview.
     */
    private var cancelVideo: Boolean = false
    private var displayId: Int = -1
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Last stream state seen from the view finder, kept so that only an IDLE to STREAMING change
     * triggers removal of the frozen preview.
     */
    private var streamState: PreviewView.StreamState = PreviewView.StreamState.IDLE
    /**
     * Snapshot behind the blurred overlay; recycled and cleared once the live preview is streaming
     * again.
     */
    private var previewBitmap: Bitmap? = null
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Recorder events are delivered here, so their handler may touch views directly.
     */
    private val mainThreadExecutor by lazy {
        ContextCompat.getMainExecutor(this)
    }

    /** 录制按钮的缩放动画 */
    private val animation: ScaleAnimation by lazy {
        // Scales between 1.0 and 1.2 around the view's center; with 600 ms and reverse repeat one
        // full pulse takes 1.2 s and runs until cleared.
        ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 600
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // A forced mode is applied before the camera is set up, so the first rebind binds the
        // right use cases.
        if (captureType > -1) {
            binding.selectedGroup.hide()
            binding.selectedView.setSelectIndex(captureType)
            updateModeViews(captureType)
        }

        cameraExecutor = Executors.newSingleThreadExecutor()

        // Posted so the view finder is attached and its display is available before the camera is
        // configured and the controls read it.
        binding.viewFinder.post {
            displayId = binding.viewFinder.display.displayId
            initControls()
            setUpCamera()
        }

        elapsedTime.observe(this) { time ->
            binding.videoTime.post {
                binding.videoTime.text = time
            }
        }
    }

    /** 设置相机 */
    private fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so binding and button updates happen on the UI
        // thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // 检查是否支持后置相机
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            updateCaptureButton()
            rebindUseCases()
        }, ContextCompat.getMainExecutor(this@CameraVideoActivity))

        // Rebinding makes the stream leave STREAMING; the next IDLE to STREAMING change marks the
        // new preview as visible.
        binding.viewFinder.previewStreamState.observe(this@CameraVideoActivity) { state ->
            if (streamState == PreviewView.StreamState.IDLE && state == PreviewView.StreamState.STREAMING) {
                schedulePreviewReady()
            }
            streamState = state
        }

    }

    private fun schedulePreviewReady() {
        // After 200 ms, the switch button state is refreshed and the blurred overlay hidden, and
        // its bitmap is released so it is not held between flips.
        handler.postDelayed({
            updateCaptureButton()
            binding.flipPreview.hide()
            binding.flipPreview.setImageBitmap(null)
            previewBitmap?.let {
                previewBitmap?.recycle()
                previewBitmap = null
            }
        }, 200)
    }

    /** 绑定拍照所需的用例 */
    private fun bindPhotoUseCases() {
        // Screen size picks the closest supported ratio, e.g. 1080x2400 gives 2.22, nearer 16:9
        // than 4:3.
        val screenAspectRatio = calculateAspectRatio(com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), com.blankj.utilcode.util.ScreenUtils.getScreenHeight())
        com.blankj.utilcode.util.LogUtils.d("Preview aspect ratio: $screenAspectRatio")
        val rotation = binding.viewFinder.display.rotation

        // CameraProvider
        val cameraProvider = this.cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // 相机选择器
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // 预览
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
            .apply { setSurfaceProvider(binding.viewFinder.surfaceProvider) }

        // 图片捕获
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // 方向监听器
        this.orientationEventListener?.disable()
        // Device orientation is mapped to a surface rotation so captured photos are rotated to how
        // the phone is held; e.g. 90 degrees falls in 45..134 and gives ROTATION_270, and an
        // unknown orientation (-1) falls to ROTATION_0.
        val orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                val rotation = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                preview?.targetRotation = rotation
                imageCapture?.targetRotation = rotation
            }
        }
        // The previous listener was disabled above, so repeated rebinding never leaves several
        // listeners updating rotation.
        orientationEventListener.enable()
        this.orientationEventListener = orientationEventListener

        // 视频捕获
        val qualitySelector = QualitySelector.from(Quality.FHD)
        val recorder = Recorder.Builder()
            .setQualitySelector(qualitySelector)
            .build()
        videoCapture = VideoCapture.withOutput(recorder)

        // 绑定用例
        try {
            // Unbinding first releases the video use cases when coming from video mode; in this
            // mode binding errors are only logged.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview)
        } catch (exc: Exception) {
            com.blankj.utilcode.util.LogUtils.e("Use case binding failed", exc)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Marks the video as cancelled so a recording finalized after leaving is discarded.
        cancelVideo = true
    }

    @SuppressLint("RestrictedApi")
    override fun onDestroy() {
        super.onDestroy()
        // Releases the capture thread and the camera, and stops orientation updates after the
        // activity is gone.
        cameraExecutor.shutdown()
        cameraProvider?.unbindAll()
        orientationEventListener?.disable()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when the last event was Start; the button then offers resume through the
        // Pause branch of its click handler.
        if (recordingState is VideoRecordEvent.Start) {
            recording?.pause()
            binding.photographButton.clearAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // 在onResume中延迟应用全屏模式
        binding.contentLayout.postDelayed({ hideSystemBars() }, HIDE_BARS_DELAY_MS)
    }

    /** 绑定拍摄视频所需的用例 */
    private fun bindVideoUseCases() {
        // CameraProvider
        val cameraProvider = this.cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // 相机选择器
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // 视频捕获
        val qualitySelector = QualitySelector.from(Quality.FHD)
        // Video mode always asks for 16:9, independent of the screen ratio.
        val preview: Preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
        videoCapture = VideoCapture.withOutput(recorder)

        // 绑定用例
        cameraProvider.unbindAll()
        // Unlike photo binding, this call is not wrapped, so a binding failure propagates to the
        // caller.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, videoCapture)
    }

    /** 重新绑定用例 */
    private fun rebindUseCases() {
        // Index 0 is video and 1 is photo, matching the order of the selector data; other indices
        // bind nothing.
        if (binding.selectedView.selectedIndex == 0) {
            bindVideoUseCases()
        } else if (binding.selectedView.selectedIndex == 1) {
            bindPhotoUseCases()
        }
    }

    /** 拍摄照片 */
    private fun takePhoto() {
        // Does nothing until photo use cases have been bound.
        val imageCapture = this.imageCapture ?: return
        val photoFile = FileUtils.createTimestampedFile(StorageDirs.getPictureDir(), "", ".jpg")
        ImageCapture.Metadata().apply {
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .build()

        // Callbacks run on the single camera thread; a failure is only logged and the user stays
        // on this screen.
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onError(exception: ImageCaptureException) {
                com.blankj.utilcode.util.LogUtils.e("Photo capture failed", exception)
            }

            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                val intent = Intent(this@CameraVideoActivity, CameraPreviewActivity::class.java).apply {
                    putExtra("FILE_PATH", photoFile.absolutePath)
                }
                // Request code 100 is shared with the video path; only RESULT_OK closes this
                // screen with the preview's data.
                ActivityResultHelper.startForResult(
                    this@CameraVideoActivity,
                    100,
                    intent
                ) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }
        })
    }

    /** 开始录制视频 */
    @SuppressLint("MissingPermission")
    private fun startRecording() {
        val videoCapture = this.videoCapture ?: return
        // Lens switching is blocked while recording; updateCaptureButton re-enables it when the
        // recording finalizes.
        binding.switchButton.isEnabled = false
        binding.photographButton.startAnimation(animation)
        val outputFile = FileUtils.createTimestampedFile(StorageDirs.getVideoDir(), "", ".mp4")
        val outputOptions = FileOutputOptions.Builder(outputFile).build()
        recording = videoCapture.output
            .prepareRecording(this, outputOptions)
            .withAudioEnabled()
            .start(mainThreadExecutor) { recordEvent ->
                if (recordEvent !is VideoRecordEvent.Status) {
                    // Status events arrive continuously, so skipping them keeps the last lifecycle
                    // event for the button logic.
                    recordingState = recordEvent
                }

                val stats = recordEvent.recordingStats
                // Stats come with every event, so the timer also updates on Start, Pause and
                // Finalize.
                val duration = TimeUnit.NANOSECONDS.toMillis(stats.recordedDurationNanos)
                elapsedTime.value = DateUtils.formatMinutesSeconds(duration) // 更新录制时长显示

                // 停止录制当视频时长达到最大时间
                if (duration > MAX_VIDEO_DURATION_MS && recordEvent is VideoRecordEvent.Status) {
                    stopRecording()
                }

                // 录制完成的事件处理
                if (recordEvent is VideoRecordEvent.Finalize) {
                    elapsedTime.value = "00:00" // 重置时间显示
                    updateCaptureButton()  // 恢复按钮状态
                    binding.photographButton.clearAnimation()
                    val outputFileOptions = recordEvent.outputOptions as FileOutputOptions

                    // A cancelled video is deleted before its error code is checked, and no
                    // preview is opened.
                    if (cancelVideo) {
                        outputFileOptions.file.delete()
                        return@start
                    }

                    when (recordEvent.error) {
                        // These error codes make the file unusable, so it is removed without any
                        // message.
                        VideoRecordEvent.Finalize.ERROR_UNKNOWN,
                        VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED,
                        VideoRecordEvent.Finalize.ERROR_RECORDER_ERROR,
                        VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA -> {
                            outputFileOptions.file.delete()
                        }

                        else -> {
                            // Any other code, including success, keeps the file only if at least
                            // one second was recorded; e.g. 800 ms is deleted with a toast, 1500
                            // ms opens the preview.
                            if (duration < MIN_VIDEO_DURATION_MS) {
                                // 删除录制文件并显示提示
                                outputFileOptions.file.delete()
                                ToastUtils2.show_(getString(R.string.video_fail_time))
                            } else {
                                // 创建并启动视频预览页面的Intent
                                val intent = Intent(this, CameraPreviewActivity::class.java).apply {
                                    putExtra("FILE_PATH", outputFileOptions.file.absolutePath)
                                    putExtra("IS_VIDEO", true)
                                }
                                ActivityResultHelper.startForResult(this, 100, intent) { resultCode, data ->
                                    if (resultCode == Activity.RESULT_OK) {
                                        setResult(Activity.RESULT_OK, data)
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /** 停止录制视频 */
    private fun stopRecording() {
        // Safe to call twice: the reference is cleared, so a second call does nothing.
        recording?.let {
            recording?.stop()
            recording = null
        }
    }

    private fun updateCaptureButton() {
        try {
            // Switching needs both lenses; querying may throw, which leaves the button disabled.
            binding.switchButton.isEnabled = hasBackCamera() && hasFrontCamera()
        } catch (e: CameraInfoUnavailableException) {
            binding.switchButton.isEnabled = false
        }
    }

    private fun hasBackCamera(): Boolean {
        // False before the provider is ready.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    private fun calculateAspectRatio(width: Int, height: Int): Int {
        // Dividing the longer side by the shorter makes the result independent of orientation; a
        // tie picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3) <= abs(previewRatio - RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /** 初始化UI视图与事件 */
    private fun initControls() {
        binding.selectedView.apply {
            // The list order defines the indices used everywhere: 0 video, 1 photo.
            setData(listOf(getString(R.string.chat_msg_video), getString(R.string.photo)))
            setOnSelectListener { _, position ->
                updateModeViews(position)
                // The snapshot must be taken before rebinding, while the old preview still shows a
                // frame.
                showFrozenPreview()
                rebindUseCases()
            }
        }

        // Touches on the view finder are handed to the selector and consumed.
        binding.viewFinder.setOnTouchListener { _, event ->
            binding.selectedView.handleTouch(event)
            true
        }

        binding.photographButton.setOnClickListener {
            if (binding.selectedView.selectedIndex == 0) {
                // No recording yet or the last one finalized starts a new one; a paused recording
                // resumes with its pulse, and any other state stops.
                if (recordingState is VideoRecordEvent.Finalize || recordingState == null) {
                    startRecording()
                } else if (recordingState !is VideoRecordEvent.Finalize && recording != null) {
                    if (recordingState is VideoRecordEvent.Pause) {
                        binding.photographButton.startAnimation(animation)
                        recording?.resume()
                    } else {
                        stopRecording()
                    }
                }
            } else {
                takePhoto()
            }
        }

        binding.cancelButton.setOnClickListener {
            // The flag is set before finishing so a running recording that finalizes is deleted.
            cancelVideo = true
            finish()
            overridePendingTransition(
                com.valsalio.framework.R.anim.hold,
                com.valsalio.framework.R.anim.slide_out_bottom
            )
        }

        binding.switchButton.apply {
            // Disabled until the provider is ready and updateCaptureButton confirms both lenses.
            isEnabled = false
            setOnClickListener {
                // Toggles between the two lenses; the rebind uses the new value.
                lensFacing = if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
                    CameraSelector.LENS_FACING_BACK
                } else {
                    CameraSelector.LENS_FACING_FRONT
                }
                showFrozenPreview()
                rebindUseCases()
            }
        }
    }

    private fun updateModeViews(position: Int) {
        when (position) {
            0 -> {
                binding.videoTime.show()
                // Video mode uses display layer -1 for the finder and overlay, a blue capture
                // button and translucent header and footer; photo mode uses layer 0, a white
                // button and opaque bars.
                binding.viewFinder.setDisplayLayer(-1)
                binding.flipPreview.setDisplayLayer(-1)
                binding.photographButton.delegate.setBackgroundColor(ContextCompat.getColor(this@CameraVideoActivity, R.color.c_2865FF))
                binding.header.alpha = 0.3f
                binding.footer.alpha = 0.3f
            }

            1 -> {
                binding.videoTime.hide()
                binding.viewFinder.setDisplayLayer(0)
                binding.flipPreview.setDisplayLayer(0)
                binding.photographButton.delegate.setBackgroundColor(ContextCompat.getColor(this@CameraVideoActivity, R.color.white))
                binding.header.alpha = 1.0f
                binding.footer.alpha = 1.0f
            }
        }
    }

    private fun showFrozenPreview() {
        // Grabs the current frame, which stays visible blurred over the finder until
        // schedulePreviewReady hides it.
        previewBitmap = binding.viewFinder.bitmap
        binding.flipPreview.show()
        Glide.with(this)
            .load(previewBitmap)
            .transform(BlurTransformation(20, 20))
            .into(binding.flipPreview)

    }

    /** 隐藏系统栏，实现全屏效果 */
    private fun hideSystemBars() {
        // Lets content draw behind the system bars; a swipe shows them only temporarily.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.contentLayout).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

}
