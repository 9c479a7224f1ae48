// Stand-in for Mapbox Maps v11's style layers (not served): a layer's id and visibility, and Style.getLayer.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String) {
    var visibility: Visibility = Visibility.VISIBLE
        private set

    fun visibility(visibility: Visibility): Layer = apply { this.visibility = visibility }
}

fun Style.getLayer(layerId: String): Layer? = layers[layerId]
