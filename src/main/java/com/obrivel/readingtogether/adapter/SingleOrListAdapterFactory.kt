/*
 * Supplies the adapter for List properties tagged with SingleOrList. A JSON array is read through
 * the normal list adapter, and any other non-null value becomes an immutable one-element list.
 * When writing, a one-element list is written as its bare element and every other list as an
 * array.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Collections

object SingleOrListAdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Returns null without the qualifier so Moshi tries other factories; the leftover
            // annotations keep the delegate from resolving to this factory again.
            val listAnnotations = Types.nextAnnotations(annotations, SingleOrList::class.java) ?: return null
            if (Types.getRawType(type) != List::class.java) {
                throw IllegalArgumentException("@SingleOrList requires the type to be List. Found this type: $type")
            }

            val elementType = Types.collectionElementType(type, List::class.java)
            val delegateAdapter: JsonAdapter<List<Any>> = moshi.adapter(type, listAnnotations)
            val singleElementAdapter: JsonAdapter<Any> = moshi.adapter(elementType)

            return object : JsonAdapter<List<Any>>() {
                override fun fromJson(reader: JsonReader): List<Any>? {
                    // A JSON null gives a null list, not a list holding null.
                    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
                    // Any other token except an array start is read as one element: "a" gives
                    // ["a"], while ["a","b"] is read as is.
                    return if (reader.peek() != JsonReader.Token.BEGIN_ARRAY)
                        Collections.singletonList<Any>(singleElementAdapter.fromJson(reader))
                    else delegateAdapter.fromJson(reader)
                }

                override fun toJson(writer: JsonWriter, value: List<Any>?) {
                    if (value == null) {
                        writer.nullValue()
                        return
                    }

                    // So ["a"] is written as "a", while an empty list is written as [] by the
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
