/*
 * Holds a version string, named "ver" in JSON, and a mutable integer type.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestUpdateInfo(
        @Json(name = "ver") val version: String = "",
        var type: Int = 0
)
