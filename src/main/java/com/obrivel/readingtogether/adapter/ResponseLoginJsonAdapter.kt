/*
 * Converts a ResponseLogin to and from a JSON object with keys success, error and data, passing
 * each value to a nested adapter taken from the Moshi instance. fromJson records in a bit mask
 * which keys appeared, then calls the primary constructor when all three were read, or a
 * reflective defaults constructor so absent properties take their declared defaults.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResponseLoginJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseLogin>() {
  /**
   * The indices 0, 1 and 2 returned by selectName follow this order, so the when branches below
   * must stay aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  private val responseDataAdapter: JsonAdapter<ResponseLogin.ResponseData> =
      moshi.adapter(ResponseLogin.ResponseData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ResponseLogin>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResponseLogin").append(')') }

  override fun fromJson(reader: JsonReader): ResponseLogin {
    // Starts with every bit set; a cleared bit 0, 1 or 2 means success, error or data was read.
    // For JSON holding only success and data, the mask ends as 0xfffffffa, and the set bit 1 makes
    // error use its default.
    var _mask0 = -1
    // Holds false rather than null because the defaults constructor takes a primitive boolean;
    // this placeholder is ignored while bit 0 stays set.
    var success: Boolean? = false
    var error: ResponseError? = null
    var data_: ResponseLogin.ResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
              "error", reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          data_ = responseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          _mask0 = _mask0 and 0x4.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // This value matches only when the low three bits are all cleared, meaning all three keys were
    // present.
    if (_mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResponseLogin(
        success = success!!,
        error = error!!,
        data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ResponseLogin> = this.constructorRef ?:
          ResponseLogin::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          ResponseError::class.java, ResponseLogin.ResponseData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          success,
          error,
          data_,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseLogin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    responseErrorAdapter.toJson(writer, value_.error)
    writer.name("data")
    responseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
