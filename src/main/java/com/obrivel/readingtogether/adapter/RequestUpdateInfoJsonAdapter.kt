/*
 * Maps RequestUpdateInfo to and from JSON, with the version property under the key "ver" and type
 * under "type". fromJson reads the keys in any order, skips unknown ones and records the keys it
 * saw in a bit mask. It builds the object directly when both keys appeared and through a cached
 * defaults constructor otherwise.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestUpdateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestUpdateInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ver", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<RequestUpdateInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RequestUpdateInfo)"

  override fun fromJson(reader: JsonReader): RequestUpdateInfo {
    // Starts as null, not "", but a missing "ver" leaves mask bit 0 set, so the defaults
    // constructor replaces this null with the declared default.
    var version: String? = null
    var type: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "ver",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for either key throws instead of falling back to the default.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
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
    // E.g. {"type":3} clears only bit 1, giving 0xfffffffd, so version takes its default and type
    // is 3.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every field was present, so the defaults constructor is not needed.
      return RequestUpdateInfo(version as String, type as Int)
    }
    val localConstructor: Constructor<RequestUpdateInfo>? = constructorRef
    return if (localConstructor == null) {
      val constructor = RequestUpdateInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(version, type, mask0, null)
    } else {
      localConstructor.newInstance(version, type, mask0, null)
    }
  }

  /**
   * Throws on a null value; callers that need null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RequestUpdateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ver")
    stringAdapter.toJson(writer, value_.version)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
