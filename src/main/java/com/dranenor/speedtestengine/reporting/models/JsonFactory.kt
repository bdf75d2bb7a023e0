package com.dranenor.speedtestengine.reporting.models

import app.core.ReportableLog
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

fun createStrictJson(pretty: Boolean = true): Json {
    return Json {
        encodeDefaults = false // omits default values from serialization
        // With the default true, parsing stays strict. False turns on lenient parsing.
        isLenient = !pretty // accepts relaxed, non-standard JSON input when set
    }
}

fun createLenientJson(includeDefaultValues: Boolean = true): Json {
    return Json {
        encodeDefaults = includeDefaultValues // whether default values are serialized
        isLenient = true // accepts relaxed, non-standard JSON input
    }
}

fun ReportableLog?.toJsonObject(): JSONObject {
  return when (this) {
      // A null receiver yields an empty object rather than throwing.
      null -> JSONObject()
      else -> JSONObject(this.toJson())
  }
}

/**
 * Keeps list order. An empty list gives an empty array.
 */
fun List<ReportableLog>.toJsonArray(): JSONArray {
    var result = JSONArray()
    for (log in this) {
        result = result.put(JSONObject(log.toJson()))
    }
    return result
}
