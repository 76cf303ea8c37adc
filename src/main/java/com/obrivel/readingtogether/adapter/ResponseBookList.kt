/*
 * Response body for a paged book list: a success flag, an error, and a page holding paging counts
 * and book entries. Every field has a default, so a missing JSON key falls back to an empty value.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBookList(
    override val success: Boolean = false,
    override val error: ResponseError = ResponseError(),
    val data: BookPage = BookPage()
) : ResponseBase {
    @JsonClass(generateAdapter = true)
    data class BookPage(
        val page: Int = 0,
        val pageSize: Int = 0,
        val total: Int = 0,
        val data: List<Book> = emptyList()
    )
    @JsonClass(generateAdapter = true)
    data class Book(
        val id: Int = 0,
        val bookCode: String = "",
        val type: Int = 0,
        val title: String = "",
        val cover: String = ""
    )
}
