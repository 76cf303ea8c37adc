/*
 * Holds a book code and an integer type, each with a default used when its JSON key is missing.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestBookCode(
    val bookCode : String = "",
    val type : Int = 0
)
