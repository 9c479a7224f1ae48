// Stand-in for Mapbox Maps v11's gestures plugin (not served): detects taps and drags on the MapView with
// the served Mapbox gestures library, pans the camera and reports map clicks and moves; MapView.gestures
// is how the screens reach it.
package com.mapbox.maps.plugin.gestures

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import java.util.WeakHashMap

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

/**
 * Only single taps and one-finger drags are handled here, and a drag pans without fling. The
 * Mapbox plugin also zooms on pinch and double tap, rotates, tilts and flings, and it takes
 * long-click, scale, rotate, shove and fling listeners. Nothing here reads focalPoint or the
 * rotate and pitch flags.
 */
class GesturesPlugin @SuppressLint("ClickableViewAccessibility") internal constructor(private val mapView: MapView) {
    private val clickListeners = LinkedHashSet<OnMapClickListener>()
    private val moveListeners = LinkedHashSet<OnMoveListener>()
    private var settings = GesturesSettings.Builder().build()
    private val manager = AndroidGesturesManager(mapView.context)

    /** Point pinch and double-tap zoom centre on; null means the view centre. */
    var focalPoint: ScreenCoordinate? = null

    init {
        manager.setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val point = mapView.getMapboxMap().coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                return ArrayList(clickListeners).any { it.onMapClick(point) }
            }
        })
        manager.setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                if (!settings.scrollEnabled) return false
                ArrayList(moveListeners).forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                if (ArrayList(moveListeners).any { it.onMove(detector) }) return true
                val map = mapView.getMapboxMap()
                val centre = ScreenCoordinate(mapView.width / 2.0 + distanceX, mapView.height / 2.0 + distanceY)
                map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(centre)).build())
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                ArrayList(moveListeners).forEach { it.onMoveEnd(detector) }
            }
        })
        // The map takes the whole touch stream, as a map view does, so drags reach the detectors.
        mapView.setOnTouchListener { _, event ->
            manager.onTouchEvent(event)
            true
        }
    }

    fun updateSettings(block: GesturesSettings.Builder.() -> Unit) {
        settings = GesturesSettings.Builder().apply {
            rotateEnabled = settings.rotateEnabled
            pitchEnabled = settings.pitchEnabled
            scrollEnabled = settings.scrollEnabled
        }.apply(block).build()
    }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.remove(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    internal companion object {
        val plugins = WeakHashMap<MapView, GesturesPlugin>()
    }
}

val MapView.gestures: GesturesPlugin
    get() = GesturesPlugin.plugins.getOrPut(this) { GesturesPlugin(this) }
