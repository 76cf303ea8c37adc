/*
 * Reads and writes a SyncContent object as a JSON object with five fields: id, fileKey, desc,
 * start and seconds. fromJson records the keys it saw in a bitmask. It calls the constructor
 * directly when all five are present; otherwise it calls a reflected default-argument constructor
 * cached in constructorRef. toJson emits all five keys in a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookFile_ResponseData_SyncContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseBookFile.ResponseData.SyncContent>() {
    /**
     * Option index n maps to case n in fromJson and to bit n of mask, so these three must stay
     * aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "fileKey",
        "desc",
        "start",
        "seconds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by start and seconds, just as the String adapter above is shared by id, fileKey and
     * desc.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")

    @Volatile
    private var constructorRef: Constructor<ResponseBookFile.ResponseData.SyncContent>? = null

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ResponseBookFile.ResponseData.SyncContent")
        append(')') }

    override fun fromJson(reader: JsonReader): ResponseBookFile.ResponseData.SyncContent {
        var id: String? = null
        var fileKey: String? = null
        var desc: String? = null
        // These start at 0 so that, when a key is absent, the values can still be unboxed into the
        // defaults constructor's int parameters.
        var start: Int? = 0
        var seconds: Int? = 0
        // Bits 0 to 4 each start set and are cleared when their field is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field throws, even for a field that has a default.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    fileKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fileKey", "fileKey", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    start = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("start", "start", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    seconds = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("seconds", "seconds", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing the low five bits of -1 gives 0xFFFFFFE0. For example, a payload without
        // "seconds" leaves bit 4 set, giving mask 0xFFFFFFF0, so the else branch fills seconds
        // from its default.
        if (mask == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ResponseBookFile.ResponseData.SyncContent(
                id = id as String,
                fileKey = fileKey as String,
                desc = desc as String,
                start = start as Int,
                seconds = seconds as Int
            )
        } else {
            // The three int primitives here are start, seconds and the mask, followed by the
            // marker type. The list must follow SyncContent's constructor order.
            val localConstructor = this.constructorRef ?:
            ResponseBookFile.ResponseData.SyncContent::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and mask selects which arguments are
            // replaced by defaults.
            return localConstructor.newInstance(
                id,
                fileKey,
                desc,
                start,
                seconds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: ResponseBookFile.ResponseData.SyncContent?) {
        // Null values are rejected here; callers that need to write null must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("fileKey")
        stringAdapter.toJson(writer, value_.fileKey)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("start")
        intAdapter.toJson(writer, value_.start)
        writer.name("seconds")
        intAdapter.toJson(writer, value_.seconds)
        writer.endObject()
    }
}
