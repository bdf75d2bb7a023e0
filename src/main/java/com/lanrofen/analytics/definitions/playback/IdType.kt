/*
 * Identifier kinds; value defaults to an empty string, so TMS has none.
 */
package com.lanrofen.analytics.definitions.playback

enum class IdType(val value: String = "") {
    TMS,
    UNIVERSITY_ID("universityId")
}
