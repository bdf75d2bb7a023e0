/*
 * Names the two cDVR contexts, recorded and scheduled, each paired with a lowercase string.
 */
package com.velbelix.data.models

enum class CdvrContextType(val type: String) {
    RECORDED("recorded"),
    SCHEDULED("scheduled")
}
