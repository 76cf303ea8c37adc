/*
 * Reads and writes ResponseScan.Book as a JSON object with the string fields bookCode, title and
 * cover. fromJson walks the object once, storing each matched field and clearing that field's bit
 * in a mask. If every field was seen, it calls the constructor directly; otherwise it uses a
 * reflective defaults constructor, which it looks up once and caches in constructorRef. toJson
 * writes all three fields in a fixed order through the shared stringAdapter.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UncheckedCast")
class ResponseScan_BookJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseScan.Book>() {
    /**
     * The order of these names fixes the selectName results 0, 1 and 2 that fromJson branches on,
     * so the names must stay aligned with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookCode", "title", "cover")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookCode")

    @Volatile
    private var constructorRef: Constructor<ResponseScan.Book>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ResponseScan.Book").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseScan.Book {
        var bookCode: String? = null
        var title: String? = null
        var cover: String? = null
        // Every bit starts set, and a set bit means that field has not been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookCode = stringAdapter.fromJson(reader)
                    if (bookCode == null) {
                        throw Util.unexpectedNull("bookCode", "bookCode", reader)
                    }
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // so the last occurrence wins.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw Util.unexpectedNull("cover", "cover", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for an unmatched name without consuming it, so both
                    // the name and its value must be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three fields are present, the low three bits are cleared, giving -8. If cover
        // is missing, bit 2 stays set, mask0 is -4, and the else branch runs.
        if (mask0 == 0x00000000FFFFFFF8L.toInt()) {
            // All fields were present, invoke the constructor directly.
            return ResponseScan.Book(
                    bookCode = bookCode as String,
                    title = title as String,
                    cover =  cover as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("RemoveExplicitTypeArguments")
            val localConstructor: Constructor<ResponseScan.Book> = this.constructorRef ?: ResponseScan.Book::class.java.
                    getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Bits still set in mask0 tell the
            // constructor to ignore the null passed for that field and use the parameter's
            // default.
            return localConstructor.newInstance(bookCode, title, cover, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseScan.Book?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookCode")
        stringAdapter.toJson(writer, value_.bookCode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }
}
