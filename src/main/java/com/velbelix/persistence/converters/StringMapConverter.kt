package com.velbelix.persistence.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a header map as JSON text; null stays null.
 */
class StringMapConverter {
    private val gson = Gson()

    @TypeConverter
    fun mapToString(map: Map<String, String>?): String? = map?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToMap(text: String?): Map<String, String>? =
        text?.let { gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
}
