package com.quaradex.camp.common

/**
 * contentId, licenseUrl and drmToken have no defaults, so callers must pass each one explicitly,
 * even when it is null.
 */
class CampLicenseConfiguration(
        val contentId: String?,
        val licenseUrl: String?,
        val forceProvidedLicenseUrl: Boolean = false,
        val sessionKeepAlive: Boolean = true,
        val multiKeyDrm: Boolean = false,
        val licenseRequestMaxDelayMs : Long = 0,
        val maxSavedLicenses : Int = 0,
        val drmToken: String?,
        val drmTokenCallback: DrmTokenCallback? = null
) {

    interface DrmTokenCallback {
        /**
         * Called when an updated DRM token is requested by the player.
         *
         * @return The refreshed DRM token or null.
         */
        fun refreshDrmToken() : String?
    }
}
