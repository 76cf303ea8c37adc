/*
 * Reads and writes AnimationData as a JSON object with a single string member, "stage". While
 * parsing, a bit mask records whether stage was seen. A complete object goes through the ordinary
 * constructor. An incomplete one goes through a reflectively found constructor that takes the mask
 * and applies Kotlin default values. Serialization emits stage unconditionally.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.obrivel.readingtogether.adapter.ResponseBookFile.AnimationData
import java.lang.reflect.Constructor

internal class ResponseBookFile_AnimationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnimationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stage")

  /**
   * Cached after the first lookup so reflection runs once per adapter in the common case. Volatile
   * makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AnimationData>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ResponseBookFile.AnimationData").append(')') }

  override fun fromJson(reader: JsonReader): AnimationData {
    var stage: String? = null
    // Every bit set means nothing read yet. Seeing stage clears bit 0, giving -2 == 1.inv().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Null stage values are rejected with a JsonDataException-style error naming both the
          // property and the JSON key.
          stage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stage", "stage",
              reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when stage was present. Any other value falls through to the defaulting
    // constructor.
    if (mask0 == 1.inv()) {
      return AnimationData(
        stage = stage as String
      )
    } else {
      val localConstructor = constructorRef
      val constructor = localConstructor ?:
          AnimationData::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      return constructor.newInstance(
        stage,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnimationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stage")
    stringAdapter.toJson(writer, value_.stage)
    writer.endObject()
  }
}
