/*
 * Maps JSON objects with the keys id, nickName, avatar and children to and from
 * ResponseUser.ResponseData, and writes the keys back in that order. fromJson reads each known key
 * through the int, String or Child-list adapter and skips all other keys. It also notes in a bit
 * mask which keys it saw. The mask then chooses between the plain constructor and a reflective one
 * that gives absent fields their defaults, and that reflective constructor is cached in
 * constructorRef across calls.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseUser_ResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUser.ResponseData>() {
    /**
     * selectName returns the index in this list, so the when branches and mask bits 0 to 3 must
     * follow this key order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "nickName", "avatar", "children")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickName")
    private val listOfChildAdapter: JsonAdapter<List<ResponseUser.ResponseData.Child>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ResponseUser.ResponseData.Child::class.java),
            emptySet(), "children"
        )

    /**
     * Volatile so that a constructor found on one thread is seen by other threads; if two threads
     * race, the lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseUser.ResponseData>? = null

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("ResponseUser.ResponseData").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseUser.ResponseData {
        // Starts at 0 rather than null so the int slot of the reflective constructor still has a
        // value when id is absent; the mask bit that stays set then makes it use the default.
        var result1: Int? = 0
        reader.beginObject()
        var result2: String? = null
        var result3: String? = null
        var result4: List<ResponseUser.ResponseData.Child>? = null
        // Every bit starts set, and each key read clears its own bit; a repeated key overwrites
        // the earlier value and clears the same bit again.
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
                    // An explicit JSON null is rejected, while a missing key is allowed and takes
                    // the default.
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
                        throw Util.unexpectedNull("avatar", "avatar", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    result4 = listOfChildAdapter.fromJson(reader)
                    if (result4 == null) {
                        throw Util.unexpectedNull("children", "children", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()

        // Only bits 0 to 3 are ever cleared, so all four keys give 0xfffffff0; with only id and
        // nickName present, 0xfffffffc keeps bits 2 and 3 set for avatar and children.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every field was present, so the primary constructor can be called directly
            return ResponseUser.ResponseData(
                result1 as Int,
                result2 as String,
                result3 as String,
                result4 as List<ResponseUser.ResponseData.Child>
            )
        } else {
            // Missing fields go through the synthetic constructor that fills in the defaults
            val localConstructor = this.constructorRef
                ?: ResponseUser.ResponseData::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask fills the int parameter and null fills the marker slot; absent fields are
            // passed as null and receive their defaults.
            return localConstructor.newInstance(result1, result2, result3, result4, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseUser.ResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("id")
        intAdapter.toJson(writer, value.id)

            writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)

            writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)

            writer.name("children")
        listOfChildAdapter.toJson(writer, value.children)
        writer.endObject()
    }

}
