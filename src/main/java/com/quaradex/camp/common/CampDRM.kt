package com.quaradex.camp.common

/**
 * CampDRM groups the DRM settings, including the license configuration [licenseConfig].
 * All flags default to false.
 */
data class CampDRM(
        val licenseConfig : CampLicenseConfiguration,
        val playClearSampleWithoutKeys : Boolean = false,
        val forceL3Security : Boolean = false,
        val forceDrmCertProvisioning : Boolean = false,
        val forceCenc : Boolean = false,
        val secureSurface: Boolean = false,
        // Whether an override DRM URL should be used.
        val useOverrideDrmUrl : Boolean = false
)
