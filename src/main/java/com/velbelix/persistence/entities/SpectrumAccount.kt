/*
 * Mutable holder for an account's auth tokens and its profile and enterprise details, with a
 * lookup that turns a stored origin string back into a token origin.
 */
package com.velbelix.persistence.entities

class SpectrumAccount {
    var tokenOrigin: TokenOriginType? = null
    var authReportingId: String? = null
    var authToken: String? = null
    var authTokenSecret: String? = null
    /**
     * Expiry in milliseconds; 0 until set.
     */
    var oauthTokenExpirationMsec: Long = 0
    var refreshToken: String? = null
    var trustedAuthId: String? = null

    var username: String = ""
    var userIdHash: String = ""
    var acceptedEula = AcceptedEula()
    var communityName: String? = null
    var accountClassification: String? = null
    var accountType: String = ""
    var enterpriseAccountName: String? = null
    var enterpriseSupportName: String? = null
    var enterpriseSupportEmail: String? = null
    var enterpriseSupportPhone: String? = null
    var deviceVerifier: String? = null
    var enterpriseLogo: String? = null

    enum class TokenOriginType(val value: String) {
        PiLegacy("PiLegacy"),
        PiNxt("PiNxt"),
    }

    companion object {
        /**
         * Maps each constant's value string to the constant, built once.
         */
        private val tokenOriginMap =  TokenOriginType.values().associateBy(TokenOriginType::value)
        /**
         * Case-sensitive and returns null on no match: "PiNxt" gives PiNxt, "pinxt" gives null.
         */
        fun tokenOriginFromString(type: String) = tokenOriginMap[type]
    }
}
