// Stand-in for Mapbox Maps v11's GesturesSettings (not served): which gestures the map follows.
package com.mapbox.maps.plugin.gestures.generated

/**
 * Holds only three of the many switches in the Mapbox gestures settings.
 */
class GesturesSettings private constructor(val rotateEnabled: Boolean, val pitchEnabled: Boolean, val scrollEnabled: Boolean) {
    class Builder {
        var rotateEnabled = true
        var pitchEnabled = true
        var scrollEnabled = true

        fun build() = GesturesSettings(rotateEnabled, pitchEnabled, scrollEnabled)
    }
}
