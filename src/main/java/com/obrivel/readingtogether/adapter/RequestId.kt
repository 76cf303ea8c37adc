/*
 * Holds one integer id, which defaults to 0 when the JSON key is missing.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestId(
    val id : Int = 0
)
