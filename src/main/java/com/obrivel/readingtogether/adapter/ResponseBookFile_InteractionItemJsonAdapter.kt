/*
 * Converts InteractionItem objects to and from JSON objects with eight named keys, handing each
 * value to a Moshi adapter resolved once when this adapter is built. fromJson reads keys in any
 * order into nullable locals and records in a bit mask which keys appeared. It then builds the
 * object through the plain constructor, or through the Kotlin synthetic defaults constructor
 * cached in constructorRef when any key was missing. toJson always writes all eight keys in the
 * same order as options.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ResponseBookFile.InteractionItem].
 *
 * Fields missing from the JSON fall back to the constructor's default values.
 */
internal class ResponseBookFile_InteractionItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBookFile.InteractionItem>() {
  /**
   * JSON field names read and written by this adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "order", "content",
      "pictures", "videos", "mindMap", "animation")

  /**
   * Shared by the id and content keys, since both hold plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val interactionItemTypeAdapter: JsonAdapter<ResponseBookFile.InteractionItemType> =
      moshi.adapter(ResponseBookFile.InteractionItemType::class.java, emptySet(), "type")

  /**
   * Int::class.java is the primitive int class, matching the int parameter that the defaults
   * constructor lookup below declares for order.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "order")

  /**
   * One list adapter serves both pictures and videos; the "pictures" argument is only the field
   * name passed to Moshi for this lookup.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "pictures")

  private val interactionThinkingMapAdapter: JsonAdapter<ResponseBookFile.InteractionThinkingMap> =
      moshi.adapter(ResponseBookFile.InteractionThinkingMap::class.java, emptySet(), "mindMap")

  private val animationAdapter: JsonAdapter<ResponseBookFile.Animation> =
      moshi.adapter(ResponseBookFile.Animation::class.java, emptySet(), "animation")

  /**
   * Synthetic defaults constructor, looked up on first use when some fields are absent.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBookFile.InteractionItem>? = null

  /**
   * Capacity 54 is the exact built length: 21 characters of "GeneratedJsonAdapter(", 32 of the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("ResponseBookFile.InteractionItem").append(')')
  }

  override fun fromJson(reader: JsonReader): ResponseBookFile.InteractionItem {
    var id: String? = null
    var type: ResponseBookFile.InteractionItemType? = null
    // order starts at 0 rather than null because it is passed to a primitive int parameter of the
    // defaults constructor, where reflection cannot unbox a null; the 0 is ignored whenever bit 2
    // of the mask says to use the default.
    var order: Int? = 0
    var content: String? = null
    var pictures: List<String>? = null
    var videos: List<String>? = null
    var mindMap: ResponseBookFile.InteractionThinkingMap? = null
    var animation: ResponseBookFile.Animation? = null
    // Each bit still set marks a field that was not present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the matched name in options, so each branch number must
      // stay aligned with that list's order; -1 means the name is not in the list.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws through Util.unexpectedNull instead of being stored; if
          // a key appears twice, the later value replaces the earlier one and its mask bit is
          // simply cleared again.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          type = interactionItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          pictures = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictures",
              "pictures", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          videos = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos",
              "videos", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          mindMap = interactionThinkingMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mindMap",
              "mindMap", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          animation = animationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("animation",
              "animation", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, leaving the
          // reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, with all 32 bits set, clearing bits 0 to 7 leaves 0xffffff00, so this
    // holds only when every key was read at least once. Example: JSON lacking only videos leaves
    // bit 5 set, giving 0xffffff20, and control goes to the defaults constructor.
    if (mask0 == 0xffffff00.toInt()) {
      // All fields were present.
      return ResponseBookFile.InteractionItem(
          id = id as String,
          type = type as ResponseBookFile.InteractionItemType,
          order = order as Int,
          content = content as String,
          pictures = pictures as List<String>,
          videos = videos as List<String>,
          mindMap = mindMap as ResponseBookFile.InteractionThinkingMap,
          animation = animation as ResponseBookFile.Animation
      )
    } else {
      // Looked up on the first incomplete object and reused afterwards. The parameter types list
      // the eight properties, then an int for the mask and the marker type, which is the shape
      // Kotlin gives a constructor with default arguments.
      val localConstructor: Constructor<ResponseBookFile.InteractionItem> = this.constructorRef ?:
          ResponseBookFile.InteractionItem::class.java.getDeclaredConstructor(String::class.java,
          ResponseBookFile.InteractionItemType::class.java, Int::class.javaPrimitiveType,
          String::class.java, List::class.java, List::class.java,
          ResponseBookFile.InteractionThinkingMap::class.java,
          ResponseBookFile.Animation::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent values go in as null, or 0 for order; the constructor substitutes defaults for each
      // parameter whose bit is still set in mask0.
      return localConstructor.newInstance(
          id,
          type,
          order,
          content,
          pictures,
          videos,
          mindMap,
          animation,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookFile.InteractionItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written unconditionally, so the output carries all eight keys even when
    // the input lacked some; the key strings must match options for the output to read back.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    interactionItemTypeAdapter.toJson(writer, value_.type)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("pictures")
    listOfStringAdapter.toJson(writer, value_.pictures)
    writer.name("videos")
    listOfStringAdapter.toJson(writer, value_.videos)
    writer.name("mindMap")
    interactionThinkingMapAdapter.toJson(writer, value_.mindMap)
    writer.name("animation")
    animationAdapter.toJson(writer, value_.animation)
    writer.endObject()
  }
}
