/*
 * A GeoJsonSource builder callback that sets nothing, so the source keeps the builder's defaults.
 */
package com.valsalio.global.module.chat.activity

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object EmptyGeoJsonSourceSetup : Function1<GeoJsonSource.Builder, Unit> {
    override fun invoke(p1: GeoJsonSource.Builder) {
        // No-op
    }
}
