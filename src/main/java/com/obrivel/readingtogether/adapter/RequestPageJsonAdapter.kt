/*
 * Converts RequestPage to and from a JSON object keyed "page" and "pageSize", with one Int adapter
 * serving both. fromJson accepts the keys in any order, skips unknown ones and clears one mask bit
 * for each key it finds. The mask then decides between the plain constructor and a defaults
 * constructor found by reflection. toJson writes both keys every time.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "pageSize")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "page")

  @Volatile
  private var constructorRef: Constructor<RequestPage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RequestPage)"

  override fun fromJson(reader: JsonReader): RequestPage {
    var page: Int? = 0
    var pageSize: Int? = 0
    // Bit 0 stands for page and bit 1 for pageSize; a bit that is still set makes the defaults
    // constructor use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than replaced by the default.
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are seen, bits 0 and 1 of -1 are cleared, giving 0xfffffffc; e.g. {"page":2}
    // leaves 0xfffffffe and falls through to the defaults constructor.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every field was present, so the defaults constructor is not needed.
      return RequestPage(page as Int, pageSize as Int)
    }
    val localConstructor: Constructor<RequestPage>? = constructorRef
    return if (localConstructor == null) {
      val constructor = RequestPage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Cached so the reflective lookup runs once per adapter; @Volatile makes the cached
      // reference visible to other threads.
      constructorRef = constructor
      constructor.newInstance(page, pageSize, mask0, null)
    } else {
      localConstructor.newInstance(page, pageSize, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RequestPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}
