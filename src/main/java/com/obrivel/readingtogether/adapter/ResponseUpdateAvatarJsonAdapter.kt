/*
 * Converts ResponseUpdateAvatar to and from a JSON object with success, error and data, passing
 * each field to an adapter obtained from the Moshi instance. fromJson records in a bit mask which
 * fields appeared. If all three appeared, it calls the constructor; otherwise it passes the mask
 * to a cached reflective constructor, so missing fields take the defaults declared on
 * ResponseUpdateAvatar. toJson always writes all three fields.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UncheckedCast")
class ResponseUpdateAvatarJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUpdateAvatar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val responseErrorAdapter: JsonAdapter<ResponseError> = moshi.adapter(ResponseError::class.java,
            emptySet(), "error")

    private val responseDataAdapter: JsonAdapter<ResponseUpdateAvatar.ResponseData> =
            moshi.adapter(ResponseUpdateAvatar.ResponseData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ResponseUpdateAvatar>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ResponseUpdateAvatar").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseUpdateAvatar {
        // This starts as false rather than null because the reflective call passes it to a
        // primitive boolean parameter, and newInstance would fail on null when success is absent.
        var success: Boolean? = false
        var error: ResponseError? = null
        var data: ResponseUpdateAvatar.ResponseData? = null
        // Bit 0 tracks success, bit 1 tracks error and bit 2 tracks data; each starts set, meaning
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // An explicit JSON null throws even though the property has a default; only an
                    // absent key falls back to the default.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    error = responseErrorAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    data = responseDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body holding only success clears bit 0 and leaves -2. That is not -8, so
        // the defaults constructor sets error to ResponseError() and data to ResponseData().
        if (mask0 == 0x00000000FFFFFFF8L.toInt()) {
            // All fields were present, invoke the constructor directly.
            return ResponseUpdateAvatar(
                    success = success as Boolean,
                    error = error as ResponseError,
                    data = data as ResponseUpdateAvatar.ResponseData
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ResponseUpdateAvatar> = this.constructorRef ?: ResponseUpdateAvatar::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, ResponseError::class.java, ResponseUpdateAvatar.ResponseData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The lookup is stored in constructorRef so later calls skip reflection. The nulls
            // passed for absent fields are replaced by defaults because their mask bits are still
            // set.
            val instance = localConstructor.newInstance(
                    success,
                    error,
                    data,
                    mask0,
                    null
            )
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseUpdateAvatar?) {
        // Null input throws; callers must wrap this adapter with nullSafe to write null.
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
