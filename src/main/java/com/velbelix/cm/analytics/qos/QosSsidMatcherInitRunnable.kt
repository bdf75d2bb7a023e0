package com.velbelix.cm.analytics.qos

import android.content.res.AssetManager
import android.content.res.Resources
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.util.StringMatcher
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Loads the qosSsidList.txt asset into the shared SSID matcher used by the QosManager.
 * Lines ending in ".*" are added as prefixes, all other lines as exact SSIDs.
 */
class QosSsidMatcherInitRunnable(private val resources: Resources) : Runnable {
    /**
     * After one successful load, later runs return at once. After an IOException the matcher stays
     * null, so a later run retries.
     */
    override fun run() {
        // We have already loaded this file before so no need to reload
        if (ssidStringMatcher != null) {
            return
        }
        val matcher = StringMatcher()
        val assetManager = resources.assets
        try {
            // use closes the asset stream even when reading throws.
            assetManager.open(SSID_LIST_FILENAME, AssetManager.ACCESS_BUFFER).use { inputStream ->
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                var pattern: String?
                do {
                    pattern = bufferedReader.readLine() // returns a string that contains a pattern of ssids
                    if (pattern != null) {
                        // For example, "Guest.*" is added as the prefix "Guest" and "Home" as an
                        // exact SSID. No other pattern syntax is interpreted.
                        if (pattern.endsWith(".*")) {
                            pattern = pattern.substring(0, pattern.length - 2)
                            matcher.addPrefix(pattern)
                        } else {
                            matcher.add(pattern)
                        }
                    }
                } while (pattern != null)
                // Share the matcher only once the whole list has been loaded.
                ssidStringMatcher = matcher
            }
        } catch (e: IOException) {
            ErrorEvent.w("Internal exception", "Failed to load Qos SSID list", "", e)
        }
    }

    companion object {
        const val SSID_LIST_FILENAME = "qosSsidList.txt"
        /**
         * This is null until the full list has loaded.
         */
        @Volatile
        var ssidStringMatcher: StringMatcher? = null
    }
}
