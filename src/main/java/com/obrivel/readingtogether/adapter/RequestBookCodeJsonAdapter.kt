/*
 * Reads and writes RequestBookCode as a JSON object with the keys "bookCode" and "type", using
 * Moshi's String and Int adapters. fromJson tracks which keys appeared in a two-bit mask. When
 * either key is missing, it falls back to the reflective defaults constructor, cached in
 * constructorRef. toJson always writes both keys.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class RequestBookCodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestBookCode>() {
    /**
     * Index 0 is "bookCode" and 1 is "type", matching the when branches and mask bits 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookCode", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RequestBookCode>? = null

    /**
     * 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "RequestBookCode" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RequestBookCode").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RequestBookCode {
        var bookCode: String? = null
        var type: Int? = 0
        // Bit 0 clears when bookCode is read and bit 1 when type is read; unknown keys leave the
        // mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default; only a
                    // missing key gets the default.
                    bookCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookCode",
                        "bookCode", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The target value is 0xFFFFFFFC. For {"bookCode":"A1"}, mask0 stays 0xFFFFFFFE, so the
        // reflective path runs and type takes its default of 0. For {"bookCode":"A1","type":2},
        // both bits clear and the constructor is called directly.
        if (mask0 == 0.inv() and 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RequestBookCode(
                bookCode = bookCode as String,
                type = type as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RequestBookCode> =
                    this.constructorRef ?:
                    RequestBookCode::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which parameters to replace, and the trailing
            // null fills the marker parameter.
            val localInstance = arrayOf<Any?>(
                bookCode,
                type,
                mask0,
                null
            )
            return localConstructor.newInstance(*localInstance)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RequestBookCode?) {
        // A null value throws rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookCode")
        stringAdapter.toJson(writer, value_.bookCode)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
