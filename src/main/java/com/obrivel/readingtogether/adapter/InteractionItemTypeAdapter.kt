/*
 * Moshi converter that maps an integer interaction item code to an InteractionItemType: 1, 2 and 3
 * map to named types, and any other number maps to VOID.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.FromJson

class InteractionItemTypeAdapter {
    @FromJson
    fun fromJson(type: Int) = when (type) {
        1 -> ResponseBookFile.InteractionItemType.TEXT_PICTURE_VIDEO
        2 -> ResponseBookFile.InteractionItemType.THINKING_MAP
        3 -> ResponseBookFile.InteractionItemType.ANIMATION
        else -> ResponseBookFile.InteractionItemType.VOID
    }
}
