/*
 * Image builder callback that decodes the POI location mipmap with the activity's resources and
 * sets it as the builder's bitmap.
 */
package com.valsalio.global.module.chat.activity

import android.graphics.BitmapFactory
import com.valsalio.global.R
import com.mapbox.maps.extension.style.image.ImageExtensionImpl

internal class PoiMarkerImageSetup(private val activity: ChatMapsSendActivity) : Function1<ImageExtensionImpl.Builder, Unit> {
    override fun invoke(it: ImageExtensionImpl.Builder) {
        // Decoded again on each invoke, not cached.
        val icon = BitmapFactory.decodeResource(activity.resources, R.mipmap.icon_maps_poi_location)
        it.bitmap(icon)
    }
}
