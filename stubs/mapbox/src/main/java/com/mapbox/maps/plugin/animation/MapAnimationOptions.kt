// Stand-in for Mapbox Maps v11's MapAnimationOptions (not served): duration and interpolator of a
// camera animation.
package com.mapbox.maps.plugin.animation

import android.animation.TimeInterpolator

/**
 * Carries only a duration and an interpolator, while the Mapbox options also hold an owner, a
 * start delay and an animator listener.
 */
class MapAnimationOptions private constructor(val duration: Long?, val interpolator: TimeInterpolator?) {
    class Builder {
        private var duration: Long? = null
        private var interpolator: TimeInterpolator? = null

        fun duration(duration: Long): Builder = apply { this.duration = duration }

        fun interpolator(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun build() = MapAnimationOptions(duration, interpolator)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}
