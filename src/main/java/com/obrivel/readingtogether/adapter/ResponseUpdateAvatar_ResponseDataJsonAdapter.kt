/*
 * Reads and writes ResponseUpdateAvatar.ResponseData as a JSON object with a single string field,
 * avatar. fromJson clears bit 0 of a mask when avatar appears. If avatar is absent, it passes the
 * unchanged mask to a reflective defaults constructor cached in constructorRef, so avatar takes
 * its declared default. toJson writes avatar unconditionally.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UncheckedCast")
class ResponseUpdateAvatar_ResponseDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<ResponseUpdateAvatar.ResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "avatar")

    @Volatile
    private var constructorRef: Constructor<ResponseUpdateAvatar.ResponseData>? = null

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("ResponseUpdateAvatar.ResponseData")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseUpdateAvatar.ResponseData {
        var avatar: String? = null
        // A value of -1 means avatar is still unseen; only bit 0 matters here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatar = stringAdapter.fromJson(reader)
                    // A JSON null for avatar throws instead of falling back to the default.
                    if (avatar == null) {
                        throw Util.unexpectedNull("avatar", "avatar", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key other than avatar is skipped together with its whole value,
                    // including nested objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present avatar clears bit 0, giving -2. An empty object leaves -1 and goes to the else
        // branch.
        if (mask0 == 0x00000000FFFFFFFEL.toInt()) {
            // All fields were present, invoke the constructor directly.
            return ResponseUpdateAvatar.ResponseData(
                    avatar = avatar as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("RemoveExplicitTypeArguments")
            val localConstructor: Constructor<ResponseUpdateAvatar.ResponseData> = this.constructorRef ?: ResponseUpdateAvatar.ResponseData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The avatar passed here is null with mask -1, so the constructor substitutes the
            // default; the final null fills the marker parameter.
            return localConstructor.newInstance(avatar, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseUpdateAvatar.ResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output always holds exactly the avatar key.
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
