/*
 * Holds the read-begin response, sharing success and error with ResponseBase; every property has a
 * default, and the JSON key recId maps to recordId.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseReadBegin(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData()
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        @Json(name = "recId")
        val recordId: Int = 0
    )
}
