/*
 * Enumerates two animation sources, MAIN and INTERACTION.
 */
package com.obrivel.readingtogether.ui.animation

enum class AnimationSource {
    MAIN,
    INTERACTION
}
