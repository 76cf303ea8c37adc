/*
 * Reads and writes a ResponseBookList as a JSON object with "success", "error" and "data" keys,
 * handing each value to an adapter obtained from the Moshi instance. fromJson tracks in a bit mask
 * which keys appeared. When all three are present it calls the primary constructor; otherwise a
 * reflected defaults constructor, looked up once and cached, fills in the missing ones. toJson
 * always writes all three keys.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseBookList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val responseErrorAdapter: JsonAdapter<ResponseError> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  private val bookPageAdapter: JsonAdapter<ResponseBookList.BookPage> =
      moshi.adapter(ResponseBookList.BookPage::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ResponseBookList>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseBookList").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookList {
    var success: Boolean = false
    var error: ResponseError? = null
    var data: ResponseBookList.BookPage? = null

    // Bits 0, 1 and 2 stand for success, error and data, and each is cleared when its key is read.
    // Example: only data present leaves 0xfffffffb, with bits 0 and 1 still set, so success and
    // error take their declared defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws here instead of falling back to the
          // default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          data = bookPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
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
    // Every property was read: use the primary constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      // Reached only when mask0 equals 0xfffffff8, meaning bits 0 to 2 are all cleared, so error
      // and data were both read as non-null and the !! cannot throw.
      return ResponseBookList(
        success = success,
        error = error!!,
        data = data!!
      )
    }
    // Some properties are missing: go through the synthetic defaults constructor.
    val localConstructor: Constructor<ResponseBookList> = this.constructorRef
        ?: ResponseBookList::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        ResponseError::class.java, ResponseBookList.BookPage::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // When success is absent it is passed as false, and its set bit lets the constructor apply the
    // declared default; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      success,
      error,
      data,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    responseErrorAdapter.toJson(writer, value_.error)
    writer.name("data")
    bookPageAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
