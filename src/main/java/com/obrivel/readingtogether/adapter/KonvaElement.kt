/*
 * Moshi model of a tree of Konva nodes, where each element holds attributes, a class name and
 * child elements of the same type. Every field has a default, so missing JSON keys fall back to
 * empty strings, zero, or a scale of 1.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KonvaElement(
    @Json(name = "attrs")
    val attributes: KonvaElementAttributes = KonvaElementAttributes(),
    val className: String = "",
    val children: List<KonvaElement> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class KonvaElementAttributes(
        val name: String = "",
        val width: Float = 0f,
        val height: Float = 0f,
        val x: Float = 0f,
        val y: Float = 0f,
        @Json(name = "custom-id")
        val customId: String = "",
        @Json(name = "custom-key")
        val customKey: String = "",
        @Json(name = "custom-order")
        val customOrder: Int = 0,
        @Json(name = "custom-timing")
        val customTiming: Int = 0,
        val scaleX: Float = 1f,
        val scaleY: Float = 1f,
    )
}
