/*
 * Converts between JSON objects and ResponseBookFile.ResponseData.Interaction, handling an id, a
 * start position and a list of interaction items. fromJson records each key it reads in a bit
 * mask, then picks the direct constructor when all three keys arrived and a cached reflective
 * constructor otherwise. toJson always writes all three fields.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ResponseBookFile_ResponseData_InteractionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBookFile.ResponseData.Interaction>() {
  @Volatile
  private var constructorRef: Constructor<ResponseBookFile.ResponseData.Interaction>? = null
  /**
   * Index order here (id 0, start 1, items 2) fixes both the branch numbers and the mask bits used
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "start", "items")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")
  private val listOfInteractionItemAdapter: JsonAdapter<List<ResponseBookFile.InteractionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResponseBookFile.InteractionItem::class.java), emptySet(), "items")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("ResponseBookFile.ResponseData.Interaction").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookFile.ResponseData.Interaction {
    var id: String? = null
    // Begins at 0 so a primitive int can be passed to the reflective constructor when "start" is
    // missing.
    var start: Int? = 0
    var items: List<ResponseBookFile.InteractionItem>? = null
    // Every bit set at first; reading id, start or items clears bit 0, 1 or 2 respectively, and
    // unknown keys leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          start = intAdapter.fromJson(reader)
          if (start == null) {
            throw Util.unexpectedNull("start", "start", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          items = listOfInteractionItemAdapter.fromJson(reader)
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys present, -1 with its low three bits cleared is 0xfffffff8. Missing
    // "items", for instance, leaves bit 2 set (0xfffffffc), so the reflective path runs instead.
    if (mask0 == 0xfffffff8.toInt()) {
      return ResponseBookFile.ResponseData.Interaction(
        id!!,
        start!!,
        items!!
      )
    } else {
      // Resolved once and stored in constructorRef; the trailing int and marker parameters let the
      // class apply its own defaults for fields whose mask bits remain set.
      val localConstructor: Constructor<ResponseBookFile.ResponseData.Interaction> =
          this.constructorRef ?:
          ResponseBookFile.ResponseData.Interaction::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          start,
          items,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; id, start and items are emitted every time,
   * in that order.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseBookFile.ResponseData.Interaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("items")
    listOfInteractionItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
