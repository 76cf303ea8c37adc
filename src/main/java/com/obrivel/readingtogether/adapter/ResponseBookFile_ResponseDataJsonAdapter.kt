/*
 * Converts between JSON objects and ResponseBookFile.ResponseData, reading ten named fields and
 * writing them back in a fixed order. fromJson reads each known key through a shared per-type
 * adapter and records which keys it saw in a bit mask. If every key arrived, the public
 * constructor is called directly. Otherwise a reflectively found constructor receives the mask so
 * the class can handle the absent arguments. toJson writes all ten fields unconditionally, so a
 * round trip always emits every key.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ResponseBookFile_ResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBookFile.ResponseData>() {
  /**
   * Caches the reflective constructor after the first partial object so later reads skip the
   * getDeclaredConstructor lookup; volatile makes a stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBookFile.ResponseData>? = null
  /**
   * The position of each name here is the index selectName returns, so it must stay aligned with
   * the branches in fromJson and the bit numbers in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "audio", "audioTime",
      "md5", "fileCipher", "fileKey", "fileSize", "material", "interaction", "syncContent")
  /**
   * One Int adapter serves type, audioTime and fileSize, and the String adapter below serves
   * audio, md5, fileCipher and fileKey; the last argument only names the property for error
   * messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "audio")
  private val listOfMaterialAdapter: JsonAdapter<List<ResponseBookFile.ResponseData.Material>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResponseBookFile.ResponseData.Material::class.java), emptySet(), "material")
  private val listOfInteractionAdapter:
      JsonAdapter<List<ResponseBookFile.ResponseData.Interaction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResponseBookFile.ResponseData.Interaction::class.java), emptySet(), "interaction")
  private val listOfSyncContentAdapter:
      JsonAdapter<List<ResponseBookFile.ResponseData.SyncContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResponseBookFile.ResponseData.SyncContent::class.java), emptySet(), "syncContent")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ResponseBookFile.ResponseData").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBookFile.ResponseData {
    // Int slots start at 0 rather than null because the reflective constructor takes primitive
    // ints, and a null passed there would fail to unbox when the key is absent.
    var `type`: Int? = 0
    var audio: String? = null
    var audioTime: Int? = 0
    var md5: String? = null
    var fileCipher: String? = null
    var fileKey: String? = null
    var fileSize: Int? = 0
    var material: List<ResponseBookFile.ResponseData.Material>? = null
    var interaction: List<ResponseBookFile.ResponseData.Interaction>? = null
    var syncContent: List<ResponseBookFile.ResponseData.SyncContent>? = null
    // Starts with all bits set; each field read clears its own bit (bit 0 for type through bit 9
    // for syncContent), so set bits mark keys not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is simply read again; the later value overwrites the earlier one
      // and its bit stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          `type` = intAdapter.fromJson(reader)
          if (`type` == null) {
            // An explicit JSON null is rejected here even though the local is nullable, so no
            // field can reach the constructor as null once its key was read.
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          audio = stringAdapter.fromJson(reader)
          if (audio == null) {
            throw Util.unexpectedNull("audio", "audio", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          audioTime = intAdapter.fromJson(reader)
          if (audioTime == null) {
            throw Util.unexpectedNull("audioTime", "audioTime", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          md5 = stringAdapter.fromJson(reader)
          if (md5 == null) {
            throw Util.unexpectedNull("md5", "md5", reader)
          }
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          fileCipher = stringAdapter.fromJson(reader)
          if (fileCipher == null) {
            throw Util.unexpectedNull("fileCipher", "fileCipher", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          fileKey = stringAdapter.fromJson(reader)
          if (fileKey == null) {
            throw Util.unexpectedNull("fileKey", "fileKey", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          fileSize = intAdapter.fromJson(reader)
          if (fileSize == null) {
            throw Util.unexpectedNull("fileSize", "fileSize", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          material = listOfMaterialAdapter.fromJson(reader)
          if (material == null) {
            throw Util.unexpectedNull("material", "material", reader)
          }
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          interaction = listOfInteractionAdapter.fromJson(reader)
          if (interaction == null) {
            throw Util.unexpectedNull("interaction", "interaction", reader)
          }
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          syncContent = listOfSyncContentAdapter.fromJson(reader)
          if (syncContent == null) {
            throw Util.unexpectedNull("syncContent", "syncContent", reader)
          }
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when bits 0 to 9 were all cleared. For example, if only type and audio
    // were read, mask0 is -1 with bits 0 and 1 cleared (0xfffffffc), which differs, so the
    // reflective branch runs.
    if (mask0 == 0xfffffc00.toInt()) {
      return ResponseBookFile.ResponseData(
        `type`!!,
        audio!!,
        audioTime!!,
        md5!!,
        fileCipher!!,
        fileKey!!,
        fileSize!!,
        material!!,
        interaction!!,
        syncContent!!
      )
    } else {
      // Looks up the constructor taking the ten fields plus an int mask and the
      // default-constructor marker, in declaration order; this signature must match the class's
      // parameter list exactly.
      val localConstructor: Constructor<ResponseBookFile.ResponseData> =
          this.constructorRef ?:
          ResponseBookFile.ResponseData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the mask so that Kotlin's default-argument constructor substitutes defaults for
      // parameters whose bits are still set, with null for the trailing marker.
      return localConstructor.newInstance(
          `type`,
          audio,
          audioTime,
          md5,
          fileCipher,
          fileKey,
          fileSize,
          material,
          interaction,
          syncContent,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null value outright; nullable use needs the nullSafe wrapper. Fields are written in
   * the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseBookFile.ResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("audio")
    stringAdapter.toJson(writer, value_.audio)
    writer.name("audioTime")
    intAdapter.toJson(writer, value_.audioTime)
    writer.name("md5")
    stringAdapter.toJson(writer, value_.md5)
    writer.name("fileCipher")
    stringAdapter.toJson(writer, value_.fileCipher)
    writer.name("fileKey")
    stringAdapter.toJson(writer, value_.fileKey)
    writer.name("fileSize")
    intAdapter.toJson(writer, value_.fileSize)
    writer.name("material")
    listOfMaterialAdapter.toJson(writer, value_.material)
    writer.name("interaction")
    listOfInteractionAdapter.toJson(writer, value_.interaction)
    writer.name("syncContent")
    listOfSyncContentAdapter.toJson(writer, value_.syncContent)
    writer.endObject()
  }
}
