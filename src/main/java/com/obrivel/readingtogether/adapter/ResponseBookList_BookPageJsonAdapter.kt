/*
 * Converts a ResponseBookList.BookPage to and from a JSON object with page, pageSize, total and a
 * data list of books. fromJson reads keys in any order and clears one mask bit for each recognised
 * key. It uses the plain constructor only when all four keys were seen; otherwise it passes the
 * mask to a cached reflective constructor. Each element of data is handled by whatever adapter the
 * same Moshi instance supplies for ResponseBookList.Book.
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
 * [ResponseBookList.BookPage] 的 Moshi 适配器。
 */
class ResponseBookList_BookPageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseBookList.BookPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page",
      "pageSize",
      "total",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  /**
   * Built from a List<Book> parameterized type, so Moshi's collection adapter handles the array
   * and delegates each element.
   */
  private val listOfBookAdapter: JsonAdapter<List<ResponseBookList.Book>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResponseBookList.Book::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ResponseBookList.BookPage>? = null

  /**
   * 47 is the exact length: 21 characters for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ResponseBookList.BookPage").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookList.BookPage {
    var page: Int? = 0
    var pageSize: Int? = 0
    var total: Int? = 0
    // If data is missing it stays null, and the reflective constructor then gets null in its List
    // slot with mask bit 3 still set.
    var data_: List<ResponseBookList.Book>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // page
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
              reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // pageSize
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // total
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          // data_
          data_ = listOfBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with bits 0 to 3 cleared; a payload without total leaves bit 2 set, giving
    // 0xfffffff4.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters required by the constructor were seen in the payload,
      // so we can take a fast-path to call the constructor directly.
      return ResponseBookList.BookPage(
          page = page!!,
          pageSize = pageSize!!,
          total = total!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic constructor, which handles default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ResponseBookList.BookPage> = this.constructorRef ?:
          ResponseBookList.BookPage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the looked-up parameter order: the four fields, then the mask, then null
      // for the marker.
      return localConstructor.newInstance(
          page,
          pageSize,
          total,
          data_,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookList.BookPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    with(writer) {
      beginObject()
      name("page")
      intAdapter.toJson(writer, value_.page)
      name("pageSize")
      intAdapter.toJson(writer, value_.pageSize)
      name("total")
      intAdapter.toJson(writer, value_.total)
      name("data")
      listOfBookAdapter.toJson(writer, value_.data)
      endObject()
    }
  }
}
