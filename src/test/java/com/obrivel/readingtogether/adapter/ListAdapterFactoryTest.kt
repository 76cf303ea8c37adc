/*
 * Checks the two list qualifiers through the app's own Moshi, so the adapters come from the
 * factories the app registers. Each test reads a single value, arrays and null, then writes
 * through inObject to show how a value and a null look inside an object.
 */
package com.obrivel.readingtogether.adapter

import com.obrivel.readingtogether.di.AppModule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The list qualifiers as the app's Moshi (AppModule) reads and writes them, null included. */
class ListAdapterFactoryTest {
    /**
     * Built from AppModule so the qualifiers resolve exactly as in the app.
     */
    private val moshi = AppModule().provideMoshi()
    private val strings = Types.newParameterizedType(List::class.java, String::class.java)

    /**
     * Writes the value as the "list" member and then a "next" member. The output shows the value's
     * JSON form and that the writer is still usable afterwards. serializeNulls keeps a null
     * written as "list":null instead of dropping the member.
     */
    private fun <T> JsonAdapter<T>.inObject(value: T?): String {
        val buffer = Buffer()
        JsonWriter.of(buffer).apply { serializeNulls = true }.use { writer ->
            writer.beginObject().name("list")
            toJson(writer, value)
            writer.name("next").value(1).endObject()
        }
        return buffer.readUtf8()
    }

    @Test
    fun singleOrListReadsOneValueAnArrayAndNull() {
        // A bare string reads as a one-element list, and a one-element list writes back as the
        // bare value.
        val adapter = moshi.adapter<List<String>>(strings, setOf(SingleOrList()))
        assertEquals(listOf("a"), adapter.fromJson("\"a\""))
        assertEquals(listOf("a", "b"), adapter.fromJson("[\"a\",\"b\"]"))
        assertNull(adapter.fromJson("null"))
        assertEquals("{\"list\":\"a\",\"next\":1}", adapter.inObject(listOf("a")))
        assertEquals("{\"list\":null,\"next\":1}", adapter.inObject(null))
    }

    @Test
    fun singleListOrDoubleListReadsOneListListsAndNull() {
        // A flat array reads as one inner list and nested arrays stay as they are. Writing always
        // uses the nested form.
        val adapter = moshi.adapter<List<List<String>>>(
            Types.newParameterizedType(List::class.java, strings), setOf(SingleListOrDoubleList())
        )
        assertEquals(listOf(listOf("a", "b")), adapter.fromJson("[\"a\",\"b\"]"))
        assertEquals(listOf(listOf("a"), listOf("b")), adapter.fromJson("[[\"a\"],[\"b\"]]"))
        assertNull(adapter.fromJson("null"))
        assertEquals("{\"list\":[[\"a\"],[\"b\"]],\"next\":1}", adapter.inObject(listOf(listOf("a"), listOf("b"))))
        assertEquals("{\"list\":null,\"next\":1}", adapter.inObject(null))
    }
}
