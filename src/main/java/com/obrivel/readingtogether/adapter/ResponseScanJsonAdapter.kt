/*
 * Converts ResponseScan objects to and from JSON objects keyed success, error and data, where data
 * is a list of ResponseScan.Book read through a parameterized List adapter. Reading records the
 * keys it finds in a bit mask. It calls the plain constructor when all three keys appear, and
 * otherwise a reflectively found synthetic default-arguments constructor that is cached in a
 * volatile field. Writing rejects a null value and always emits all three keys.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseScanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseScan>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "success")

    private val responseErrorAdapter: JsonAdapter<ResponseError> =
            moshi.adapter(ResponseError::class.java, setOf(), "error")

    /**
     * The element type is passed through Types.newParameterizedType because
     * List<ResponseScan.Book> loses its type argument at runtime, and Moshi needs it to resolve
     * the adapter for Book elements.
     */
    private val listOfBookAdapter: JsonAdapter<List<ResponseScan.Book>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ResponseScan.Book::class.java),
            setOf(), "data")

    @Volatile
    private var constructorRef: Constructor<ResponseScan>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ResponseScan").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseScan {
        var success: Boolean? = false
        var error: ResponseError? = null
        var data: List<ResponseScan.Book>? = null
        // Bits 0, 1 and 2 stand for success, error and data; a cleared bit means the key was read,
        // and a set bit means the constructor must use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An empty JSON array yields an empty list, but a JSON null for data throws
                    // instead of falling back to the default.
                    data = listOfBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            return ResponseScan(
                success = success as Boolean,
                error = error as ResponseError,
                data = data as List<ResponseScan.Book>
            )
        } else {
            // This branch runs only when some key was missing; for example, a body with just
            // success gives mask 0xfffffffe, so error and data take their defaults. The lookup
            // runs once and is then reused.
            val localConstructor: Constructor<ResponseScan> = this.constructorRef ?:
                    ResponseScan::class.java.getDeclaredConstructor(Boolean::class.java,
                            ResponseError::class.java, List::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(success, error, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseScan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("error")
        responseErrorAdapter.toJson(writer, value_.error)
        writer.name("data")
        listOfBookAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
