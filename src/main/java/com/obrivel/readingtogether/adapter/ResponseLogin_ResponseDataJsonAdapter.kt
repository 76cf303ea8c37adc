/*
 * Converts ResponseLogin.ResponseData to and from a JSON object with keys token, avatar, name,
 * accountType and ts, sharing one string adapter across the three text fields and one int adapter
 * across the two numbers. fromJson clears one mask bit per key read and calls the primary
 * constructor only when all five arrived. Otherwise a cached reflective defaults constructor
 * receives the mask and substitutes declared defaults for the missing properties.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResponseLogin_ResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseLogin.ResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "avatar", "name",
      "accountType", "ts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "accountType")

  @Volatile
  private var constructorRef: Constructor<ResponseLogin.ResponseData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ResponseLogin.ResponseData").append(')') }

  override fun fromJson(reader: JsonReader): ResponseLogin.ResponseData {
    var _mask0 = -1
    var token: String? = null
    var avatar: String? = null
    var name: String? = null
    // Zero placeholders stand in for absent ints because the defaults constructor takes primitive
    // int parameters; they are discarded while bits 3 and 4 stay set.
    var accountType: Int? = 0
    var ts: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any key throws rather than falling back to the default, so a key must
          // be omitted to get its default.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
              reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          _mask0 = _mask0 and 0x4.inv()
        }
        3 -> {
          accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
              "accountType", reader)
          _mask0 = _mask0 and 0x8.inv()
        }
        4 -> {
          ts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
          _mask0 = _mask0 and 0x10.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared; with only ts missing, the mask is 0xfffffff0, so
    // the reflective path runs.
    if (_mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResponseLogin.ResponseData(
        token = token!!,
        avatar = avatar!!,
        name = name!!,
        accountType = accountType!!,
        ts = ts!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ResponseLogin.ResponseData> = this.constructorRef ?:
          ResponseLogin.ResponseData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask goes in as the int argument after the five fields, and the trailing null fills
      // the marker parameter that selects this constructor.
      return localConstructor.newInstance(
          token,
          avatar,
          name,
          accountType,
          ts,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseLogin.ResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("accountType")
    intAdapter.toJson(writer, value_.accountType)
    writer.name("ts")
    intAdapter.toJson(writer, value_.ts)
    writer.endObject()
  }
}
