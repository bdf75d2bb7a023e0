package com.velbelix.data.models.sports

/**
 * A game on live TV: the program and the channels (TMS guide ids) that show it.
 */
data class GameSchedule(
    val tmsProgramId: String? = null,
    val tmsGuideIds: List<String> = emptyList(),
    val leagueId: String? = null,
    val hasSportsExperience: Boolean? = null
)
