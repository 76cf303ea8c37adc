/*
 * Reads and writes ResponseUser with Moshi. fromJson hands the success, error and data values to
 * their own adapters and skips other keys. A bit mask tracks which of the three were seen. A
 * complete object goes through the normal constructor; otherwise a reflectively found defaults
 * constructor, cached after first use, fills the missing fields with ResponseUser's defaults.
 * toJson always emits all three keys.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseUserJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUser>() {

    /**
     * Indexes from selectName follow this order: 0 success, 1 error, 2 data.
     */
    private val options: JsonReader.Options
    private val booleanAdapter: JsonAdapter<Boolean>
    private val responseErrorAdapter: JsonAdapter<ResponseError>
    private val responseDataAdapter: JsonAdapter<ResponseUser.ResponseData>
    /**
     * Looked up only when some key is missing, then reused; volatile makes the cached value
     * visible across threads.
     */
    @Volatile private var constructorRef: Constructor<ResponseUser>? = null

    init {
        val options = JsonReader.Options.of(
            "success",
            "error",
            "data"
        )

        this.options = options
        this.booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "success")
        this.responseErrorAdapter = moshi.adapter(ResponseError::class.java, emptySet(), "error")
        // The nested error and data objects are parsed by the adapters Moshi supplies for those
        // types.
        this.responseDataAdapter = moshi.adapter(ResponseUser.ResponseData::class.java, emptySet(), "data")
    }

    override fun toString() = "GeneratedJsonAdapter(ResponseUser)"
    override fun fromJson(reader: JsonReader): ResponseUser {
        // false is a placeholder that is ignored whenever bit 0 of the mask stays set.
        var success: Boolean? = false
        var error: ResponseError? = null
        var data: ResponseUser.ResponseData? = null
        // Bits 0, 1 and 2 are cleared as success, error and data are read; any bit still set marks
        // a parameter to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a present key throws instead of using the default.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success",
                        "success", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    error = responseErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "error",
                        "error", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    data = responseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low three bits cleared is -8. For example, a body with only success gives -1
        // and ~1 = -2, which takes the reflective path, so error and data get ResponseError() and
        // ResponseData().
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResponseUser(
                success!!,
                error!!,
                data!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ResponseUser>? = this.constructorRef
            val constructor = localConstructor ?: ResponseUser::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                ResponseError::class.java,
                ResponseUser.ResponseData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            // The mask and a null marker follow the three values; a null error or data is replaced
            // by its default because its bit is set.
            return constructor.newInstance(
                success,
                error,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseUser?) {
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
