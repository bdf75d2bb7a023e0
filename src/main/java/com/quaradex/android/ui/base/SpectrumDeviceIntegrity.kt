package com.quaradex.android.ui.base

import android.os.Build
import java.io.File

/**
 * Signs that the device is rooted: an su binary on the usual paths, or a system built with test
 * keys.
 */
class SpectrumDeviceIntegrity {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
        "/system/bin/.ext/.su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    private fun foundSuPaths(): List<String> = suPaths.filter { File(it).exists() }

    fun isDeviceSignedWithTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    fun isDeviceRooted(): Boolean = isDeviceSignedWithTestKeys() || foundSuPaths().isNotEmpty()

    /**
     * What the check found, for the logs and the analytics: "not rooted", or the signs found.
     */
    fun deviceRootedString(): String {
        val signs = foundSuPaths().map { "su:$it" } + (if (isDeviceSignedWithTestKeys()) listOf("test-keys") else emptyList())
        return if (signs.isEmpty()) "not rooted" else signs.joinToString(",")
    }
}
