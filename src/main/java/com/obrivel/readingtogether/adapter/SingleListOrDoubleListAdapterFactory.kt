/*
 * Supplies the adapter for properties tagged with SingleListOrDoubleList, whose type must be a
 * list of lists. Reading accepts a nested array, or a flat array that becomes a one-element outer
 * list. Writing turns a one-element outer list back into a single array.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.rawType
import java.lang.reflect.Type
import java.util.Collections

object SingleListOrDoubleListAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returns null when the qualifier is absent so Moshi tries other factories; the remaining
        // annotations keep the delegate from resolving back here.
        val listAnnotations = Types.nextAnnotations(annotations, SingleListOrDoubleList::class.java) ?: return null
        if (Types.getRawType(type) != List::class.java) {
            throw IllegalArgumentException("@SingleListOrDoubleList requires the type to be List. Found this type: $type")
        }
        val elementType = Types.collectionElementType(type, List::class.java)
        // For example, List<List<String>> passes, while List<String> is rejected.
        if (elementType.rawType != List::class.java) {
            throw IllegalArgumentException("@SingleListOrDoubleList requires the type to be Double List. Found this type: $type")
        }
        val delegateAdapter: JsonAdapter<List<List<Any>>> = moshi.adapter(type, listAnnotations)
        val singleElementAdapter: JsonAdapter<List<Any>> = moshi.adapter(elementType)

        return object : JsonAdapter<List<List<Any>>>() {
            override fun fromJson(reader: JsonReader): List<List<Any>>? {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
                // Look inside the outer array without consuming it to tell a single list from a list of lists
                val peek = reader.peekJson()
                // A non-array outer value makes this beginArray fail; an empty array has END_ARRAY
                // next, so [] is read as [[]].
                peek.beginArray()
                // For example, [[1],[2]] is read as it stands, while [1,2] becomes [[1,2]].
                return if (peek.peek() == JsonReader.Token.BEGIN_ARRAY) {
                    delegateAdapter.fromJson(reader)
                } else {
                    Collections.singletonList<List<Any>>(singleElementAdapter.fromJson(reader))
                }
            }

            override fun toJson(writer: JsonWriter, value: List<List<Any>>?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // [[1,2]] is written as [1,2]; an empty list or several inner lists go to the
                // delegate.
                if (value.size == 1) {
                    singleElementAdapter.toJson(writer, value[0])
                } else {
                    delegateAdapter.toJson(writer, value)
                }
            }
        }
    }
}
