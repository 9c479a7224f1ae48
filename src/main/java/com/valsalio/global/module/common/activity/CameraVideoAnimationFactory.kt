/*
 * Builds a new shrink animation on each call. It scales from full size to 60% over 500 ms, around
 * a pivot 20 dp in from the top-left corner, and fillAfter keeps the shrunk state.
 */
package com.valsalio.global.module.common.activity

import android.view.animation.ScaleAnimation
private object CameraVideoAnimationFactory : () -> ScaleAnimation {
    override fun invoke(): ScaleAnimation {
        val size = com.blankj.utilcode.util.SizeUtils.dp2px(20f).toFloat()
        val scaleAnim = ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F, size, size)
        scaleAnim.duration = 500
        scaleAnim.fillAfter = true
        return scaleAnim
    }
}
