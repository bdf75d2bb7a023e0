package com.velbelix.api.extensions

import com.google.gson.annotations.SerializedName

/**
 * The JSON name of an enum constant: its @SerializedName, else its name.
 */
val Enum<*>.serializedName: String
    get() = javaClass.getField(name).getAnnotation(SerializedName::class.java)?.value ?: name
