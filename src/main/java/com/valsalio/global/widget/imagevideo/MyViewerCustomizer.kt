/*
 * Customizes a chat image and video viewer around a list of messages. attach stores the activity,
 * options and message list, and registers this one object as the builder's viewer callback,
 * overlay customizer and view-holder customizer, and as a lifecycle observer. provideView builds
 * the overlay toolbar, and its button handlers act on the message at the shared position.
 * onPageSelected updates that position, switches controls by item type (1 and 2 are images, 3 is
 * video) and calls processVideo, which attaches players after a transition delay. onRelease ends
 * the session by dropping the view references. attach must run before the lifecycle callbacks or
 * processVideo, since they dereference previewUi with !!.
 */
package com.valsalio.global.widget.imagevideo

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.github.iielse.imageviewer.viewholders.VideoViewHolder
import com.github.iielse.imageviewer.widgets.AspectRatioLayout
import com.github.iielse.imageviewer.widgets.PhotoView2
import com.github.iielse.imageviewer.widgets.video.ExoVideoView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.valsalio.framework.utils.FileSizeUtils
import com.valsalio.framework.utils.StringUtils
import com.valsalio.global.R
import com.valsalio.global.manager.CallManager
import com.valsalio.global.manager.CollectionManager
import com.valsalio.global.manager.VideoController
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity
import com.valsalio.global.utils.TimeFormatUtils

import analytics.Analytics
import app.audio.AudioFocusHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit


/**
 * One object plays all four viewer roles, so fields such as position, viewHolder and videoView
 * carry state from the page callbacks to the overlay buttons and lifecycle handlers.
 */
