/*
 * Reads and writes InteractionThinkingMap JSON objects whose keys type, rootNode, nodeNumber and
 * optionNodes map onto the properties type, rootNodeList, nodeNumberList and optionNodesList.
 * fromJson collects values into nullable locals and clears one mask bit per key seen. It then
 * calls the plain constructor if all four keys appeared, and otherwise the cached synthetic
 * defaults constructor, passing the mask. toJson writes all four keys back under their JSON names
 * through the same adapters.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ResponseBookFile.InteractionThinkingMap].
 *
 * rootNode and nodeNumber are handled by the [SingleOrList] qualified adapters,
 * optionNodes by the [SingleListOrDoubleList] qualified adapter.
 */
internal class ResponseBookFile_InteractionThinkingMapJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBookFile.InteractionThinkingMap>() {
  /**
   * The position of each name here is the branch number used in fromJson, so reordering this list
   * requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "rootNode", "nodeNumber",
      "optionNodes")

  private val thinkingMapTypeAdapter: JsonAdapter<ResponseBookFile.ThinkingMapType> =
      moshi.adapter(ResponseBookFile.ThinkingMapType::class.java, emptySet(), "type")

  /**
   * Putting a SingleOrList instance in the annotation set makes Moshi look up the adapter
   * registered for that qualifier rather than its ordinary List adapter.
   */
  private val listOfStringAtSingleOrListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      setOf(
          com.obrivel.readingtogether.adapter.SingleOrList()),
      "rootNodeList")

  /**
   * Integer::class.java gives the boxed element type, because list elements are objects; the same
   * qualifier applies as for rootNode.
   */
  private val listOfIntAtSingleOrListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java),
      setOf(
          com.obrivel.readingtogether.adapter.SingleOrList()),
      "nodeNumberList")

  /**
   * The element type is itself List<String>, giving a list of string lists, and the
   * SingleListOrDoubleList qualifier selects the adapter.
   */
  private val listOfListOfStringAtSingleListOrDoubleListAdapter: JsonAdapter<List<List<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
      setOf(
          com.obrivel.readingtogether.adapter.SingleListOrDoubleList()),
      "optionNodesList")

  /**
   * Synthetic defaults constructor, looked up on first use when some fields are absent.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBookFile.InteractionThinkingMap>? = null

  /**
   * 61 is the exact length: 21 characters of prefix, 39 of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("ResponseBookFile.InteractionThinkingMap").append(')')
  }

  override fun fromJson(reader: JsonReader): ResponseBookFile.InteractionThinkingMap {
    var type: ResponseBookFile.ThinkingMapType? = null
    var rootNodeList: List<String>? = null
    // All four locals start null because no constructor parameter here is primitive, so null is a
    // usable placeholder for a missing value.
    var nodeNumberList: List<Int>? = null
    var optionNodesList: List<List<String>>? = null
    // Each bit still set marks a field that was not present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = thinkingMapTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // The error names both the property, rootNodeList, and the JSON key, rootNode, because
          // the two differ.
          rootNodeList = listOfStringAtSingleOrListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootNodeList",
              "rootNode", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          nodeNumberList = listOfIntAtSingleOrListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeNumberList",
              "nodeNumber", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          optionNodesList = listOfListOfStringAtSingleListOrDoubleListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("optionNodesList", "optionNodes", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Nested arrays or objects under an unknown key are consumed whole, so they cannot
          // disturb the parsing of the known keys.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 3 of -1 yields 0xfffffff0. Example: an object with only type and rootNode
    // leaves bits 2 and 3 set, giving 0xfffffffc, so the defaults constructor runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All fields were present.
      return ResponseBookFile.InteractionThinkingMap(
          type = type as ResponseBookFile.ThinkingMapType,
          rootNodeList = rootNodeList as List<String>,
          nodeNumberList = nodeNumberList as List<Int>,
          optionNodesList = optionNodesList as List<List<String>>
      )
    } else {
      // Looked up on the first incomplete object and reused afterwards; the trailing int and
      // marker parameters are the mask and marker slots of the Kotlin defaults constructor.
      val localConstructor: Constructor<ResponseBookFile.InteractionThinkingMap> = this.constructorRef ?:
          ResponseBookFile.InteractionThinkingMap::class.java.getDeclaredConstructor(
          ResponseBookFile.ThinkingMapType::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Any absent property arrives here as null, and its set mask bit tells the constructor to
      // use the declared default instead.
      return localConstructor.newInstance(
          type,
          rootNodeList,
          nodeNumberList,
          optionNodesList,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseBookFile.InteractionThinkingMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has all four keys; the qualified adapters decide the exact shape written
    // for rootNode, nodeNumber and optionNodes.
    writer.beginObject()
    writer.name("type")
    thinkingMapTypeAdapter.toJson(writer, value_.type)
    writer.name("rootNode")
    listOfStringAtSingleOrListAdapter.toJson(writer, value_.rootNodeList)
    writer.name("nodeNumber")
    listOfIntAtSingleOrListAdapter.toJson(writer, value_.nodeNumberList)
    writer.name("optionNodes")
    listOfListOfStringAtSingleListOrDoubleListAdapter.toJson(writer, value_.optionNodesList)
    writer.endObject()
  }
}
