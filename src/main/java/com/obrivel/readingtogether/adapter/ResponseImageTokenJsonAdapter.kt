/*
 * Converts a ResponseImageToken to and from a JSON object with the keys success, error and data.
 * The nested error object goes through whatever adapter the Moshi instance supplies for
 * ResponseError. fromJson reads the known keys, skips all others, throws on an explicit null and
 * records each key it sees by clearing a bit in mask. The mask then chooses between the plain
 * constructor and a reflected defaults constructor, which is cached in constructorRef. toJson
 * writes all three keys every time.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "MemberVisibilityCanBePrivate", "unused")
public class ResponseImageTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseImageToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "data")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ResponseImageToken").append(')') }

  @Volatile
  private var constructorRef: Constructor<ResponseImageToken>? = null

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): ResponseImageToken {
    // success starts as false while error and data start as null; the defaults constructor ignores
    // any value whose mask bit is still set.
    var success: Boolean? = false

    var error: ResponseError? = null

    var data_: String? = null
    // Bit 0 tracks success, bit 1 tracks error and bit 2 tracks data; reading all three leaves
    // 0xfffffff8.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          error = responseErrorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("error", "error", reader)
          mask = mask and 0b10.inv()
        }
        2 -> {
          data_ = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
          mask = mask and 0b100.inv()
        }
        -1 -> {
          // Keys outside options make selectName return -1, and they are skipped together with
          // their values, so extra fields do not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: use the primary constructor, otherwise fall back to the defaults constructor
    return if (mask == 0xfffffff8.toInt()) {
      ResponseImageToken(
        success = success as kotlin.Boolean,
        error = error as ResponseError,
        data = data_ as kotlin.String
      )
    } else {
      // The extra Int and marker parameters receive mask and null; for example, JSON holding only
      // success and data leaves 0xfffffffa, and its set bit 1 makes error take its default
      // ResponseError().
      val localConstructor = constructorRef ?:
          ResponseImageToken::class.java.getDeclaredConstructor(kotlin.Boolean::class.javaPrimitiveType,
          ResponseError::class.java, kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      localConstructor.newInstance(
          success,
          error,
          data_,
          mask,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseImageToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    responseErrorAdapter.toJson(writer, value_.error)
    writer.name("data")
    stringAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
