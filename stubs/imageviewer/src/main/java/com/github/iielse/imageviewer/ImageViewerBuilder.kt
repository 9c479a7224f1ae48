/* Stand-in for the iielse image viewer's builder (the library is not served). */
package com.github.iielse.imageviewer

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback

/** Opens the viewer over [context]'s activity at the item whose id is [initKey]. */
class ImageViewerBuilder(
    private val context: Context,
    private val dataProvider: DataProvider,
    private val imageLoader: ImageLoader,
    private val initKey: Long,
) {
    private var viewerCallback: ViewerCallback? = null
    private var overlayCustomizer: OverlayCustomizer? = null
    private var vhCustomizer: VHCustomizer? = null
    private var factory = ImageViewerDialogFragment.Factory()

    fun setViewerCallback(callback: ViewerCallback?) = apply { viewerCallback = callback }

    fun setOverlayCustomizer(customizer: OverlayCustomizer?) = apply { overlayCustomizer = customizer }

    fun setVHCustomizer(customizer: VHCustomizer?) = apply { vhCustomizer = customizer }

    fun setViewerFactory(factory: ImageViewerDialogFragment.Factory) = apply { this.factory = factory }

    /**
     * Unlike the library's builder, this one takes no transformer, so the viewer fades in instead
     * of growing from the tapped thumbnail.
     */
    fun show() {
        var c: Context? = context
        while (c is ContextWrapper && c !is FragmentActivity) c = c.baseContext
        val activity = c as? FragmentActivity ?: return
        val fragment = factory.build()
        fragment.dataProvider = dataProvider
        fragment.imageLoader = imageLoader
        fragment.initKey = initKey
        fragment.viewerCallback = viewerCallback
        fragment.overlayCustomizer = overlayCustomizer
        fragment.vhCustomizer = vhCustomizer
        fragment.show(activity.supportFragmentManager)
    }
}
