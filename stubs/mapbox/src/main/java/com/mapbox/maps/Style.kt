// Stand-in for Mapbox Maps v11's Style (the renderer is not served): the loaded style's URI, images,
// sources and layers as the style DSL added them, plus the label locale.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import java.util.Locale

class Style(val styleURI: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val images = LinkedHashMap<String, Bitmap>()
    val sources = LinkedHashMap<String, Source>()
    val layers = LinkedHashMap<String, Layer>()
    var labelLocale: Locale? = null
}
