/*
 * Plain holder of four integers: height, width and an x, y position.
 */
package com.gh.verifyimage.bean

data class FrameBean(
    val height: Int,
    val width: Int,
    val x: Int,
    val y: Int
)
