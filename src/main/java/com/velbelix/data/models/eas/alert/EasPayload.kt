package com.velbelix.data.models.eas.alert

/**
 * An emergency alert (EAS/EAN) as the notification socket delivers it, in the form of a CAP alert.
 */
data class EasPayload(val info: Info? = null)

data class Info(
    val eventCode: EventCode? = null,
    val headline: String? = null,
    val description: String? = null,
    val parameter: List<Parameter>? = null,
    val resource: List<Resource>? = null
)

data class EventCode(val valueName: String? = null, val value: String? = null)

data class Parameter(val valueName: String? = null, val value: String? = null)

/**
 * A media file of the alert (its audio or video).
 */
data class Resource(val mimeType: String? = null, val uri: String = "")
