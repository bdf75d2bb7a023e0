/*
 * Supplies client parameters: build type, device type and several client types, mostly as
 * overridable defaults. Implementers must provide only clientType. The other properties derive
 * from clientType or from PresentationFactory data, or they return null.
 */
package com.velbelix.api.controllers

import com.velbelix.api.presentation.PresentationFactory

interface TdcsParamsController {
    /**
     * Automation is checked before debug, so when both flags are true the result is
     * "debugAutomation"; with neither flag set it is "release".
     */
    val buildType: String
        get() {
            return if (PresentationFactory.getApplicationPresentationData().isAutomation) {
                "debugAutomation"
            } else if (PresentationFactory.getApplicationPresentationData().isDebug) {
                "debug"
            } else "release"
        }
    val appType: String?
        get() = null
    /**
     * Has no default; authClientType and chromecastAuthClientType return it unless they are
     * overridden.
     */
    val clientType: String

    val authClientType: String
        get() = clientType

    /**
     * Joins manufacturer and model with one space, so "Maker" and "X1" give "Maker X1".
     */
    val deviceType: String
        get() = PresentationFactory.getApplicationPresentationData().manufacturer + " " + PresentationFactory.getApplicationPresentationData().model
    val quantumDeviceType: String?
        get() = null
    val technologyType: String?
        get() = null

    val chromecastAuthClientType: String
        get() = clientType

    /**
     * Candidate values for the properties above; CLIENT_TYPE_STVA_ANDROID_TV and
     * AUTH_CLIENT_TYPE_STVA_ANDROID_TV hold the same string.
     */
    companion object {
        const val CLIENT_TYPE_STVA_MOBILE = "ONEAPP-ANDROID"
        const val CLIENT_TYPE_STVA_MOBILE_PINXT = "stva-android"
        const val CLIENT_TYPE_STVA_ANDROID_TV = "ONEAPP-ANDROIDTV"
        const val AUTH_CLIENT_TYPE_STVA_ANDROID_TV = "ONEAPP-ANDROIDTV"
        const val CLIENT_TYPE_SPECU_MOBILE = "specu-android"
        const val CLIENT_TYPE_TVSA_MOBILE = "tvsa-android"
        const val CHROMECAST_CLIENT_TYPE_SPECU_MOBILE = "specu-chromecast"
        const val CHROMECAST_CLIENT_TYPE_STVA_MOBILE = "stva-chromecast"
        const val CHROMECAST_CLIENT_TYPE_TVSA_MOBILE = "tvsa-chromecast"
        const val APP_TYPE_STVA_ANDROID_TV = "AndroidTV"
        const val APP_TYPE_STVA_FIRE_TV = "FireTV"
        const val AUTH_CLIENT_TYPE_STVA_FIRE_TV = "ONEAPP-FIRETV"
        const val TECHNOLOGY_TYPE_STVA_ANDROID_TV = "AndroidTV"
        const val TECHNOLOGY_TYPE_STVA_FIRE_TV = "FireOS"
        const val QUANTUM_DEVICE_TYPE_ANDROID_TV = "androidTV"
        const val QUANTUM_DEVICE_TYPE_FIRE_TV = "fireTV"
    }
}
