package com.velbelix.data.utils

import android.os.Build

/**
 * Values of the auto-access (in-home) sign-in request.
 */
object AutoAccessUtil {
    /** "false" on a build signed with test keys, whose system cannot be trusted; else "true". */
    @JvmStatic
    fun getXisSecure(): String = (Build.TAGS?.contains("test-keys") != true).toString()
}
