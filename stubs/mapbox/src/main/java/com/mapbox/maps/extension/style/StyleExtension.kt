// Stand-in for Mapbox Maps v11's style DSL (style { +image; +source; +layer }), not served: collects
// what a style adds so that MapboxMap.loadStyle puts it into the Style.
package com.mapbox.maps.extension.style

import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

interface StyleContract {
    interface StyleExtension {
        val style: String
        val images: List<ImageExtensionImpl>
        val sources: List<Source>
        val layers: List<Layer>
    }
}

class StyleExtensionImpl private constructor(builder: Builder) : StyleContract.StyleExtension {
    override val style = builder.style
    override val images: List<ImageExtensionImpl> = builder.images
    override val sources: List<Source> = builder.sources
    override val layers: List<Layer> = builder.layers

    /**
     * Only images, sources and layers can be added here; Mapbox's builder also takes terrain,
     * projection and layers placed at a position, which this one lacks.
     */
    class Builder(val style: String) {
        internal val images = ArrayList<ImageExtensionImpl>()
        internal val sources = ArrayList<Source>()
        internal val layers = ArrayList<Layer>()

        operator fun ImageExtensionImpl.unaryPlus() {
            images.add(this)
        }

        operator fun Source.unaryPlus() {
            sources.add(this)
        }

        operator fun Layer.unaryPlus() {
            layers.add(this)
        }

        fun build(): StyleContract.StyleExtension = StyleExtensionImpl(this)
    }
}

fun style(style: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleContract.StyleExtension =
    StyleExtensionImpl.Builder(style).apply(block).build()
