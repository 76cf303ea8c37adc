/*
 * Converts ResponseBookInfo.ResponseData to and from JSON. It reads six known keys, skips any
 * others, and rejects an explicit null for any field. fromJson clears one mask bit for each key it
 * reads. With all six keys it builds the object directly; otherwise it calls the reflected
 * defaults constructor, cached in constructorRef, so that missing keys fall back to the declared
 * defaults. toJson writes every field, using QzUserBookAuthor as the key for the author list.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookInfo_ResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseBookInfo.ResponseData>() {
    /**
     * The order matches the when branches in fromJson: id 0, bookCode 1, title 2, cover 3, intro 4
     * and QzUserBookAuthor 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "bookCode", "title",
        "cover", "intro", "QzUserBookAuthor")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "id")

    /**
     * One string adapter serves bookCode, title, cover and intro, because they share a type; the
     * "bookCode" argument only names the property used when the adapter is requested.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "bookCode")

    /**
     * The list type is built as MutableList of Author because on the JVM Kotlin's List and
     * MutableList both map to java.util.List.
     */
    private val listOfAuthorAdapter:
        JsonAdapter<List<ResponseBookInfo.ResponseData.Author>> =
            moshi.adapter<List<ResponseBookInfo.ResponseData.Author>>(Types.newParameterizedType(
                MutableList::class.java, ResponseBookInfo.ResponseData.Author::class.java),
                emptySet(), "author")

    @Volatile
    private var constructorRef: Constructor<ResponseBookInfo.ResponseData>? = null

    /**
     * The capacity of 51 is 21 characters of prefix, plus 29 for "ResponseBookInfo.ResponseData",
     * plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ResponseBookInfo.ResponseData").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseBookInfo.ResponseData {
        // id starts at 0 instead of null so the primitive int parameter of the defaults
        // constructor gets a real value when the key is missing; the other locals are null
        // placeholders that the mask overrides.
        var id: Int? = 0
        var bookCode: String? = null
        var title: String? = null
        var cover: String? = null
        var intro: String? = null
        var author: List<ResponseBookInfo.ResponseData.Author>? = null
        // Starts with all bits set. Bits 0 to 5 are cleared in the order id, bookCode, title,
        // cover, intro, author as each key is read.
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
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bookCode = stringAdapter.fromJson(reader)
                    if (bookCode == null) {
                        throw Util.unexpectedNull("bookCode", "bookCode", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    cover = stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw Util.unexpectedNull("cover", "cover", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) {
                        throw Util.unexpectedNull("intro", "intro", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    author = listOfAuthorAdapter.fromJson(reader)
                    if (author == null) {
                        // The error names the Kotlin property author together with the JSON key
                        // QzUserBookAuthor that held the null.
                        throw Util.unexpectedNull("author", "QzUserBookAuthor", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all clear. For example, JSON that lacks cover and
        // QzUserBookAuthor leaves bits 3 and 5 set, giving 0xffffffe8, so cover becomes "" and
        // author becomes emptyList().
        if (mask0 == 0xffffffc0.toInt()) {
            return ResponseBookInfo.ResponseData(
                id = id!!,
                bookCode = bookCode!!,
                title = title!!,
                cover = cover!!,
                intro = intro!!,
                author = author!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorLocal = constructorRef
            if (constructorLocal == null) {
                constructorLocal =
                    ResponseBookInfo.ResponseData::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, String::class.java, MutableList::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorLocal
            }
            // Arguments follow the reflected signature: the six fields, then the mask, then null
            // for the marker parameter.
            return constructorLocal.newInstance(
                id,
                bookCode,
                title,
                cover,
                intro,
                author,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. Every field is written, including an empty
     * author list, which comes out as an empty array.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseBookInfo.ResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("bookCode")
        stringAdapter.toJson(writer, value_.bookCode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("QzUserBookAuthor")
        listOfAuthorAdapter.toJson(writer, value_.author)
        writer.endObject()
    }
}
