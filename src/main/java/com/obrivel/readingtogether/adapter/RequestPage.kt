/*
 * Carries a page number and page size, each defaulting to zero.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPage(val page: Int = 0, val pageSize: Int = 0)
