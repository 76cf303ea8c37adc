/*
 * Converts KonvaElement.KonvaElementAttributes to and from JSON objects with Moshi. The hyphenated
 * keys "custom-id", "custom-key", "custom-order" and "custom-timing" map to their camel-case
 * properties. fromJson reads keys in any order and clears a mask bit for each key it sees. It then
 * calls the constructor directly, or, when some key was absent, calls the defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all eleven properties in the
 * order of the options table, using three delegate adapters taken once from the Moshi instance
 * passed in.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class KonvaElement_KonvaElementAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KonvaElement.KonvaElementAttributes>() {
    /**
     * Order matters here. selectName returns the position of the matched key, so index 0 is "name"
     * and 10 is "scaleY"; these indexes match the when branches and the mask bits 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "width", "height", "x", "y", "custom-id",
        "custom-key", "custom-order", "custom-timing", "scaleX", "scaleY")

    /**
     * Reused for name, customId and customKey; the last argument only names the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by width, height, x, y, scaleX and scaleY.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "width")

    /**
     * Shared by customOrder and customTiming.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "customOrder")

    @Volatile
    private var constructorRef: Constructor<KonvaElement.KonvaElementAttributes>? = null

    /**
     * Capacity 57 is the exact length: 21 for "GeneratedJsonAdapter(", 35 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("KonvaElement.KonvaElementAttributes").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): KonvaElement.KonvaElementAttributes {
        // These locals start as placeholders. A value not read from JSON is never used, because
        // its mask bit stays set and the defaults constructor substitutes the property default
        // instead.
        var name: String? = null
        var width: Float? = 0f
        var height: Float? = 0f
        var x: Float? = 0f
        var y: Float? = 0f
        var customId: String? = null
        var customKey: String? = null
        var customOrder: Int? = 0
        var customTiming: Int? = 0
        var scaleX: Float? = 0f
        var scaleY: Float? = 0f
        // All 32 bits start set, and bit i is cleared when option i is read, so the low 11 bits
        // record which keys were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull instead of being
                    // stored. A repeated key overwrites the earlier value and clears the same bit
                    // again.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    customId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customId", "custom-id", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    customKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customKey", "custom-key", reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    customOrder = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customOrder", "custom-order", reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    customTiming = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customTiming", "custom-timing", reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    scaleX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scaleX",
                        "scaleX", reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    scaleY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scaleY",
                        "scaleY", reader)
                    mask0 = mask0 and (1024.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The right side evaluates to 0xFFFFF800, the mask with all 11 low bits cleared. With
        // every key present, mask0 equals it and the direct call runs. With only name and width
        // present, mask0 is 0xFFFFFFFC, so the reflective path runs.
        if (mask0 == 0.inv() and 0xFFFFF800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return KonvaElement.KonvaElementAttributes(
                name = name as String,
                width = width as Float,
                height = height as Float,
                x = x as Float,
                y = y as Float,
                customId = customId as String,
                customKey = customKey as String,
                customOrder = customOrder as Int,
                customTiming = customTiming as Int,
                scaleX = scaleX as Float,
                scaleY = scaleY as Float
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KonvaElement.KonvaElementAttributes> =
                    this.constructorRef ?:
                    KonvaElement.KonvaElementAttributes::class.java.getDeclaredConstructor(
                    String::class.java, Float::class.java, Float::class.java, Float::class.java,
                    Float::class.java, String::class.java, String::class.java, Int::class.java,
                    Int::class.java, Float::class.java, Float::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order. Next comes mask0, whose set bits
            // tell Kotlin's defaults constructor which parameters to replace with their defaults,
            // and then null for the marker parameter.
            val localInstance = arrayOf<Any?>(
                name,
                width,
                height,
                x,
                y,
                customId,
                customKey,
                customOrder,
                customTiming,
                scaleX,
                scaleY,
                mask0,
                null
            )
            // Reflection wraps any exception the constructor throws in an
            // InvocationTargetException.
            return localConstructor.newInstance(*localInstance)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: KonvaElement.KonvaElementAttributes?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even one equal to its default, so the output always has all
        // eleven keys.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.name("custom-id")
        stringAdapter.toJson(writer, value_.customId)
        writer.name("custom-key")
        stringAdapter.toJson(writer, value_.customKey)
        writer.name("custom-order")
        intAdapter.toJson(writer, value_.customOrder)
        writer.name("custom-timing")
        intAdapter.toJson(writer, value_.customTiming)
        writer.name("scaleX")
        floatAdapter.toJson(writer, value_.scaleX)
        writer.name("scaleY")
        floatAdapter.toJson(writer, value_.scaleY)
        writer.endObject()
    }
}
