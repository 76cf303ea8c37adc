/*
 * Reads and writes KonvaElement JSON, handing attrs, className and children to adapters for their
 * own types; the children adapter recurses back into KonvaElement. fromJson records in a bit mask
 * which keys appeared. If all three appeared, it calls the primary constructor. Otherwise it calls
 * the Kotlin defaults constructor, so missing fields take their declared defaults.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class KonvaElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KonvaElement>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for attrs, 1 for className,
     * 2 for children, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("attrs", "className", "children")

    private val konvaElementAttributesAdapter: JsonAdapter<KonvaElement.KonvaElementAttributes> =
        moshi.adapter<KonvaElement.KonvaElementAttributes>(KonvaElement.KonvaElementAttributes::class.java,
            emptySet(), "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "className")

    private val listOfKonvaElementAdapter: JsonAdapter<List<KonvaElement>> =
        moshi.adapter<List<KonvaElement>>(Types.newParameterizedType(List::class.java,
            KonvaElement::class.java), emptySet(), "children")

    @Volatile
    private var constructorRef: Constructor<KonvaElement>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("KonvaElement").append(')')
    }

    override fun fromJson(reader: JsonReader): KonvaElement {
        var attributes: KonvaElement.KonvaElementAttributes? = null
        var className: String? = null
        var children: List<KonvaElement>? = null
        // All bits start set, and each key that is read clears its own bit (attrs bit 0, className
        // bit 1, children bit 2), so any bit still set marks a parameter that needs its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an exception rather than replaced by
                    // the default.
                    attributes = konvaElementAttributesAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("attributes", "attrs", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    className = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("className", "className", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    children = listOfKonvaElementAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("children", "children", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every field was read and the
        // non-null assertions hold.
        return if (mask == 0xfffffff8.toInt()) {

            KonvaElement(
                attributes!!,
                className!!,
                children!!
            )
        } else {
            // Example: if only attrs is present, mask ends as 0xfffffffe, so bits 1 and 2 tell the
            // defaults constructor to use "" for className and an empty list for children.
            val localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                val constructorType = KonvaElement::class.java.getDeclaredConstructor(KonvaElement.KonvaElementAttributes::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorType
                constructorType
            } else {
                localConstructorRef
            }.newInstance(
                attributes,
                className,
                children,
                mask,
                null
            )
        }
    }

    /**
     * Writes all three keys, even when they hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: KonvaElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attrs")
        konvaElementAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("children")
        listOfKonvaElementAdapter.toJson(writer, value_.children)
        writer.endObject()
    }
}
