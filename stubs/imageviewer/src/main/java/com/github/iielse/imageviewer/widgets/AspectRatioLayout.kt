/* Stand-in for the iielse image viewer's aspect-ratio frame (the library is not served). */
package com.github.iielse.imageviewer.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A frame that fits the largest box of the set width/height ratio into the space it is given. */
open class AspectRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var ratio = 0f
    private var rotation = 0

    fun setAspectRatio(ratio: Float, rotation: Int) {
        if (this.ratio != ratio || this.rotation != rotation) {
            this.ratio = ratio
            this.rotation = rotation
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (ratio <= 0f || width == 0 || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var w = width
        var h = (width / ratio).toInt()
        if (h > height) {
            h = height
            w = (height * ratio).toInt()
        }
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        )
    }
}
