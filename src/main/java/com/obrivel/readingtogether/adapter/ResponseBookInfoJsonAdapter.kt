/*
 * Converts ResponseBookInfo to and from a JSON object with keys success, error and data, passing
 * each value to an adapter taken from Moshi at construction. fromJson records which keys it saw in
 * a bit mask. If all three keys appeared it calls the primary constructor; otherwise it calls the
 * Kotlin defaults constructor, looked up by reflection and cached, so absent keys take the class
 * defaults.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseBookInfo>() {
    /**
     * The position of each name here is the index selectName returns in fromJson: 0 is success, 1
     * is error and 2 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "error",
        "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "success")

    private val responseErrorAdapter: JsonAdapter<ResponseError> =
        moshi.adapter<ResponseError>(ResponseError::class.java, emptySet(), "error")

    private val responseDataAdapter: JsonAdapter<ResponseBookInfo.ResponseData> =
        moshi.adapter<ResponseBookInfo.ResponseData>(ResponseBookInfo.ResponseData::class.java,
            emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ResponseBookInfo>? = null

    /**
     * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 of class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ResponseBookInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseBookInfo {
        // success starts as false rather than null so that a non-null value can still fill the
        // primitive boolean parameter when the key is absent; error and data stay null as
        // placeholders, and the mask makes the constructor use its defaults for them.
        var success: Boolean? = false
        var error: ResponseError? = null
        var data: ResponseBookInfo.ResponseData? = null
        // -1 has every bit set. Each key that is read clears its own bit: bit 0 for success, bit 1
        // for error and bit 2 for data. A repeated key overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = responseErrorAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    data = responseDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all clear, so every key was present. For example, JSON
        // with only success ends at 0xfffffffe, which goes to the else branch, where the set bits
        // 1 and 2 give error and data their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return ResponseBookInfo(
                success = success!!,
                error = error!!,
                data = data!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorLocal = constructorRef
            if (constructorLocal == null) {
                // The parameters are the three properties, then the Int mask, then the marker type
                // that picks out the generated defaults constructor.
                constructorLocal = ResponseBookInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, ResponseError::class.java,
                    ResponseBookInfo.ResponseData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorLocal
            }
            return constructorLocal.newInstance(
                success,
                error,
                data,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all three keys in a fixed order, and never leaves a key out even when its value
     * equals the default.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseBookInfo?) {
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
