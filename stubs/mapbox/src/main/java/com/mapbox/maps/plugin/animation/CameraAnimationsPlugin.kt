// Stand-in for Mapbox Maps v11's camera animation plugin (not served): eases or flies the camera of a
// MapboxMap to a target with a value animator; MapView.camera, MapboxMap.flyTo and
// CameraAnimationsUtils.easeTo are the members the screens call.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import java.util.WeakHashMap

class CameraAnimationsPlugin internal constructor(private val map: MapboxMap) {
    private val running = LinkedHashSet<Animator>()
    private val registered = LinkedHashSet<CameraAnimator<*>>()

    fun cancelAllAnimators() {
        ArrayList(running).forEach { it.cancel() }
        running.clear()
    }

    /**
     * Only records the animators, so they never move this stub's camera, unlike Mapbox, where
     * registered animators drive the camera when started.
     */
    fun registerAnimators(vararg cameraAnimators: CameraAnimator<*>) {
        registered.addAll(cameraAnimators)
    }

    fun unregisterAnimators(vararg cameraAnimators: CameraAnimator<*>) {
        cameraAnimators.forEach {
            it.cancel()
            registered.remove(it)
        }
    }

    internal fun animateTo(options: CameraOptions, animationOptions: MapAnimationOptions?, listener: Animator.AnimatorListener?) {
        val start = map.cameraState
        val from = start.center
        val to = options.center ?: from
        val toZoom = options.zoom ?: start.zoom
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationOptions?.duration ?: 300L
        animationOptions?.interpolator?.let { animator.interpolator = it }
        animator.addUpdateListener {
            val f = it.animatedFraction.toDouble()
            map.setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(from.longitude() + (to.longitude() - from.longitude()) * f,
                        from.latitude() + (to.latitude() - from.latitude()) * f))
                    .zoom(start.zoom + (toZoom - start.zoom) * f)
                    .build()
            )
        }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                running.remove(animation)
            }
        })
        listener?.let { animator.addListener(it) }
        running.add(animator)
        animator.start()
    }

    internal companion object {
        private val plugins = WeakHashMap<MapboxMap, CameraAnimationsPlugin>()

        fun of(map: MapboxMap): CameraAnimationsPlugin = plugins.getOrPut(map) { CameraAnimationsPlugin(map) }
    }
}

val MapView.camera: CameraAnimationsPlugin
    get() = CameraAnimationsPlugin.of(getMapboxMap())

/**
 * Moves centre and zoom in a straight line, just as easeTo does here, unlike Mapbox's flyTo, which
 * zooms out and back in along a curved path.
 */
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null,
                    animatorListener: Animator.AnimatorListener? = null) {
    CameraAnimationsPlugin.of(this).animateTo(cameraOptions, animationOptions, animatorListener)
}

object CameraAnimationsUtils {
    @JvmStatic
    fun easeTo(map: MapboxMap, cameraOptions: CameraOptions, animationOptions: MapAnimationOptions?,
               animatorListener: Animator.AnimatorListener?) {
        CameraAnimationsPlugin.of(map).animateTo(cameraOptions, animationOptions, animatorListener)
    }
}
