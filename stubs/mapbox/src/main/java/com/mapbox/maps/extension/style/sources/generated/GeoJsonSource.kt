// Stand-in for Mapbox Maps v11's GeoJsonSource and its geoJsonSource(id) { } DSL (not served): holds the
// features the source shows.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    var data: FeatureCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
        private set

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply { data = value }

    fun geometry(value: Geometry): GeoJsonSource = apply { data = FeatureCollection.fromFeature(Feature.fromGeometry(value)) }
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit): GeoJsonSource = GeoJsonSource(id).apply(block)
