/*
 * Describes the scan response: a success flag, an error object and a list of books, with every
 * field defaulting when absent and Moshi generating the adapters.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseScan(
        override val success: Boolean = false,
        override val error: ResponseError = ResponseError(),
        val data : List<Book> = emptyList()
) : ResponseBase {
        @JsonClass(generateAdapter = true)
        data class Book (
                val bookCode: String = "",
                val title: String = "",
                val cover: String = ""
        )
}
