/*
 * Names each move of the player between display modes, each paired with the camelCase string it is
 * reported under. Not every pair of modes has an entry: the show card only moves to live TV, and
 * the on-demand player only swaps with picture-in-picture.
 */
package com.lanrofen.analytics.definitions.displayChange

enum class DisplayChangeOperation(val value: String) {
    FullscreenToLiveTv("fullscreenToLiveTv"),
    FullscreenToMiniPlayer("fullscreenToMiniPlayer"),
    FullscreenToPip("fullscreenToPip"),
    LiveTvToFullscreen("liveTvToFullscreen"),
    LiveTvToMiniPlayer("liveTvToMiniPlayer"),
    LiveTvToPip("liveTvToPip"),
    MiniPlayerToFullscreen("miniPlayerToFullscreen"),
    MiniPlayerToLiveTv("miniPlayerToLiveTv"),
    MiniPlayerToPip("miniPlayerToPip"),
    PipToFullscreen("pipToFullscreen"),
    PipToLiveTv("pipToLiveTv"),
    PipToMiniPlayer("pipToMiniPlayer"),
    ShowCardToLiveTv("showCardToLiveTv"),
    PlayerOnDemandToPip("playerOnDemandToPip"),
    PipToPlayerOnDemand("pipToPlayerOnDemand")
}
