// Stand-in for Mapbox Maps v11's SymbolLayer and its symbolLayer(id, sourceId) { } DSL (not served).
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class SymbolLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    var iconImage: String? = null
        private set
    var iconAnchor: IconAnchor = IconAnchor.CENTER
        private set
    var iconAllowOverlap: Boolean = false
        private set

    /**
     * This setter only stores the value; Mapbox also applies it to the map when the layer is
     * already in a style.
     */
    fun iconImage(iconImage: String): SymbolLayer = apply { this.iconImage = iconImage }

    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer = apply { this.iconAnchor = iconAnchor }

    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer = apply { this.iconAllowOverlap = iconAllowOverlap }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
