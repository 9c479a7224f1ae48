// Stand-in for Mapbox Maps v11's CameraAnimator (not served): a camera value animator.
package com.mapbox.maps.plugin.animation.animator

import android.animation.ValueAnimator

open class CameraAnimator<T> : ValueAnimator()