class MyViewerCustomizer :
    LifecycleObserver,
    ViewerCallback,
    OverlayCustomizer,
    VHCustomizer {

    /**
     * Set in attach and cleared in release; used to unregister the lifecycle observer and as the
     * context for audio focus.
     */
    private var activity: FragmentActivity? = null
    /**
     * Activity-scoped view model from attach; its dismiss call closes the viewer from several
     * buttons and taps.
     */
    var viewModel: ImageViewerActionViewModel? = null
    /**
     * Pending delayed player attach started by processVideo; it is disposed by the next
     * processVideo call, onDestroy and release, so an old page cannot attach late.
     */
    private var disposable: Disposable? = null
    /**
     * Last VideoViewHolder passed to processVideo; onPause, onResume and onDestroy reach its
     * ExoVideoView through it, and the next processVideo resets it.
     */
    private var viewHolder: RecyclerView.ViewHolder? = null

    /**
     * Overlay views are looked up in provideView; release nulls most of them.
     */
    private var indicatorDecorView: View? = null
    private var bottomToolbar: View? = null
    private var playButton: ImageView? = null
    private var videoPlayButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var downloadButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var originalLayout: LinearLayout? = null
    private var progressLayout: LinearLayout? = null
    private var sizeText: TextView? = null

    /**
     * Indexed by the viewer page index; set in attach.
     */
    private var messages: List<MyMessage>? = null

    /**
     * True while bottomToolbar is moved down out of view; toggleToolbar flips it after each
     * animation.
     */
    private var toolbarHidden = false
    /**
     * Taken from the current video page in onPageSelected; processVideo and the download handler
     * use it.
     */
    private var videoView: ExoVideoView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Records that videoPlayButton was visible when a drag began, so onRestore can show it again.
     */
    private var restoreHeaderVisible = false

    /**
     * Its locked flag selects the shared VideoController player shown inside aspectRatioLayout
     * instead of each page's own ExoVideoView.
     */
    private var previewUi: ImageViewerOptions?=null
    private var aspectRatioLayout: AspectRatioLayout? = null
    /**
     * Kept so the listener can be removed from the shared player before a new one is added and in
     * release; otherwise each video page would add another listener.
     */
    private var videoSizeListener: Player.Listener? = null

    /**
     * Stays -1 until the first onPageSelected call.
     */
    private var position = -1

    /**
     * The flag is reset after use so the next drag starts from a clean state.
     */
    override fun onRestore(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
        f: Float,
    ) {
        super.onRestore(viewHolder, view, f)
        if (restoreHeaderVisible) {
            videoPlayButton?.visibility = View.VISIBLE
        } else {
            videoPlayButton?.visibility = View.GONE
        }
        restoreHeaderVisible = false
    }

    /**
     * onDrag fires repeatedly during a drag. The toolbarHidden check means the toolbar is hidden
     * only once. The play button state is captured only on the first call, because after that the
     * button is already GONE.
     */
    override fun onDrag(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
        f: Float,
    ) {
        super.onDrag(viewHolder, view, f)
        if (!toolbarHidden) {
            toggleToolbar()
        }
        if (videoPlayButton?.visibility == View.VISIBLE) {
            restoreHeaderVisible = true
            videoPlayButton?.visibility = View.GONE
        }
    }

    /**
     * Fades the page decor and indicator over 200 ms, then calls release at once; the fades run on
     * animators already started from those views.
     */
    override fun onRelease(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
    ) {
        viewHolder.itemView.findViewById<View>(R.id.customizeDecor)
            ?.animate()
            ?.setDuration(200)
            ?.alpha(0f)
            ?.start()
        indicatorDecorView?.animate()?.setDuration(200)?.alpha(0f)?.start()

        release()
    }

    override fun onInit(viewHolder: RecyclerView.ViewHolder) {
        super.onInit(viewHolder)
    }

    /**
     * Every item first gets the custom layout added. Taps on types 1 and 2 dismiss the viewer, and
     * taps on type 3 toggle the toolbar. Returning true from the long-click listeners consumes
     * long presses on the video views.
     */
    override fun initialize(
        i: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        (viewHolder.itemView as? ViewGroup)?.apply {
            addView(inflateView(R.layout.item_photo_custom_layout))
        }
        when (i) {
            1 -> {
                val view = viewHolder.itemView.findViewById<View>(R.id.image)
                view?.setOnClickCallback {
                    viewModel?.dismiss()
                }
            }

            2 -> {
                val view = viewHolder.itemView.findViewById<View>(com.github.iielse.imageviewer.R.id.subsamplingView)
                view?.setOnClickCallback {
                    viewModel?.dismiss()
                }
            }

            3 -> {
                val view = viewHolder.itemView.findViewById<ExoVideoView>(R.id.exo_exoVideoView)
                view?.setOnClickCallback {
                    toggleToolbar()
                }
                view?.setOnLongClickListener {
                    true
                }
                val aspectRatioLayout = viewHolder.itemView.findViewById<AspectRatioLayout>(R.id.root)

                aspectRatioLayout?.setOnClickCallback {
                    toggleToolbar()
                }
                aspectRatioLayout?.setOnLongClickListener {
                    true
                }
            }
        }
    }

    /**
     * Inflates the overlay once and keeps its views in fields so the page and drag callbacks can
     * change them later.
     */
    override fun provideView(parent: ViewGroup): View {
        val view = parent.inflateView(R.layout.layout_indicator)
        indicatorDecorView = view.findViewById(R.id.indicatorDecor)
        bottomToolbar = view.findViewById(R.id.bottom_toolbar)

        forwardButton = view.findViewById(R.id.button_forward)
        deleteButton = view.findViewById(R.id.button_delete)
        downloadButton = view.findViewById(R.id.button_download)
        moreButton = view.findViewById(R.id.button_more)

        originalLayout = view.findViewById(R.id.originalLayout)
        sizeText = view.findViewById(R.id.size)
        playButton = view.findViewById(R.id.iv_play)

        progressLayout = view.findViewById(R.id.ll_progress)
        closeButton = view.findViewById(R.id.button_close)

        videoPlayButton = view.findViewById(R.id.video_play_button)
        // The controller gets the progress row and both play buttons so it can update them during
        // playback.
        ChatVideoController.getInstance().bindControls(progressLayout)
        ChatVideoController.getInstance().setPlayButtons(playButton, videoPlayButton)

        // Each option flag controls one button: prepared shows delete, looping shows download,
        // muted shows forward and visible shows more. With null options all four stay GONE.
        if (previewUi != null && previewUi!!.prepared) {
            deleteButton?.visibility = View.VISIBLE
        } else {
            deleteButton?.visibility = View.GONE
        }
        if (previewUi != null && previewUi!!.looping) {
            downloadButton?.visibility = View.VISIBLE
        } else {
            downloadButton?.visibility = View.GONE
        }
        if (previewUi != null && previewUi!!.muted) {
            forwardButton?.visibility = View.VISIBLE
        } else {
            forwardButton?.visibility = View.GONE
        }

        if (previewUi != null && previewUi!!.visible) {
            moreButton?.visibility = View.VISIBLE
        } else {
            moreButton?.visibility = View.GONE
        }

        closeButton?.setOnClickCallback {
            viewModel?.dismiss()
        }

        // Each handler reads the message at the current position when clicked, so one set of
        // listeners serves every page.
        forwardButton?.setOnClickCallback {
            val message = messages?.get(position)

            // Determine if it's a collection item or a regular message
            val isCollection = message?.collectionId?.isNotBlank() == true

            // A non-blank collectionId sends the whole message to startForwardMessage. Otherwise
            // only localId is passed, or an empty string when the message is null.
            if (isCollection) {
                // Forward as a collection (using the complete message)
                SelectRecentChatForwardActivity.startForwardMessage(it.context, message!!)
            } else {
                // Regular message: just pass the message ID
                SelectRecentChatForwardActivity.startForwardMessageId(it.context, message?.localId ?: "")
            }

        }

        deleteButton?.setOnClickCallback {
            val message = messages?.get(position)
            // The controller receives the view model and the full list along with the current
            // message.
            ChatVideoController.getInstance().showDeleteDialog(message, viewModel, messages)
        }

        downloadButton?.setOnClickCallback {
            val message = messages?.get(position)
            val type = message?.itemType()

            // Types 1 and 2 save with position 0. Type 3 passes the player's current playback
            // position in milliseconds, and saves nothing if the video view has no player.
            when (type) {
                1 -> {
                    ChatVideoController.getInstance().saveMedia(message, 0)
                }

                2 -> {
                    ChatVideoController.getInstance().saveMedia(message, 0)
                }

                3 -> {
                    videoView?.player()?.let { player ->
                        val currentPosition = player.currentPosition
                        ChatVideoController.getInstance().saveMedia(message, currentPosition)
                    }
                }
            }
        }

        // Opens the channel media list for the current message's channel, then closes the viewer.
        moreButton?.setOnClickListener {
            val message = messages?.get(position)
            ChannelMediaListActivity.Launcher.start(it.context, message?.channelId)
            viewModel?.dismiss()
        }

        // Passes the tapped layout and the current message to the controller's markAsDeleted.
        originalLayout?.setOnClickCallback {
            val message = messages?.get(position)
            ChatVideoController.getInstance().markAsDeleted(originalLayout, message)
        }
        return view
    }

    /**
     * Runs on every page change and rebuilds the overlay state for the message at index, then
     * prepares or skips video and reports read-destroy analytics.
     */
    @SuppressLint("SetTextI18n")
    override fun onPageSelected(
        index: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        val ccc = ChatVideoController.getInstance()
        // Clears any loading progress bar from the previous page; only a network-loaded video sets
        // a new one below.
        ccc.setLoadingProgress(null)
        var seekBar: SeekBar? = null
        // Stored first so that overlay button handlers act on this page.
        position = index
        val message = messages?.get(index)
        ChatVideoController.getInstance().setCurrentMessage(message)
        // Collection items always hide delete on selection, overriding the provideView setting.
        if (StringUtils.isNotBlank(message?.collectionId)) {
            deleteButton?.visibility = View.GONE
        }
        if (message?.isLoadNet!! && message.itemType() == 1) {
            // Network-loaded images hand their PhotoView2 to the controller.
            ChatVideoController.getInstance().setPhotoView(viewHolder.itemView.findViewById<PhotoView2>(R.id.image))
        }

        message.createdAt?.time?.let { TimeFormatUtils.formatFullTimestamp(it) }

        val userInfo: MUserInfo? = message.user
        val selectedChannel: BCConversation? = ChatManger.getInstance().getCurrentConversation()
        val name = userInfo?.getDisplayName(selectedChannel?.channelId)

        if (StringUtils.isBlank(name)) {
            activity?.getString(R.string.no_time)
        }

        val fmtSize = FileSizeUtils.formatFileSize(message.fileSize)
        sizeText?.text = "($fmtSize)"

        // Each page change sets replayDismissed and puts the seek bar back at 0, so a new video
        // does not show the previous one's progress.
        ChatVideoController.getInstance().replayDismissed = true
        seekBar = progressLayout?.findViewById(R.id.video_seekBar)
        seekBar?.progress = 0
        // Images show originalLayout only when isOriginal is set and hide all video controls.
        // Video pages hide originalLayout, show the progress row, close and play buttons, and look
        // up this page's views for processVideo.
        when (message.itemType()) {
            1 -> {
                if (message.isOriginal) {
                    originalLayout?.visibility = View.VISIBLE
                } else {
                    originalLayout?.visibility = View.GONE
                }
                progressLayout?.visibility = View.GONE
                closeButton?.visibility = View.GONE
                playButton?.visibility = View.GONE
                videoPlayButton?.visibility = View.GONE
            }

            2 -> {
                if (message.isOriginal) {
                    originalLayout?.visibility = View.VISIBLE
                } else {
                    originalLayout?.visibility = View.GONE
                }
                progressLayout?.visibility = View.GONE
                closeButton?.visibility = View.GONE
                playButton?.visibility = View.GONE
                videoPlayButton?.visibility = View.GONE
            }

            3 -> {
                originalLayout?.visibility = View.GONE
                progressLayout?.visibility = View.VISIBLE
                closeButton?.visibility = View.VISIBLE
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(R.mipmap.icon_preview_play)
                aspectRatioLayout = viewHolder.itemView.findViewById<AspectRatioLayout>(R.id.root)
                videoView = viewHolder.itemView.findViewById<ExoVideoView>(R.id.exo_exoVideoView)
                progressBar = viewHolder.itemView.findViewById(R.id.video_progress)

                // Set loading progress if video is being downloaded
                if ( message.isLoadNet) {
                    ChatVideoController.getInstance().setLoadingProgress(progressBar)
                }
            }
        }
        // Check if video file exists

        if (message.itemType() == 3) {
            // Collection videos resolve through CollectionManager, others through the channel
            // video cache. Because && binds tighter than ||, a video counts as existing when the
            // file is non-empty or isLoadNet is set. For example, a 0-byte file with isLoadNet
            // false gives false, and the timer will not attach players.
            val localPath = message.message
            var filePath = ""
            if (StringUtils.isNotBlank(message.collectionId)) {
                filePath = CollectionManager.getVideoPath(message.collectionId, localPath)!!
            }else {
                filePath = ChatManger.getVideoCachePath(message.channelId, localPath)!!
            }
            val videoFile = File(filePath)
            if (videoFile.exists() && videoFile.length() > 0  || message.isLoadNet) {
                processVideo(viewHolder, true)
            } else {
                processVideo(viewHolder, false)
            }
        } else {
            // Image pages still call processVideo, which disposes any pending attach and resets
            // the previous video view.
            processVideo(viewHolder, false)
        }


        // Used to destroy the after-reading message.
        markReadDestroy(message)
    }

    /**
     * Binding data needs nothing extra here; onPageSelected does the per-page work.
     */
    override fun bind(i: Int, data: Photo, viewHolder: RecyclerView.ViewHolder) {}

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }


    /**
     * The size listener is removed before it is nulled so the shared player stops calling into
     * this object. The observer is unregistered and the timer disposed, so no lifecycle or delayed
     * callback touches the cleared views.
     */
    private fun release() {
        videoSizeListener?.let { VideoController.getInstance().getPlayerManager().getPlayer()?.removeListener(it) }
        videoSizeListener = null
        ChatVideoController.getInstance().releasePlayer()
        activity?.lifecycle?.removeObserver(this)
        activity = null
        disposable?.dispose()
        disposable = null
        viewHolder = null
        indicatorDecorView = null
        bottomToolbar = null
        playButton = null
        forwardButton = null
        deleteButton = null
        downloadButton = null
        originalLayout = null
        progressLayout = null
        closeButton = null
        sizeText = null
        videoPlayButton = null
        progressBar = null
    }

    /**
     * Releases the current page's video view and cancels any pending attach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        viewHolder?.itemView?.findViewById<ExoVideoView>(R.id.exo_exoVideoView)?.release()
        disposable?.dispose()
        disposable = null
    }

    /**
     * In locked mode the shared player manager is paused; otherwise it is the page's own
     * ExoVideoView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        if (previewUi!!.locked) {
            VideoController.getInstance().getPlayerManager().pause()
        } else {
            viewHolder?.itemView?.findViewById<ExoVideoView>(R.id.exo_exoVideoView)?.pause()
        }
    }

    /**
     * The locked branch also asks the controller to post a progress update so the seek bar
     * continues after resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (previewUi!!.locked) {
            VideoController.getInstance().getPlayerManager().resume()
            ChatVideoController.getInstance().postProgressUpdate()
        } else {
            viewHolder?.itemView?.findViewById<ExoVideoView>(R.id.exo_exoVideoView)?.resume()
        }
    }
    /**
     * Before switching, it cancels the old timer and resets the previously stored page's video.
     * Only a VideoViewHolder is prepared and then stored as this.viewHolder. isExist gates the
     * delayed attach.
     */
    fun processVideo(viewHolder: RecyclerView.ViewHolder, isExist: Boolean) {
        disposable?.dispose()
        this.viewHolder?.itemView?.findViewById<ExoVideoView>(R.id.exo_exoVideoView)?.reset()
        if (viewHolder is VideoViewHolder) {
            // Locked mode turns off the page view's own audio focus, requests focus through
            // AudioFocusHelper, hides the page's ExoVideoView, and fills aspectRatioLayout with
            // the shared player view (-1 is MATCH_PARENT for both sides).
            if (previewUi!!.locked) {
                // 禁用播放控件的音频焦点
                videoView?.setAudioFocusEnable(false)
                AudioFocusHelper.getInstance(activity).requestFocus()
                videoView?.visibility = View.GONE
                aspectRatioLayout?.visibility = View.VISIBLE
                aspectRatioLayout?.addView(VideoController.getInstance().getPlayerView(), FrameLayout.LayoutParams(-1, -1))


                // Removing the previous listener first keeps exactly one size listener on the
                // shared player.
                videoSizeListener?.let { VideoController.getInstance().getPlayerManager().getPlayer()?.removeListener(it) }
                val listener = object : Player.Listener {
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        var width = videoSize.width
                        var height = videoSize.height
                        // For 90 or 270 degree rotation the sides are swapped. For example,
                        // 1920x1080 rotated 90 becomes 1080x1920, giving 1080 * 1.0 / 1920 =
                        // 0.5625 with square pixels. A height of 0 falls back to a ratio of 1.
                        if (videoSize.unappliedRotationDegrees == 90 || videoSize.unappliedRotationDegrees == 270) {
                            val temp = width
                            width = height
                            height = temp
                        }
                        aspectRatioLayout?.setAspectRatio(
                            if (height == 0) 1f else (width * videoSize.pixelWidthHeightRatio) / height,
                            videoSize.unappliedRotationDegrees
                        )
                    }
                }
                videoSizeListener = listener
                VideoController.getInstance().getPlayerManager().getPlayer()?.addListener(listener)
                aspectRatioLayout?.layoutParams
            } else {
                videoView?.visibility = View.VISIBLE
                aspectRatioLayout?.visibility = View.GONE
            }

            val view = viewHolder.itemView.findViewById<ExoVideoView>(R.id.exo_exoVideoView)
            // During a connected call the shared player is muted.
            if (CallManager.getInstance().isConnected()) {
                VideoController.getInstance().getPlayerManager().setVolume(0f)
            }
            // This waits Config.DURATION_TRANSITION + 50 ms before attaching the players. subscribeOn(io) only
            // affects the timer, and observeOn(mainThread) makes doOnNext touch views on the main
            // thread. The disposable is kept so the next page or a lifecycle event can cancel a
            // pending attach.
            disposable =
                Observable.timer(
                    com.github.iielse.imageviewer.utils.Config.DURATION_TRANSITION + 50,
                    TimeUnit.MILLISECONDS,
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        // After the delay, players are attached only if the viewer is still
                        // showing and the media exists. getPlayer returns null outside locked
                        // mode, and only then is the page's own view resumed.
                        if (ViewerHelper.isShowing() && isExist) {
                                ChatVideoController.getInstance()
                                    .attachPlayers(view?.player(), getPlayer())
                            if (!previewUi!!.locked){
                                view?.resume()
                            }
                        }
                    }
                    .subscribe()
            this.viewHolder = viewHolder
        }
    }

    /**
     * Returns the shared VideoController player in locked mode and null otherwise, which
     * attachPlayers receives as its second player.
     */
    private fun getPlayer(): ExoPlayer? {
        return if (previewUi!!.locked) {
            VideoController.getInstance().getPlayerManager().getPlayer()
        } else {
            null
        }
    }

    /**
     * For messages with isNeedClick set, it posts the destroy_after_read_message event only when
     * isMediaCached reports the media as present.
     */
    fun markReadDestroy(message: MyMessage?) {
        if (message?.isNeedClick!!) {
            val destruct = isMediaCached(message)
            if (destruct) {
                Analytics.post("destroy_after_read_message", message)
            }
        }
    }

    /**
     * Picks the collection or channel cache path by collectionId, then the video path for type 3
     * or the image path for types 1 and 2. The result is true when that file is non-empty or the
     * message has isLoadNet set.
     */
    fun isMediaCached(message: MyMessage): Boolean {
        val localPath = message.message
        var videoPath: String? = ""
        if (StringUtils.isNotBlank(message.collectionId)) {
            if (message.itemType() == 3) {
                videoPath = CollectionManager.getVideoPath(message.collectionId, localPath)
            } else if (message.itemType() == 1 || message.itemType() == 2) {
                videoPath = CollectionManager.getImagePath(message.collectionId, localPath)
            }
        } else {
            if (message.itemType() == 3) {
                videoPath = ChatManger.getVideoCachePath(message.channelId, localPath)
            } else if (message.itemType() == 1 || message.itemType() == 2) {
                videoPath = ChatManger.getImageCachePath(message.channelId, localPath)
            }
        }


        val imageFile = File(videoPath!!)
        return (imageFile.exists() && imageFile.length() > 0) || message.isLoadNet
    }

    /**
     * Moves the toolbar relative to its current offset by its measured height: down to hide, up to
     * show, so a hide then a show returns it to the start. If the height is 0, nothing moves, but
     * the flag still flips.
     */
    fun toggleToolbar() {
        if (toolbarHidden) {
            bottomToolbar?.measuredHeight?.toFloat()?.let { height ->
                bottomToolbar?.animate()?.translationYBy(-height)?.setInterpolator(FastOutSlowInInterpolator())?.start()
            }
        } else {
            bottomToolbar?.measuredHeight?.toFloat()?.let { height ->
                bottomToolbar?.animate()?.setInterpolator(FastOutSlowInInterpolator())?.translationYBy(height)?.start()
            }
        }
        toolbarHidden = !toolbarHidden
    }
    /**
     * Must run before the viewer is shown. It takes the view model from the activity's store,
     * registers lifecycle callbacks and all three builder roles, and keeps the list that page
     * indices refer to.
     */
    fun attach(
        activity: FragmentActivity,
        builder: ImageViewerBuilder,
        list: List<MyMessage>,
        customPreviewUi: ImageViewerOptions,
    ) {
        this.activity = activity
        this.previewUi = customPreviewUi
        viewModel = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java)
        activity.lifecycle.addObserver(this)
        builder.setViewerCallback(this)
        builder.setOverlayCustomizer(this)
        builder.setVHCustomizer(this)
        messages = list
    }
}
