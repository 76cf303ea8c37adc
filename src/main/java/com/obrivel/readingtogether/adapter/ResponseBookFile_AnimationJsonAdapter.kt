/*
 * Maps Animation to and from a JSON object with members "type", "data" and "audio". Each member's
 * value is handed to the Moshi adapter for its nested type, including the AnimationData and
 * AnimationAudio adapters. fromJson clears one mask bit per member it reads and skips names it
 * does not know. It constructs directly when all three were present. Otherwise it passes the mask
 * to a cached reflective constructor so absent members take their Kotlin defaults. toJson writes
 * all three members in a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.obrivel.readingtogether.adapter.ResponseBookFile.Animation
import com.obrivel.readingtogether.adapter.ResponseBookFile.AnimationAudio
import com.obrivel.readingtogether.adapter.ResponseBookFile.AnimationData
import com.obrivel.readingtogether.adapter.ResponseBookFile.AnimationType
import java.lang.reflect.Constructor

internal class ResponseBookFile_AnimationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Animation>() {
  /**
   * selectName returns 0, 1 or 2 for these keys, in this order. Each index owns mask bit 1 shl
   * index, so the values are 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "data", "audio")

  private val animationTypeAdapter: JsonAdapter<AnimationType> =
      moshi.adapter(AnimationType::class.java, emptySet(), "type")

  private val animationDataAdapter: JsonAdapter<AnimationData> =
      moshi.adapter(AnimationData::class.java, emptySet(), "data")

  private val animationAudioAdapter: JsonAdapter<AnimationAudio> =
      moshi.adapter(AnimationAudio::class.java, emptySet(), "audio")

  @Volatile
  private var constructorRef: Constructor<Animation>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ResponseBookFile.Animation").append(')') }

  override fun fromJson(reader: JsonReader): Animation {
    var type: AnimationType? = null
    var data_: AnimationData? = null
    var audio: AnimationAudio? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = animationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // The first argument is the Kotlin property name reported in the error and the second is
          // the JSON key. A JSON null for any member throws.
          data_ = animationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          audio = animationAudioAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio",
              "audio", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 7.inv() is -8, all three bits cleared. Example: type and audio present but data missing
    // gives -1 and -2 and -5 = -6. That differs from -8, so the value-2 bit stays set and data is
    // defaulted.
    if (mask0 == 7.inv()) {
      return Animation(
        type = type as AnimationType,
        data = data_ as AnimationData,
        audio = audio as AnimationAudio
      )
    } else {
      val localConstructor = constructorRef
      // The parameter list must match the three property types followed by the Int mask and the
      // marker, in that order. Otherwise getDeclaredConstructor throws NoSuchMethodException.
      val constructor = localConstructor ?:
          Animation::class.java.getDeclaredConstructor(
          AnimationType::class.java, AnimationData::class.java, AnimationAudio::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      return constructor.newInstance(
        type,
        data_,
        audio,
        mask0,
        null
      )
    }
  }

  /**
   * Writes type, data and audio in that order, each through its nested adapter. A null Animation
   * throws rather than producing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Animation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    animationTypeAdapter.toJson(writer, value_.type)
    writer.name("data")
    animationDataAdapter.toJson(writer, value_.data)
    writer.name("audio")
    animationAudioAdapter.toJson(writer, value_.audio)
    writer.endObject()
  }
}
