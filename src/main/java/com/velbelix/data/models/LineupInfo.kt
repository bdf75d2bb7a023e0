package com.velbelix.data.models

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * The channel lineup of a user without a set-top box: market (division), lineup and VOD ids.
 */
data class LineupInfo(val market: String?, val lineupId: String?, val vodId: String?) : GsonMappedWithToString()
