/*
 * Models the avatar-update response; every property has a default, so an absent JSON field falls
 * back to false or an empty object.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUpdateAvatar(
        override val success: Boolean = false,
        override val error: ResponseError = ResponseError(),
        val data: ResponseData = ResponseData()
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class ResponseData(
            val avatar: String = ""
    )
}
