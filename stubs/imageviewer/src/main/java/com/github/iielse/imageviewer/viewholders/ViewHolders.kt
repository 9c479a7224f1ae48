/* Stand-in for the iielse image viewer's page holders (the library is not served). */
package com.github.iielse.imageviewer.viewholders

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.imageviewer.R
import com.github.iielse.imageviewer.widgets.AspectRatioLayout
import com.github.iielse.imageviewer.widgets.PhotoView2
import com.github.iielse.imageviewer.widgets.video.ExoVideoView

private fun page(parent: ViewGroup): FrameLayout = FrameLayout(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

private fun fill() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

/** A photo page: a zoomable [PhotoView2] with the id `image`. */
class PhotoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(page(parent)) {
    val photoView = PhotoView2(parent.context).apply { id = R.id.image }

    init {
        (itemView as ViewGroup).addView(photoView, fill())
    }
}

/** A large photo page: a zoomable [PhotoView2] with the id `subsamplingView`. */
class SubsamplingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(page(parent)) {
    val subsamplingView = PhotoView2(parent.context).apply { id = R.id.subsamplingView }

    init {
        (itemView as ViewGroup).addView(subsamplingView, fill())
    }
}

/**
 * A video page: the page's own [ExoVideoView] (`exo_exoVideoView`), a frame for a player shown from
 * elsewhere (`root`, hidden until used) and a loading spinner (`video_progress`).
 */
class VideoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(page(parent)) {
    val videoView = ExoVideoView(parent.context).apply { id = R.id.exo_exoVideoView }
    val aspectRatioLayout = AspectRatioLayout(parent.context).apply {
        id = R.id.root
        visibility = View.GONE
    }
    val progressBar = ProgressBar(parent.context).apply {
        id = R.id.video_progress
        visibility = View.GONE
    }

    init {
        val centred = { FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) }
        (itemView as ViewGroup).apply {
            addView(videoView, centred())
            addView(aspectRatioLayout, centred())
            addView(progressBar, centred())
        }
    }
}
