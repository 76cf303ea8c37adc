/*
 * Models a book-information response for Moshi: the success flag and error required by
 * ResponseBase, plus a nested book record whose author list comes from the JSON key
 * QzUserBookAuthor. Every property has a default.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBookInfo(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: ResponseData = ResponseData()
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class ResponseData(
        val id: Int = 0,
        val bookCode: String = "",
        val title: String = "",
        val cover: String = "",
        val intro: String = "",
        @Json(name = "QzUserBookAuthor")
        val author: List<Author> = emptyList()
    ) {
        @JsonClass(generateAdapter = true)
        data class Author(
            val name: String = "",
            val translator: String = ""
        )
    }
}
