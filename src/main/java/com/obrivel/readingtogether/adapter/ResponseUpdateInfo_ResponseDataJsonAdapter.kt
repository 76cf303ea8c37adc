/*
 * Converts ResponseUpdateInfo.ResponseData to and from a JSON object with a single updateInfo key.
 * The nested object is handled by an UpdateInfo adapter obtained from Moshi. In fromJson, one mask
 * bit records whether the key appeared, and that bit decides between the plain constructor and the
 * defaults-applying one.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ResponseUpdateInfo_ResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseUpdateInfo.ResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updateInfo")

  private val nullableUpdateInfoAdapter: JsonAdapter<ResponseUpdateInfo.ResponseData.UpdateInfo?> =
      moshi.adapter(ResponseUpdateInfo.ResponseData.UpdateInfo::class.java, emptySet(),
      "updateInfo")

  @Volatile
  private var constructorRef: Constructor<ResponseUpdateInfo.ResponseData>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ResponseUpdateInfo.ResponseData").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseUpdateInfo.ResponseData {
    var updateInfo: ResponseUpdateInfo.ResponseData.UpdateInfo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // updateInfo may be null
          updateInfo = nullableUpdateInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffffe means the key was present, so the parsed value, even if null, goes
    // straight to the constructor; an absent key leaves the mask at -1 and takes the reflective
    // path, which applies the declared default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return ResponseUpdateInfo.ResponseData(
        updateInfo
      )
    } else {
      // The constructor is found once and cached in the volatile field, and the mask plus the
      // trailing null marker tell it to apply the defaults.
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
          constructorRef =
              ResponseUpdateInfo.ResponseData::class.java.getDeclaredConstructor(ResponseUpdateInfo.ResponseData.UpdateInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = constructorRef
        }
      return constructorRef.newInstance(
          updateInfo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseUpdateInfo.ResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateInfo")
    // A null updateInfo is passed to the nullable adapter and written out instead of being
    // rejected.
    nullableUpdateInfoAdapter.toJson(writer, value_.updateInfo)
    writer.endObject()
  }
}
