/*
 * Chooses whether a recording covers only new episodes or all episodes.
 */
package com.velbelix.api.presentation.models

enum class RecordingEpisodeType {
    NEW_ONLY,
    ALL
}
