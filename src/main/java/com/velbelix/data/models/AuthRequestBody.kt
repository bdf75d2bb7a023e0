package com.velbelix.data.models

/**
 * Body of a university (SpecU) sign-in: the school's single-sign-on token, the client type and
 * the device.
 */
data class AuthRequestBody(val tssoToken: String?, val clientType: String?, val deviceId: String)
