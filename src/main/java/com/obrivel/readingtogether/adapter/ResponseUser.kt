/*
 * Models the user response: a success flag, an error, and user data holding an id, nickname,
 * avatar and a list of children. Every property has a default, so an omitted JSON key falls back
 * to it.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUser(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData()
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        val id: Int = 0,
        val nickName: String = "",
        val avatar: String = "",
        val children: List<Child> = listOf()
    ) {
        @JsonClass(generateAdapter = true)
        data class Child(
            val id: Int = 0,
            val nickName: String = "",
            val birthDay: String = "",
            val gender: Int = 0,
            val avatar: String = ""
        )
    }
}
