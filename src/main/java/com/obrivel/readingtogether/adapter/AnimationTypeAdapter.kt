/*
 * Moshi converter that turns an animation type string, ignoring case, into an AnimationType; any
 * unrecognised string becomes VOID.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.FromJson

class AnimationTypeAdapter {
    @FromJson
    fun fromJson(type: String) = when (type.lowercase()) {
        "bubbling" -> ResponseBookFile.AnimationType.BUBBLING
        "audiobubble" -> ResponseBookFile.AnimationType.AUDIO_BUBBLING
        else -> ResponseBookFile.AnimationType.VOID
    }
}
