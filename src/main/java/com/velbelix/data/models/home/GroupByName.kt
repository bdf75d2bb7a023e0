/*
 * Keys a GroupBy can name, read by Gson from leagueId, tmsGuideId and networkId.
 */
package com.velbelix.data.models.home

import com.google.gson.annotations.SerializedName

enum class GroupByName {
    @SerializedName(value = "leagueId")
    LeagueId,
    @SerializedName(value = "tmsGuideId")
    TmsGuideId,
    @SerializedName(value = "networkId")
    NetworkId
}
