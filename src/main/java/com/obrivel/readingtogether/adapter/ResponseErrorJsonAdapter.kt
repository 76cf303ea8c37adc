/*
 * Converts a ResponseError to and from a JSON object with the keys status and message. fromJson
 * walks the object's keys and reads each known value through the per-type adapters. For each key
 * it finds, it clears one bit of mask, and that mask then picks which constructor builds the
 * result. toJson writes both keys every time, in a fixed order. The reflected defaults constructor
 * is looked up once and kept in constructorRef for later objects that lack a key.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "MemberVisibilityCanBePrivate", "unused")
public class ResponseErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseError>() {
  /**
   * The order of names here fixes what selectName returns: 0 for status and 1 for message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResponseError").append(')') }

  /**
   * Filled by the first object that lacks a key; concurrent first calls may each do the lookup and
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseError>? = null

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): ResponseError {
    var status: Int? = 0

    var message: String? = null
    // Bits 0 and 1 start set and are cleared when status and message are read; for example, JSON
    // with only status leaves 0xfffffffe, so the defaults constructor fills in message.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("message", "message", reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: use the primary constructor, otherwise fall back to the defaults constructor
    return if (mask == 0xfffffffc.toInt()) {
      ResponseError(
        status = status as kotlin.Int,
        message = message as kotlin.String
      )
    } else {
      val localConstructor = constructorRef ?:
          ResponseError::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
          
          kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      localConstructor.newInstance(
          status,
          message,
          mask,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
