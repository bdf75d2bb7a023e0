package com.quaradex.android.extensions

import android.content.Context
import java.io.IOException

private const val BUILT_IN_ERROR_CODES = "error_codes.json"

/**
 * The error codes shipped with the app (assets/error_codes.json), used until the served ones
 * arrive; null when the app ships none.
 */
fun Context.retrieveBuiltInErrorCodes(): String? = try {
    assets.open(BUILT_IN_ERROR_CODES).bufferedReader().use { it.readText() }
} catch (e: IOException) {
    null
}
