/*
 * Immutable value holder for content and referrer-app details sent with cast playback, with
 * data-class equality and copy.
 */
package com.lanrofen.analytics.model.chromecast

import com.lanrofen.analytics.definitions.playback.ContentClass
import com.lanrofen.analytics.definitions.playback.ContentFormat

/**
 * The two tms ids are the only nullable fields, and expirationDate defaults to 0L.
 */
data class SenderData(
    val contentIdentifier: String,
    val referrerAppType: String,
    val referrerAppName: String,
    val referrerAppVisitId: String,
    val referrerAppIsActive: Boolean,
    val tmsProgramId: String?,
    val tmsSeriesId: String?,
    val contentFormat: ContentFormat,
    val contentClass: ContentClass,
    val closedCaptioningCapable: Boolean,
    val expirationDate: Long = 0L) {
}
