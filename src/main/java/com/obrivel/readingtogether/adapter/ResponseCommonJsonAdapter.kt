/*
 * Reads and writes ResponseCommon objects holding a success flag and a nested ResponseError. Each
 * recognised key clears a bit in mask0. When both keys were present the public constructor is
 * called directly. Otherwise a cached reflective constructor receives mask0, so absent parameters
 * take their declared defaults, false and ResponseError().
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [ResponseCommon] 的 Moshi 适配器。
 */
class ResponseCommonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseCommon>() {
  /**
   * Index 0 is success and index 1 is error, matching the when branches and the mask0 bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Nested error objects are read and written by the adapter Moshi supplies for ResponseError.
   */
  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<ResponseCommon>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResponseCommon").append(')') }

  override fun fromJson(reader: JsonReader): ResponseCommon {
    // success starts as false so the primitive boolean slot can still be filled when the key is
    // missing.
    var success: Boolean? = false
    var error: ResponseError? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // error
          error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
              "error", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared. A payload with only success leaves bit 1 set and mask0
    // at 0xfffffffe, so error comes from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters required by the constructor were seen in the payload,
      // so we can take a fast-path to call the constructor directly.
      return ResponseCommon(
          success = success!!,
          error = error!!
      )
    } else {
      // Reflectively invoke the synthetic constructor, which handles default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ResponseCommon> = this.constructorRef ?:
          ResponseCommon::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              ResponseError::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The order is success, error, mask0, then null for the constructor marker.
      return localConstructor.newInstance(
          success,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Both fields are always written, including an error left at its default.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseCommon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    with(writer) {
      beginObject()
      name("success")
      booleanAdapter.toJson(writer, value_.success)
      name("error")
      responseErrorAdapter.toJson(writer, value_.error)
      endObject()
    }
  }
}
