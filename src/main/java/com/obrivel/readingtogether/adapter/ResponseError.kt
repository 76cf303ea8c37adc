/*
 * Holds a numeric error status and a text message, each with a default.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseError(
  /**
   * 错误状态码
   */
  val status: Int = 0,
  /**
   * 错误信息
   */
  val message: String = "",
)
