/*
 * Converts the update-info part of a JSON response to and from
 * ResponseUpdateInfo.ResponseData.UpdateInfo with Moshi. fromJson walks the object's keys and
 * sends each known key to a shared int or string adapter. A bit mask records which of the four
 * fields arrived. When the object ends, the mask picks either the plain four-argument constructor
 * or a cached reflective defaults constructor, so absent keys take the class's own defaults.
 * toJson writes all four fields back in a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseUpdateInfo_ResponseData_UpdateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUpdateInfo.ResponseData.UpdateInfo>() {

    /**
     * The key order here fixes the indexes that selectName returns: 0 updateType, 1 version, 2
     * message, 3 url.
     */
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>
    /**
     * Cached lazily on the first read that lacks a key; volatile so other threads see it, and a
     * race only repeats the same lookup.
     */
    @Volatile private var constructorRef: Constructor<ResponseUpdateInfo.ResponseData.UpdateInfo>? = null

    init {
        val options = JsonReader.Options.of(
            "updateType",
            "version",
            "message",
            "url")

        this.options = options
        this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "updateType")
        // One string adapter serves version, message and url alike.
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "version")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseUpdateInfo.ResponseData.UpdateInfo)"
    }

    override fun fromJson(reader: JsonReader): ResponseUpdateInfo.ResponseData.UpdateInfo {
        // The 0 is only a placeholder: when the key is missing its mask bit stays set, and the
        // constructor uses the class's default instead.
        var updateType: Int? = 0
        var version: String? = null
        var message: String? = null
        var url: String? = null
        // All bits start set and bit i is cleared when the field at option index i is read, so a
        // bit still set means use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateType = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than defaulted.
                    if (updateType == null) {
                        throw Util.unexpectedNull("updateType", "updateType", reader)
                    }
                    // A repeated key overwrites the earlier value; clearing the bit again changes
                    // nothing.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 3 cleared is -16, so this holds only when all four keys were present;
        // for example a missing url leaves bit 3 set, giving -8.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResponseUpdateInfo.ResponseData.UpdateInfo(
                updateType!!,
                version!!,
                message!!,
                url!!
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ResponseUpdateInfo.ResponseData.UpdateInfo>? = this.constructorRef
            val constructor = localConstructor ?: ResponseUpdateInfo.ResponseData.UpdateInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            return constructor.newInstance(
                updateType,
                version,
                message,
                url,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseUpdateInfo.ResponseData.UpdateInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including values equal to their defaults.
        writer.beginObject()
        writer.name("updateType")
        intAdapter.toJson(writer, value_.updateType)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
