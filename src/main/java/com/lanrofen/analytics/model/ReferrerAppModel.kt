/*
 * Immutable set of six optional strings; each defaults to null, so callers can pass any subset by
 * name.
 */
package com.lanrofen.analytics.model

data class ReferrerAppModel(
        val instanceLink: String? = null,
        val instanceLocation: String? = null,
        val instanceCampaignId: String? = null,
        val referrerAppName: String? = null,
        val referrerAppType: String? = null,
        val referrerAppVisitId: String? = null
)
