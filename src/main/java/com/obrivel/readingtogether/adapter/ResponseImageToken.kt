/*
 * Holds a success flag, an error and a string payload, each with a default value.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseImageToken(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: String = "",
) : ResponseBase
