// Stand-in for Mapbox Maps v11's style sources (not served): a source's id, and Style.getSource.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
