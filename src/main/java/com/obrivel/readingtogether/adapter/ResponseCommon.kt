package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonClass

/**
 * 通用响应参数
 */
@JsonClass(generateAdapter = true)
class ResponseCommon(
  /**
   * 是否成功
   */
  override val success: Boolean = false,
  /**
   * 错误信息
   */
  override val error: ResponseError = ResponseError(),
) : ResponseBase
