package com.velbelix.data.models

/**
 * The EULA in force (settings eulaAndroid / eulaKindle); a user must have accepted this version.
 */
data class CurrentEula(val url: String?, val version: Double)
