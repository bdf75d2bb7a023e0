/*
 * Lists the kinds of stream error as plain constants, with NONE and UNKNOWN kept as separate
 * values.
 */
package com.velbelix.data.models.streaming

enum class StreamErrorType {
    BLOCKED_DRM,
    BLOCKED_OOH,
    BLOCKED_OOH_DEFAULT_LOCATION,
    UNKNOWN,
    IS_USA_ONLY,
    UNENTITLED,
    FREE_PREVIEW_ENDED,
    PARENTAL_CONTROLS,
    TOO_MANY_SESSIONS,
    BLOCKED_OO_MARKET,
    DLC_REQUIRED,
    ONLY_DAI_SUPPORTED,
    NONE
}
