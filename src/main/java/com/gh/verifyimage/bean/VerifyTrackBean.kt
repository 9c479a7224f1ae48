/*
 * One mutable track sample: an ActionType, x and y coordinates and time t.
 */
package com.gh.verifyimage.bean

data class VerifyTrackBean(
    var type: ActionType,
    var x: Float,
    var y: Float,
    var t: Long
)
