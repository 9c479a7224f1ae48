/* Stand-in for the iielse image viewer's full-screen dialog (the library is not served). */
package com.github.iielse.imageviewer

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.github.iielse.imageviewer.utils.Config
import com.github.iielse.imageviewer.viewholders.PhotoViewHolder
import com.github.iielse.imageviewer.viewholders.SubsamplingViewHolder
import com.github.iielse.imageviewer.viewholders.VideoViewHolder

/**
 * Pages through the items of a [DataProvider] full screen: photos (type 1, 2) and videos (type 3).
 * A downward drag closes it; the host's overlay lies over the pages.
 */
open class ImageViewerDialogFragment : DialogFragment() {

    open class Factory {
        open fun build(): ImageViewerDialogFragment = ImageViewerDialogFragment()
    }

    internal var dataProvider: DataProvider? = null
    internal var imageLoader: ImageLoader? = null
    internal var initKey = 0L
    internal var viewerCallback: ViewerCallback? = null
    internal var overlayCustomizer: OverlayCustomizer? = null
    internal var vhCustomizer: VHCustomizer? = null

    private var pager: ViewPager2? = null
    private var items: MutableList<Photo> = ArrayList()
    private var closing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The parts are handed over in memory: a viewer brought back after the process died has none.
        if (dataProvider == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = DragLayout()
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager2(requireContext())
        pager.id = View.generateViewId()
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlayCustomizer?.provideView(root)?.let { root.addView(it) }
        this.pager = pager
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val provider = dataProvider ?: return
        val initial = provider.loadInitial()
        @Suppress("UNCHECKED_CAST")
        items = (initial as? MutableList<Photo>) ?: initial.toMutableList()
        val pager = pager ?: return
        pager.adapter = Adapter()
        val start = items.indexOfFirst { it.id() == initKey }.coerceAtLeast(0)
        pager.setCurrentItem(start, false)
        pager.post {
            holderAt(start)?.let {
                viewerCallback?.onInit(it)
                viewerCallback?.onPageSelected(start, it)
            }
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pager.post { holderAt(position)?.let { viewerCallback?.onPageSelected(position, it) } }
                    loadMore(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    viewerCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    viewerCallback?.onPageScrollStateChanged(state)
                }
            })
        }
        val actions = ViewModelProvider(requireActivity()).get(ImageViewerActionViewModel::class.java).actionEvent
        // The model outlives each viewer: an action sent to an earlier one is not carried out again.
        val earlier = actions.value
        actions.observe(viewLifecycleOwner) { event ->
            if (event === earlier) return@observe
            val (action, arg) = event
            when (action) {
                ImageViewerActionViewModel.ACTION_DISMISS -> close()
                ImageViewerActionViewModel.ACTION_SET_CURRENT_ITEM -> {
                    // A move reports the page through the pager; staying on the index reports the page now there.
                    val moves = arg in items.indices && arg != pager.currentItem
                    pager.adapter?.notifyDataSetChanged()
                    if (moves) {
                        pager.setCurrentItem(arg, false)
                    } else {
                        pager.post { holderAt(pager.currentItem)?.let { viewerCallback?.onPageSelected(pager.currentItem, it) } }
                    }
                }
            }
        }
        // A plain fade opens the viewer, whereas the library's viewer animates out of the tapped
        // thumbnail through its transformer.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(Config.DURATION_TRANSITION).start()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { setWindow(it) }
    }

    open fun setWindow(win: Window) {
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "ImageViewerDialogFragment")
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    private fun holderAt(position: Int): RecyclerView.ViewHolder? =
        (pager?.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(position)

    /** Asks the provider for the items before the first or after the last when the pager reaches an end. */
    private fun loadMore(position: Int) {
        val provider = dataProvider ?: return
        if (items.isEmpty()) return
        if (position == 0) {
            provider.loadBefore(items.first().id()) { more ->
                pager?.post {
                    if (more.isNotEmpty()) {
                        items.addAll(0, more)
                        pager?.adapter?.notifyItemRangeInserted(0, more.size)
                    }
                }
            }
        }
        if (position == items.size - 1) {
            provider.loadAfter(items.last().id()) { more ->
                pager?.post {
                    if (more.isNotEmpty()) {
                        val from = items.size
                        items.addAll(more)
                        pager?.adapter?.notifyItemRangeInserted(from, more.size)
                    }
                }
            }
        }
    }

    private fun close() {
        if (closing) return
        closing = true
        val pager = pager
        val holder = pager?.let { holderAt(it.currentItem) }
        if (holder != null) viewerCallback?.onRelease(holder, holder.itemView)
        val view = view
        if (view == null) {
            dismissAllowingStateLoss()
        } else {
            // Closing is likewise a fade, whereas the library shrinks the page back into its
            // thumbnail.
            view.animate().alpha(0f).setDuration(Config.DURATION_TRANSITION)
                .withEndAction { dismissAllowingStateLoss() }.start()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].itemType()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = when (viewType) {
                2 -> SubsamplingViewHolder(parent)
                3 -> VideoViewHolder(parent)
                else -> PhotoViewHolder(parent)
            }
            vhCustomizer?.initialize(viewType, holder)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (holder) {
                is PhotoViewHolder -> imageLoader?.load(holder.photoView, item, holder)
                is SubsamplingViewHolder -> imageLoader?.load(holder.subsamplingView, item, holder)
                is VideoViewHolder -> imageLoader?.load(holder.videoView, item, holder)
            }
            vhCustomizer?.bind(item.itemType(), item, holder)
        }
    }

    /** Lets a downward drag move the page and close the viewer past [Config.DISMISS_FRACTION]. */
    @SuppressLint("ViewConstructor")
    private inner class DragLayout : FrameLayout(requireContext()) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var dragging = false

        private fun page(): RecyclerView.ViewHolder? = pager?.let { holderAt(it.currentItem) }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.rawX - downX
                    val dy = ev.rawY - downY
                    val zoomed = ((page()?.itemView as? ViewGroup)?.getChildAt(0) as? PhotoView)?.let { it.scale > 1.01f } ?: false
                    if (!zoomed && dy > touchSlop && dy > Math.abs(dx) * 2) dragging = true
                }
            }
            return dragging || super.onInterceptTouchEvent(ev)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!dragging) return super.onTouchEvent(event)
            val holder = page() ?: return true
            val view = holder.itemView
            val dy = (event.rawY - downY).coerceAtLeast(0f)
            val fraction = if (height == 0) 0f else dy / height
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    view.translationY = dy
                    background?.alpha = (255 * (1f - fraction)).toInt().coerceIn(0, 255)
                    viewerCallback?.onDrag(holder, view, fraction)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    if (fraction > Config.DISMISS_FRACTION) {
                        close()
                    } else {
                        view.animate().translationY(0f).setDuration(Config.DURATION_TRANSITION).start()
                        background?.alpha = 255
                        viewerCallback?.onRestore(holder, view, fraction)
                    }
                }
            }
            return true
        }
    }
}
