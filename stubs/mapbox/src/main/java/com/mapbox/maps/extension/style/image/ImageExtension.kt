// Stand-in for Mapbox Maps v11's image(id) { bitmap(...) } style DSL (not served).
package com.mapbox.maps.extension.style.image

import android.graphics.Bitmap

class ImageExtensionImpl(val imageId: String, val bitmap: Bitmap?) {
    class Builder(val imageId: String) {
        var bitmap: Bitmap? = null

        fun bitmap(bitmap: Bitmap): Builder = apply { this.bitmap = bitmap }
    }
}

fun image(imageId: String, block: ImageExtensionImpl.Builder.() -> Unit): ImageExtensionImpl =
    ImageExtensionImpl.Builder(imageId).apply(block).let { ImageExtensionImpl(it.imageId, it.bitmap) }
