/*
 * Reads and writes ResponseBookFile as a JSON object with the keys "success", "error" and "data",
 * handing each value to its own adapter. fromJson clears a mask bit for each key it finds and
 * skips unknown keys. With all three keys present it calls the constructor directly; otherwise it
 * passes the mask to a defaults constructor found by reflection, so absent properties take their
 * defaults. toJson writes all three keys in a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookFileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBookFile>() {
  /**
   * selectName returns index 0, 1 or 2, matching the mask bits 0, 1 and 2 cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter<ResponseError>(ResponseError::class.java, emptySet(), "error")

  private val responseDataAdapter: JsonAdapter<ResponseBookFile.ResponseData> =
      moshi.adapter<ResponseBookFile.ResponseData>(ResponseBookFile.ResponseData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ResponseBookFile>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ResponseBookFile)"

  override fun fromJson(reader: JsonReader): ResponseBookFile {
    // success starts as false and the other two as null; these starting values only matter when
    // their key is absent, and then the defaults constructor overrides them.
    var success: Boolean? = false
    var error: ResponseError? = null
    var data_: ResponseBookFile.ResponseData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
              "error", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for any of the three values throws a JsonDataException that names the
          // field.
          data_ = responseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys clear bits 0 to 2 of -1, giving 0xfffffff8; e.g. {"success":true} leaves
    // 0xfffffffe, so error and data take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // Every field was present, so the defaults constructor is not needed.
      return ResponseBookFile(success as Boolean, error as ResponseError,
          data_ as ResponseBookFile.ResponseData)
    }
    val localConstructor: Constructor<ResponseBookFile>? = constructorRef
    return if (localConstructor == null) {
      // The defaults constructor takes the three properties, then the Int mask and a marker
      // argument, which is passed here as null.
      val constructor = ResponseBookFile::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          ResponseError::class.java, ResponseBookFile.ResponseData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(success, error, data_, mask0, null)
    } else {
      localConstructor.newInstance(success, error, data_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookFile?) {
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
