/*
 * Converts a Material object to and from a JSON object with eight named fields. fromJson reads
 * keys in any order and matches each one to an index in options. It decodes each value with one of
 * the shared per-type adapters and records which fields it saw in a bitmask. If every field was
 * present it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes all eight fields in
 * a fixed order.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseBookFile_ResponseData_MaterialJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseBookFile.ResponseData.Material>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson and
     * the bit cleared in mask. Reordering the names means changing both of those as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "type",
        "title",
        "fileKey",
        "intro",
        "order",
        "items",
        "animation")

    /**
     * One String adapter is reused for id, title, fileKey and intro, and the Int adapter below
     * serves both type and order.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val listOfInteractionItemAdapter:
            JsonAdapter<List<ResponseBookFile.InteractionItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ResponseBookFile.InteractionItem::class.java), emptySet(), "items")

    private val animationAdapter: JsonAdapter<ResponseBookFile.Animation> =
        moshi.adapter(ResponseBookFile.Animation::class.java, emptySet(), "animation")

    @Volatile
    private var constructorRef: Constructor<ResponseBookFile.ResponseData.Material>? = null

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ResponseBookFile.ResponseData.Material")
        append(')') }

    override fun fromJson(reader: JsonReader): ResponseBookFile.ResponseData.Material {
        var id: String? = null
        // Int locals start at 0 rather than null because the defaults constructor takes primitive
        // int parameters, and a null would fail to unbox when the key is absent.
        var type: Int? = 0
        var title: String? = null
        var fileKey: String? = null
        var intro: String? = null
        var order: Int? = 0
        var items: List<ResponseBookFile.InteractionItem>? = null
        var animation: ResponseBookFile.Animation? = null
        // -1 has all 32 bits set. Bit n stands for the field at option index n and is cleared once
        // that field has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default;
                    // only a missing key leads to the default.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    fileKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fileKey", "fileKey", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("intro", "intro", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    order = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("order", "order", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    items = listOfInteractionItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    animation = animationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("animation", "animation", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all eight low bits of -1 leaves 0xFFFFFF00. If, say, "intro" was missing, bit 4
        // stays set, mask is 0xFFFFFF10, and the else branch runs.
        if (mask == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ResponseBookFile.ResponseData.Material(
                id = id as String,
                type = type as Int,
                title = title as String,
                fileKey = fileKey as String,
                intro = intro as String,
                order = order as Int,
                items = items as List<ResponseBookFile.InteractionItem>,
                animation = animation as ResponseBookFile.Animation
            )
        } else {
            // The signature is the eight property types followed by an int mask and the marker
            // parameter that Kotlin adds to constructors with default arguments. It must match
            // Material's declared parameter order exactly, or the lookup throws
            // NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
            ResponseBookFile.ResponseData.Material::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                List::class.java, ResponseBookFile.Animation::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Set bits in mask tell the constructor which parameters to replace with their
            // declared defaults, so the placeholder zeros and nulls for missing fields are
            // discarded. The final null fills the marker slot.
            return localConstructor.newInstance(
                id,
                type,
                title,
                fileKey,
                intro,
                order,
                items,
                animation, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseBookFile.ResponseData.Material?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written without checking against its default, so the output always
        // contains all eight keys.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("fileKey")
        stringAdapter.toJson(writer, value_.fileKey)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("items")
        listOfInteractionItemAdapter.toJson(writer, value_.items)
        writer.name("animation")
        animationAdapter.toJson(writer, value_.animation)
        writer.endObject()
    }
}
