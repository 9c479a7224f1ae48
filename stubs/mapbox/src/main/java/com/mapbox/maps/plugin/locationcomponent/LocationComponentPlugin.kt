// Stand-in for Mapbox Maps v11's location component plugin (not served): while enabled and listened to,
// follows the device position through Android's LocationManager and reports it as the indicator
// position; MapView.location is how the screens reach it.
package com.mapbox.maps.plugin.locationcomponent

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import java.util.WeakHashMap

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentSettings private constructor(
    val enabled: Boolean, val pulsingEnabled: Boolean, val pulsingColor: Int, val pulsingMaxRadius: Float,
    val locationPuck: LocationPuck?,
) {
    class Builder {
        var enabled = false
        var pulsingEnabled = false
        var pulsingColor = 0
        var pulsingMaxRadius = 10f
        var locationPuck: LocationPuck? = null

        fun build() = LocationComponentSettings(enabled, pulsingEnabled, pulsingColor, pulsingMaxRadius, locationPuck)
    }
}

/**
 * Draws no puck or pulse, because those settings are only stored. Positions come straight from
 * LocationManager, unanimated, and only while the component is enabled and has a listener. The
 * Mapbox component draws the puck on the map and reports its animated position.
 */
class LocationComponentPlugin internal constructor(private val mapView: MapView) {
    private val listeners = LinkedHashSet<OnIndicatorPositionChangedListener>()
    private val manager = mapView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var settings = LocationComponentSettings.Builder().build()
    private var tracking = false
    private val locationListener = LocationListener { onLocation(it) }

    var lastPoint: Point? = null
        private set

    fun updateSettings(block: LocationComponentSettings.Builder.() -> Unit) {
        val old = settings
        settings = LocationComponentSettings.Builder().apply {
            enabled = old.enabled
            pulsingEnabled = old.pulsingEnabled
            pulsingColor = old.pulsingColor
            pulsingMaxRadius = old.pulsingMaxRadius
            locationPuck = old.locationPuck
        }.apply(block).build()
        refresh()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.add(listener)
        lastPoint?.let { listener.onIndicatorPositionChanged(it) }
        refresh()
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.remove(listener)
        refresh()
    }

    private fun onLocation(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        lastPoint = point
        ArrayList(listeners).forEach { it.onIndicatorPositionChanged(point) }
    }

    @SuppressLint("MissingPermission")
    private fun refresh() {
        val lm = manager ?: return
        val want = settings.enabled && listeners.isNotEmpty()
        if (want == tracking) return
        tracking = want
        if (!want) {
            lm.removeUpdates(locationListener)
            return
        }
        try {
            var best: Location? = null
            for (provider in lm.getProviders(true)) {
                val last = lm.getLastKnownLocation(provider)
                if (last != null && (best == null || last.time > best.time)) best = last
                lm.requestLocationUpdates(provider, 1000L, 1f, locationListener, Looper.getMainLooper())
            }
            best?.let { onLocation(it) }
        } catch (e: SecurityException) {
            tracking = false
        }
    }

    internal companion object {
        val plugins = WeakHashMap<MapView, LocationComponentPlugin>()
    }
}

val MapView.location: LocationComponentPlugin
    get() = LocationComponentPlugin.plugins.getOrPut(this) { LocationComponentPlugin(this) }
