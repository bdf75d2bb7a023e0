package quantum.charter.airlytics.utils

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.byteSize() : Int {
    return this.toString().byteSize()
}

fun JSONArray.byteSize() : Int {
    return this.toString().byteSize()
}

fun JSONArray.isEmpty() : Boolean {
    return this.length() == 0
}

/**
 * A null list gives "[]". Strings are quoted and other elements use toString, so listOf("a", 1,
 * null) gives ["a",1,null].
 */
fun List<Any?>?.toJsonString() : String {
    val builder = StringBuilder()
    builder.append("[")
    this?.forEachIndexed { index, element ->
        if (element is String) {
            builder.append("\"$element\"")
        } else {
            builder.append(element.toString())
        }
        if (index < this.size - 1) {
            builder.append(",")
        }
    }
    builder.append("]")

    return builder.toString()
}

/**
 * Counts UTF-8 bytes, not characters: "é" is 1 character but 2 bytes.
 */
fun String.byteSize() : Int {
    return this.toByteArray(Charsets.UTF_8).size
}
