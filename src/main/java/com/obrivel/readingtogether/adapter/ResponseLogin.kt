/*
 * Holds a login response: a success flag, an error and a nested ResponseData, all with defaults so
 * that partial JSON still builds.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLogin(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData(),
) : ResponseBase {

    /**
     * Nested payload in which every field defaults to an empty string or zero.
     */
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        val token: String = "",
        val avatar: String = "",
        val name: String = "",
        val accountType: Int = 0,
        val ts: Int = 0,
    )
}
