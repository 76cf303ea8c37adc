/*
 * Converts AnimationAudio to and from a one-field JSON object keyed "fileKey" using Moshi's
 * streaming reader and writer. fromJson marks the field in a bit mask when it is read. It then
 * builds the object directly if the field arrived. Otherwise it uses a cached reflective
 * constructor, which takes the mask and fills the missing parameter from its Kotlin default.
 * toJson always writes the field back.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.obrivel.readingtogether.adapter.ResponseBookFile.AnimationAudio
import java.lang.reflect.Constructor

internal class ResponseBookFile_AnimationAudioJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnimationAudio>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fileKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileKey")

  /**
   * Filled on the first object that lacks fileKey and reused afterwards. Two threads racing on
   * that first call may each look the constructor up, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<AnimationAudio>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ResponseBookFile.AnimationAudio").append(')') }

  override fun fromJson(reader: JsonReader): AnimationAudio {
    var fileKey: String? = null
    // All bits start set. Reading fileKey clears bit 0, turning -1 into -2, which is exactly
    // 1.inv().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of being stored. If the key repeats, the later value
          // overwrites the earlier one.
          fileKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileKey",
              "fileKey", reader)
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
    if (mask0 == 1.inv()) {
      return AnimationAudio(
        fileKey = fileKey as String
      )
    } else {
      val localConstructor = constructorRef
      // Bit 0 still set means fileKey never appeared. The Int mask plus the null marker tells the
      // default-arguments constructor to substitute that parameter's default.
      val constructor = localConstructor ?:
          AnimationAudio::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      return constructor.newInstance(
        fileKey,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnimationAudio?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileKey")
    stringAdapter.toJson(writer, value_.fileKey)
    writer.endObject()
  }
}
