/*
 * Enumerates two animation kinds, BUBBLING and AUDIO_BUBBLING.
 */
package com.obrivel.readingtogether.ui.animation

enum class AnimationType {
    BUBBLING,
    AUDIO_BUBBLING,
}
