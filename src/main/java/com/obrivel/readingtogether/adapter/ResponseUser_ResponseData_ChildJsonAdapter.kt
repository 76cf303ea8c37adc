/*
 * Maps JSON objects with the keys id, nickName, birthDay, gender and avatar to and from
 * ResponseUser.ResponseData.Child, and writes them in that order. fromJson reads known keys
 * through the shared int or String adapter, skips the rest, and clears one mask bit for each key
 * it finds. When a key is missing, the mask goes to a reflective constructor, cached in
 * constructorRef, so that the field takes its default. Otherwise the plain constructor is called.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseUser_ResponseData_ChildJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUser.ResponseData.Child>() {
    /**
     * A key's position here is its selectName index, its when branch and its mask bit, from 0 to
     * 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "nickName", "birthDay", "gender", "avatar")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickName")

    /**
     * Volatile so that a lookup done on one thread is visible to others; concurrent first calls
     * only repeat it.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseUser.ResponseData.Child>? = null

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("ResponseUser.ResponseData.Child").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseUser.ResponseData.Child {
        // Both int fields, gender here and id just below, start at 0 instead of null so the
        // reflective constructor's int slots get a value when the key is absent.
        var result4: Int? = 0
        reader.beginObject()
        var result1: Int? = result4
        var result2: String? = null
        var result3: String? = null
        var result5: String? = null
        // All bits are set at first, and a set bit marks a field that was not read; a repeated key
        // overwrites the value and clears the same bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result1 = intAdapter.fromJson(reader)
                    // An explicit JSON null fails here, unlike an absent key, which leads to the
                    // default.
                    if (result1 == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    result2 = stringAdapter.fromJson(reader)
                    if (result2 == null) {
                        throw Util.unexpectedNull("nickName", "nickName", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    result3 = stringAdapter.fromJson(reader)
                    if (result3 == null) {
                        throw Util.unexpectedNull("birthDay", "birthDay", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    result4 = intAdapter.fromJson(reader)
                    if (result4 == null) {
                        throw Util.unexpectedNull("gender", "gender", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    result5 = stringAdapter.fromJson(reader)
                    if (result5 == null) {
                        throw Util.unexpectedNull("avatar", "avatar", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()

        // Only bits 0 to 4 change, so five keys give 0xffffffe0; a body without gender leaves bit
        // 3 set, which gives 0xffffffe8 and takes the reflective path.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every field was present, so the primary constructor can be called directly
            val result = ResponseUser.ResponseData.Child(
                result1 as Int,
                result2 as String,
                result3 as String,
                result4 as Int,
                result5 as String
            )
            return result
        } else {
            // Missing fields go through the synthetic constructor that fills in the defaults
            val localConstructor = this.constructorRef
                ?: ResponseUser.ResponseData.Child::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The mask goes in the int parameter and null in the marker slot; absent String fields
            // arrive as null and absent int fields as 0, and their set bits make the constructor
            // use defaults.
            val result =
                localConstructor.newInstance(result1,
                    result2,
                    result3,
                    result4,
                    result5,
                    mask0,
                    null)

            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseUser.ResponseData.Child?) {
        // Null is refused rather than written; wrap the adapter in nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("birthDay")
        stringAdapter.toJson(writer, value.birthDay)
        writer.name("gender")
        intAdapter.toJson(writer, value.gender)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

}
