/*
 * Shows a just-captured photo or video, whose path and type arrive as intent extras, and lets the
 * user either send it or go back. onViewReady picks the photo or video layout from isVideo and
 * wires the three buttons. The play button toggles the VideoView, while onPause, onResume and the
 * completion listener keep its icon in step with playback. Confirming copies the file into the
 * gallery and returns RESULT_OK. resultConfirmed is the state shared with onDestroy, which deletes
 * the source file unless the user confirmed it.
 */
package com.valsalio.global.module.common.activity

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.show
import com.valsalio.framework.utils.MediaStoreUtils
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityCameraPreviewBinding
import com.valsalio.global.utils.GlideUtils

class CameraPreviewActivity :
    BaseBindingActivity<ActivityCameraPreviewBinding>(ActivityCameraPreviewBinding::inflate) {
    /**
     * Set only by confirming; if it is still false in onDestroy, the file at the path extra is
     * deleted.
     */
    private var resultConfirmed = false
    override fun onViewReady() {
        super.onViewReady()
        if (isVideo()) {
            // Video mode fades the header and footer to 0.3 alpha, and photo mode below restores
            // them to 1.
            binding.viewHeader.alpha = 0.3f
            binding.viewFooter.alpha = 0.3f
            binding.ivPhotoPreview.hide()
            binding.vvVideoPreview.show()
            binding.btnPlayVideo.show()
            playVideo(getFilePath())
        } else {
            binding.viewHeader.alpha = 1f
            binding.viewFooter.alpha = 1f
            binding.ivPhotoPreview.show()
            binding.vvVideoPreview.hide()
            binding.btnPlayVideo.hide()
            GlideUtils.loadUrlWithListener(mContext, getFilePath(), binding.ivPhotoPreview)
        }
        binding.btnReplyPhoto.setOnClickListener { view -> onBackClicked(view) }
        binding.btnPlayVideo.setOnClickListener { view -> onPlayClicked(view) }
        binding.btnSendPhoto.setOnClickListener { view -> onConfirmClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onPlayClicked(view: View) {
        // Toggles on the VideoView's current state: a tap while playing pauses and shows the play
        // icon, and any other tap starts playback and shows the stop icon.
        if (binding.vvVideoPreview.isPlaying) {
            binding.vvVideoPreview.pause()
            binding.btnPlayVideo.setImageResource(R.drawable.icon_play)
        } else {
            binding.vvVideoPreview.start()
            binding.btnPlayVideo.setImageResource(R.drawable.icon_stop)
        }
    }

    private fun onConfirmClicked(view: View) {
        // Set before saving, so the file survives onDestroy even if the gallery save fails.
        resultConfirmed = true
        saveToGallery()
        val intent = Intent()
        intent.putExtra(EXTRA_FILE_PATH, getFilePath())
        intent.putExtra(EXTRA_IS_VIDEO, isVideo())
        setResult(RESULT_OK, getIntent())
        finish()
    }

    private fun onVideoCompleted(mp: MediaPlayer) {
        // Once the video ends, isPlaying is false and the icon shows play, so the next tap starts
        // the video again.
        binding.btnPlayVideo.setImageResource(R.drawable.icon_play)
    }

    fun getFilePath(): String? {
        return getIntent().getStringExtra(EXTRA_FILE_PATH)
    }

    fun isVideo(): Boolean {
        // A missing extra means photo mode.
        return getIntent().getBooleanExtra(EXTRA_IS_VIDEO, false)
    }

    fun saveToGallery() {
        // The source is copied to a fresh temp file, and that copy is what MediaStoreUtils
        // receives, so the file at the source path stays where it is.
        val targetPath = MediaStoreUtils.tempFile().absolutePath
        try {
            com.blankj.utilcode.util.FileUtils.copy(getFilePath(), targetPath)
            if (isVideo()) {
                MediaStoreUtils.saveVideo(
                    this,
                    targetPath,
                    System.currentTimeMillis(),
                    200,
                    200,
                    8000L
                )
            } else {
                MediaStoreUtils.saveImage(
                    this,
                    targetPath,
                    System.currentTimeMillis(),
                    200,
                    200
                )
            }
        } catch (e: Exception) {
            // A failed copy or save is only printed; onConfirmClicked still sets RESULT_OK and
            // finishes.
            e.printStackTrace()
        }
    }

    fun playVideo(videoPath: String?) {
        val videoView = binding.vvVideoPreview
        videoView.setVideoPath(videoPath)
        videoView.requestFocus()
        videoView.setOnCompletionListener { mp -> onVideoCompleted(mp) }
        videoView.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isVideo()) {
            binding.vvVideoPreview.stopPlayback()
        }
        // Going back, or leaving any other way without confirming, deletes the captured file.
        if (!resultConfirmed) {
            com.blankj.utilcode.util.FileUtils.delete(getFilePath())
        }
    }

    override fun onPause() {
        super.onPause()
        if (isVideo()) {
            // Going to the background pauses playback and resets the icon to play; onResume
            // resumes it and shows stop.
            binding.vvVideoPreview.pause()
            binding.btnPlayVideo.setImageResource(R.drawable.icon_play)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideo()) {
            binding.vvVideoPreview.resume()
            binding.btnPlayVideo.setImageResource(R.drawable.icon_stop)
        }
    }

    companion object {
        const val EXTRA_FILE_PATH = "FILE_PATH"
        const val EXTRA_IS_VIDEO = "IS_VIDEO"
        const val EXTRA_FILE_WIDTH = "FILE_WIDTH"
        const val EXTRA_FILE_HEIGHT = "FILE_HEIGHT"
    }
}
