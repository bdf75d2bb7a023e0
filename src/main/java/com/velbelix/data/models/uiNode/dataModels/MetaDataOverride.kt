package com.velbelix.data.models.uiNode.dataModels

/**
 * Texts that replace the ones of the content a node shows; a matchup names its two teams.
 */
data class MetaDataOverride(
    val title: StyledText?,
    val eyebrow: StyledText?,
    val subHeader: StyledText?,
    val description: StyledText?,
    val teams: Teams?
) {
    /** textColor is #AARRGGBB. */
    data class StyledText(val text: String?, val textColor: String?)

    data class Teams(val teamLeft: Team?, val teamRight: Team?)

    data class Team(val name: StyledText?, val city: StyledText?)
}
