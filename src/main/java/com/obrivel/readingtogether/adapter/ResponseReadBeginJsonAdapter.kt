/*
 * Converts ResponseReadBegin objects to and from JSON objects with the keys success, error and
 * data. Each value is handed to an adapter that the Moshi instance supplies at construction.
 * Reading records which keys appeared in a bit mask, then uses either the plain constructor or
 * Kotlin's synthetic default-arguments constructor, which it looks up by reflection once and
 * caches. Writing always emits all three keys in a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseReadBeginJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseReadBegin>() {
    /**
     * The index order here (0 success, 1 error, 2 data) must match the when branches in fromJson
     * and the mask bits cleared there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "success")

    private val responseErrorAdapter: JsonAdapter<ResponseError> =
            moshi.adapter(ResponseError::class.java, setOf(), "error")

    private val responseDataAdapter: JsonAdapter<ResponseReadBegin.ResponseData> =
            moshi.adapter(ResponseReadBegin.ResponseData::class.java, setOf(), "data")

    /**
     * Holds the cached reflective constructor; it is volatile so one thread's lookup is visible to
     * others, and if first calls run at the same time, each may look it up and the last write is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseReadBegin>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResponseReadBegin").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseReadBegin {
        var success: Boolean? = false
        var error: ResponseError? = null
        var data: ResponseReadBegin.ResponseData? = null
        // All bits start set, and each key that is read clears its own bit (success bit 0, error
        // bit 1, data bit 2); a bit still set tells the synthetic constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of falling back to the default,
                    // and a repeated key just overwrites the earlier value.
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
                    data = responseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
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
        // The mask equals -8 only when all three keys were read; for example, JSON with just
        // success and data leaves -1 & ~1 & ~4 = 0xfffffffa, so error gets its default through the
        // else branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return ResponseReadBegin(
                success = success as Boolean,
                error = error as ResponseError,
                data = data as ResponseReadBegin.ResponseData
            )
        } else {
            val localConstructor: Constructor<ResponseReadBegin> = this.constructorRef ?:
                    ResponseReadBegin::class.java.getDeclaredConstructor(Boolean::class.java,
                            ResponseError::class.java, ResponseReadBegin.ResponseData::class.java,
                            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(success, error, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseReadBegin?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("error")
        responseErrorAdapter.toJson(writer, value_.error)
        writer.name("data")
        responseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
