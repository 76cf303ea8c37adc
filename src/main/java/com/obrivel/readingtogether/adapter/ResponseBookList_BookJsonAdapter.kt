/*
 * Converts a ResponseBookList.Book to and from a JSON object. fromJson reads keys in any order and
 * stores each value. It also clears one bit in a mask for each recognised key. It then builds the
 * object with the plain constructor when all five keys were present, or otherwise through a cached
 * reflective constructor that receives the mask. toJson always writes all five fields in a fixed
 * order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [ResponseBookList.Book] 的 Moshi 适配器。
 */
class ResponseBookList_BookJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseBookList.Book>() {
  /**
   * The position of each name here is the index selectName returns, which selects both the when
   * branch and the mask bit for that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "bookCode",
      "type",
      "title",
      "cover")

  /**
   * One Int adapter serves both id and type; the name argument only labels the lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookCode")

  /**
   * Looked up on the first incomplete payload and reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBookList.Book>? = null

  /**
   * 43 is the exact length: 21 characters of prefix, 21 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ResponseBookList.Book").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookList.Book {
    // The Int slots start at 0 rather than null so the reflective call can unbox them into
    // primitive parameters even when the key was absent.
    var id: Int? = 0
    var bookCode: String? = null
    var type: Int? = 0
    var title: String? = null
    var cover: String? = null
    // All 32 bits start set; bit n is cleared once field n is read, and a repeated key just
    // overwrites the stored value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // bookCode
          bookCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookCode",
              "bookCode", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // type
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          // cover
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover",
              reader)
          mask = mask and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared. A payload with only id and title gives
    // 0xfffffff6, so it takes the reflective path.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters required by the constructor were seen in the payload,
      // so we can take a fast-path to call the constructor directly.
      return ResponseBookList.Book(
          id = id!!,
          bookCode = bookCode!!,
          type = type!!,
          title = title!!,
          cover = cover!!
      )
    } else {
      // Reflectively invoke the synthetic constructor, which handles default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ResponseBookList.Book> = this.constructorRef ?:
          ResponseBookList.Book::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Five field values come first, then the mask, then null in the marker slot, matching the
      // parameter list looked up above.
      val arguments = arrayOfNulls<Any>(7).apply {
        this[0] = id
        this[1] = bookCode
        this[2] = type
        this[3] = title
        this[4] = cover
        this[5] = mask
        this[6] = null
      }
      return localConstructor.newInstance(*arguments)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookList.Book?) {
    // Null is rejected here, so nullable values need a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    with(writer) {
      beginObject()
      name("id")
      intAdapter.toJson(writer, value_.id)
      name("bookCode")
      stringAdapter.toJson(writer, value_.bookCode)
      name("type")
      intAdapter.toJson(writer, value_.type)
      name("title")
      stringAdapter.toJson(writer, value_.title)
      name("cover")
      stringAdapter.toJson(writer, value_.cover)
      endObject()
    }
  }
}
