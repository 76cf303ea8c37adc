/*
 * Converts ResponseUpdateInfo to and from a JSON object with the keys success, error and data.
 * Each value goes through its own adapter, taken from the Moshi instance at construction. While
 * reading, fromJson clears one bit of a mask for each key it finds. If every key was found, it
 * calls the plain constructor; otherwise it calls a cached reflective constructor that fills in
 * the declared defaults for the missing keys.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ResponseUpdateInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseUpdateInfo>() {
  /**
   * The index order must match the when branches in fromJson: 0 is success, 1 is error and 2 is
   * data; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  private val responseDataAdapter: JsonAdapter<ResponseUpdateInfo.ResponseData> =
      moshi.adapter(ResponseUpdateInfo.ResponseData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ResponseUpdateInfo>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ResponseUpdateInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseUpdateInfo {
    var success_: Boolean? = false
    var error_: ResponseError? = null
    var data_: ResponseUpdateInfo.ResponseData? = null
    // All bits start set, and each key found clears its bit (success bit 0, error bit 1, data bit
    // 2); for example, JSON with only success and data leaves 0xfffffffa, so error keeps its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success is non-null
          success_ = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected here instead of falling back to the default value.
          if (success_ == null) {
              throw Util.unexpectedNull("success", "success", reader)
            }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // error is non-null
          error_ = responseErrorAdapter.fromJson(reader)
          if (error_ == null) {
              throw Util.unexpectedNull("error", "error", reader)
            }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // data is non-null
          data_ = responseDataAdapter.fromJson(reader)
          if (data_ == null) {
              throw Util.unexpectedNull("data_", "data", reader)
            }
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
    // The mask equals 0xfffffff8 only when bits 0 to 2 were all cleared, meaning every key was
    // read, so the plain constructor can take the parsed values directly.
    if (mask0 == 0xfffffff8.toInt()) {
      return ResponseUpdateInfo(
        success_!!,
        error_!!,
        data_!!
      )
    } else {
      // The defaults-applying constructor is looked up once and cached in the volatile field;
      // concurrent first calls may each look it up, which only repeats the same lookup, and the
      // mask tells it which parameters take defaults.
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
          constructorRef = ResponseUpdateInfo::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType,
              ResponseError::class.java,
              ResponseUpdateInfo.ResponseData::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          )
          this.constructorRef = constructorRef
        }
      return constructorRef.newInstance(
          success_,
          error_,
          data_,
          mask0,
          null
      )
    }
  }

  /**
   * The writer always emits all three keys in a fixed order; a null value has to be wrapped with
   * nullSafe before it reaches here.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseUpdateInfo?) {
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
