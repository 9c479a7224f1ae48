/* Stand-in for the iielse image viewer's zoomable photo view (the library is not served). */
package com.github.iielse.imageviewer.widgets

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

/**
 * Adds nothing to PhotoView, so unlike the library's PhotoView2 it handles no drag-to-dismiss
 * gestures.
 */
open class PhotoView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PhotoView(context, attrs)
