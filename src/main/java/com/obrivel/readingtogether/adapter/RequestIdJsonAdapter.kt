/*
 * Reads and writes RequestId as a JSON object with the single key "id". fromJson sets a one-bit
 * mask when "id" appears. Otherwise it builds the object through the reflective defaults
 * constructor, cached in constructorRef, so an absent id takes its default of 0. toJson always
 * writes "id".
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class RequestIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<RequestId>? = null

    /**
     * 31 is the exact length: 21 for "GeneratedJsonAdapter(", 9 for "RequestId" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RequestId").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RequestId {
        var id: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // With only one parameter, the mask is assigned outright instead of cleared
                    // bit by bit. A repeated "id" key assigns the same mask and keeps the later
                    // value.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {}, mask0 stays -1, so reflection runs. For {"id":5}, mask0 is 0xFFFFFFFE and
        // RequestId(id = 5) is built directly. A JSON null for id has already thrown before this
        // point.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RequestId(
                id = id as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RequestId> =
                    this.constructorRef ?: RequestId::class.java.getDeclaredConstructor(
                    Int::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are id, then mask0 with bit 0 still set when id was absent, then null
            // for the marker parameter.
            val localInstance = arrayOf<Any?>(id, mask0, null)
            return localConstructor.newInstance(*localInstance)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RequestId?) {
        // A null value throws; wrap the adapter with nullSafe to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
