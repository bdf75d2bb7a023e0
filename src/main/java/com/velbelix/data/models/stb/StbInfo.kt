package com.velbelix.data.models.stb

import java.util.TimeZone

/**
 * The account's set-top boxes and where they are served from.
 */
data class StbInfo(
    val setTopBoxes: List<Stb> = emptyList(),
    val masDivision: String? = null,
    val lineupId: String? = null,
    val vodId: String? = null,
    val timeZone: TimeZone = TimeZone.getDefault()
)
