/* Stand-in for the iielse image viewer's video view (the library is not served). */
package com.github.iielse.imageviewer.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.video.VideoSize

/** Plays one url or file on a texture, fitting the video's shape into the space it is given. */
open class ExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {
    private var exoPlayer: ExoPlayer? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var audioFocus = true
    private var url: String? = null

    private val listener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = (videoSize.width * videoSize.pixelWidthHeightRatio).toInt()
            videoHeight = videoSize.height
            requestLayout()
        }
    }

    fun player(): ExoPlayer? = exoPlayer

    /** Whether this view's player takes the audio focus when it plays. */
    fun setAudioFocusEnable(enable: Boolean) {
        audioFocus = enable
        exoPlayer?.setAudioAttributes(audioAttributes(), enable)
    }

    fun prepare(url: String) {
        release()
        this.url = url
        val player = ExoPlayer.Builder(context).build()
        player.setAudioAttributes(audioAttributes(), audioFocus)
        player.addListener(listener)
        player.setVideoTextureView(this)
        player.setMediaSource(
            ExoSourceManager.newInstance(context, null)
                .getMediaSource(url, false, true, false, context.cacheDir, null)
        )
        player.prepare()
        exoPlayer = player
    }

    fun resume() {
        val player = exoPlayer ?: url?.let { prepare(it); exoPlayer } ?: return
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.playWhenReady = true
    }

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /** Stops playback and goes back to the start; [resume] plays the same media again. */
    fun reset() {
        exoPlayer?.let {
            it.playWhenReady = false
            it.stop()
            it.seekTo(0)
        }
    }

    fun release() {
        exoPlayer?.let {
            it.removeListener(listener)
            it.clearVideoTextureView(this)
            it.release()
        }
        exoPlayer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(videoWidth, widthMeasureSpec)
        val height = View.getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth <= 0 || videoHeight <= 0) {
            setMeasuredDimension(width, height)
            return
        }
        if (videoWidth.toLong() * height > width.toLong() * videoHeight) {
            setMeasuredDimension(width, (width.toLong() * videoHeight / videoWidth).toInt())
        } else {
            setMeasuredDimension((height.toLong() * videoWidth / videoHeight).toInt(), height)
        }
    }

    private fun audioAttributes() = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .build()
}
