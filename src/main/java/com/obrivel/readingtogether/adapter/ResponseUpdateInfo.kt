/*
 * Models the server's reply to an update check. It carries a success flag, an error object and a
 * data block whose optional updateInfo holds a type code, version, message and url. Every field
 * has a default, so absent JSON keys still produce an instance.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUpdateInfo(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData(),
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        val updateInfo: UpdateInfo? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class UpdateInfo(
            val updateType: Int = 0,
            val version: String = "",
            val message: String = "",
            val url: String = "",
        )
    }
}
