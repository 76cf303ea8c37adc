/*
 * Converts the author object of a book info response to and from a JSON object with "name" and
 * "translator" string fields. fromJson matches keys against the options table and records in a bit
 * mask which fields arrived. It then builds the object either through the primary constructor or
 * through a reflected defaults constructor, which it caches. toJson writes both fields in a fixed
 * order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookInfo_ResponseData_AuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseBookInfo.ResponseData.Author>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson, so this order
   * must match the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "translator")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Filled on the first fromJson call that needs defaults and reused afterwards; volatile so a
   * constructor stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBookInfo.ResponseData.Author>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ResponseBookInfo.ResponseData.Author").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookInfo.ResponseData.Author {
    var name: String? = null
    var translator: String? = null

    // All bits start set; clearing bit 0 marks name as read and clearing bit 1 marks translator.
    // Example: only name present gives 0xfffffffe, so bit 1 stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here rather than treated as an absent key.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          translator = stringAdapter.fromJson(reader)
          if (translator == null) {
            throw Util.unexpectedNull("translator", "translator", reader)
          }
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
    // Every property was read: use the primary constructor.
    if (mask0 == 0xfffffffc.toInt()) {
      return ResponseBookInfo.ResponseData.Author(
        name = name!!,
        translator = translator!!
      )
    }
    // Some properties are missing: go through the synthetic defaults constructor.
    val localConstructor: Constructor<ResponseBookInfo.ResponseData.Author> = this.constructorRef
        ?: ResponseBookInfo.ResponseData.Author::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set bits in mask0 tell the defaults constructor which arguments to replace with defaults;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      name,
      translator,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookInfo.ResponseData.Author?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("translator")
    stringAdapter.toJson(writer, value_.translator)
    writer.endObject()
  }
}
