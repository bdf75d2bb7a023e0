package com.velbelix.cm.analytics.util

import android.os.Build
import java.io.File

/**
 * Whether the device looks rooted: a build signed with test keys or an su binary in one of the
 * usual places.
 */
class RootUtil {
    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su")

    val isDeviceRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
