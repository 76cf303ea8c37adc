/*
 * Holds the size, position, scale, order and image source of one animation element. The defaults
 * give an unscaled, zero-size element at the origin.
 */
package com.obrivel.readingtogether.ui.animation

import com.obrivel.readingtogether.R

data class AnimationElementAttribute(
    val width: Float = 0f,
    val height: Float = 0f,
    val x: Float = 0f,
    val y: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val order: Int = 0,
    val timing: Int = 0,
    val resourceId: Int = R.drawable.ic_launcher_background,
    val uri: String? = null
)
