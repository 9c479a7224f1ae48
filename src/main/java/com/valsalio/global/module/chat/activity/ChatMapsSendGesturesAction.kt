/*
 * A Mapbox gesture-settings builder callback; it only calls P on the builder with false.
 */
package com.valsalio.global.module.chat.activity

import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

internal object ChatMapsSendGesturesAction : Function1<GesturesSettings.Builder, Unit> {
    override fun invoke(p1: GesturesSettings.Builder) {
        p1.P(false)
    }

}
