/*
 * Converts ResponseReadBegin.ResponseData to and from a JSON object whose single key recId maps to
 * the recordId property. Reading skips unknown keys, and when recId is absent it builds the object
 * through Kotlin's synthetic default-arguments constructor, cached after the first reflective
 * lookup. Writing always emits recId.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseReadBegin_ResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseReadBegin.ResponseData>() {
    /**
     * The JSON name recId differs from the property name recordId, which appears only in the
     * adapter's error messages.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "recordId")

    @Volatile
    private var constructorRef: Constructor<ResponseReadBegin.ResponseData>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ResponseReadBegin.ResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseReadBegin.ResponseData {
        var recordId: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    recordId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordId",
                            "recId", reader)
                    // Plain assignment clears bit 0 just as an AND would, since recId is the only
                    // tracked key; a JSON null throws before this line is reached.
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
        // When recId was read, the mask is 0xfffffffe and the plain constructor is used; otherwise
        // it stays -1, and newInstance gets bit 0 set, so recordId takes its declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            return ResponseReadBegin.ResponseData(
                recordId = recordId as Int
            )
        } else {
            val localConstructor: Constructor<ResponseReadBegin.ResponseData> = this.constructorRef ?:
                    ResponseReadBegin.ResponseData::class.java.getDeclaredConstructor(Int::class.java,
                            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(recordId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseReadBegin.ResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recId")
        intAdapter.toJson(writer, value_.recordId)
        writer.endObject()
    }
}
