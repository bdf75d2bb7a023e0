package com.velbelix.api.presentation.models

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata

/**
 * UI layer representation and manipulation of Chromecast Metadata
 *
 * @property metadata The metadata object received from Chromecast application manager
 */
class ChromecastMetadata(
    private val metadata: MediaMetadata
) {

    /**
     * The title of the Chromecast playable item
     */
    var title: String
        get() = metadata.getString(MediaMetadata.KEY_TITLE).orEmpty()
        set(value) = metadata.putString(MediaMetadata.KEY_TITLE, value)

    /**
     * The Url to the images assigned for the Chromecast playable item
     */
    val image: Uri?
        get() = metadata.images.firstOrNull()?.url

    /**
     * The series title of the Chromecast playable item (for Chromecast Supported Content)
     */
    var seriesTitle: String
        get() = metadata.getString(MediaMetadata.KEY_SERIES_TITLE).orEmpty()
            .takeIf { !it.isBlank() } ?: fallbackSeriesTitle
        set(value) {
            // Writes the fallback too, so the getter still returns this value if the standard
            // series title key is later blank or removed.
            metadata.putString(MediaMetadata.KEY_SERIES_TITLE, value)
            fallbackSeriesTitle = value
        }

    /**
     * The content rating of the Chromecast Movie Content
     */
    var movieRating: String
        get() = metadata.getString(KEY_MOVIE_RATING).orEmpty()
        set(value) = metadata.putString(KEY_MOVIE_RATING, value)

    /**
     * The season number of the Chromecast Series Content
     */
    var seriesSeasonNumber: Int
        get() = metadata.getInt(MediaMetadata.KEY_SEASON_NUMBER).takeIf { it > 0 } ?: fallbackSeriesSeasonNumber
        set(value) {
            // Mirrored to the fallback key; the getter uses it whenever the standard season value
            // is 0 or less.
            metadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, value)
            fallbackSeriesSeasonNumber = value
        }

    /**
     * The episode number of the Chromecast Series Content
     */
    var seriesEpisodeNumber: Int
        get() = metadata.getInt(MediaMetadata.KEY_EPISODE_NUMBER).takeIf { it > 0 } ?: fallbackSeriesEpisodeNumber
        set(value) {
            // Same mirroring as the season number: the fallback answers when the episode key holds
            // 0 or less.
            metadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, value)
            fallbackSeriesEpisodeNumber = value
        }

    /**
     * The release year of the Chromecast Movie Content
     */
    var movieReleaseYear: Int
        get() = metadata.getString(KEY_MOVIE_RELEASE_YEAR).orEmpty().toIntOrNull() ?: 0
        set(value) = metadata.putString(KEY_MOVIE_RELEASE_YEAR, value.toString())

    /**
     * The start time of the Chromecast Live Content in Epoch Milliseconds
     */
    var liveStartTimeEpochMs: Long
        get() = metadata.getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME)
        set(value) { metadata.putTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME, value) }

    /**
     * The duration of the Chromecast Live Content
     */
    var liveDurationMs: Long
        get() = metadata.getTimeMillis(MediaMetadata.KEY_SECTION_DURATION)
        set(value) { metadata.putTimeMillis(MediaMetadata.KEY_SECTION_DURATION, value) }

    /**
     * Media Type (SHOW, MOVIE, OTHER) obtained from the content fields
     */
    val mediaType: ChromecastMediaType
        get() = when {
            // Release year is checked first, so an item with both a year and an episode number is
            // MOVIE; 0 in all three gives OTHER.
            movieReleaseYear != 0 -> ChromecastMediaType.MOVIE
            seriesEpisodeNumber != 0 ||
                    seriesSeasonNumber != 0 -> ChromecastMediaType.SHOW
            else -> ChromecastMediaType.OTHER
        }

    /**
     * Fallback SeriesTitle to use in case the series title in MediaMetadata is missing or blank
     */
    private var fallbackSeriesTitle: String
        get() = metadata.getString(FALLBACK_SERIES_TITLE).orEmpty()
        set(value) = metadata.putString(FALLBACK_SERIES_TITLE, value)

    /**
     * Fallback Series Season Number to use in case the season number in MediaMetadata is not positive
     */
    private var fallbackSeriesSeasonNumber: Int
        get() = metadata.getInt(FALLBACK_SEASON_NUMBER)
        set(value) = metadata.putInt(FALLBACK_SEASON_NUMBER, value)

    /**
     * Fallback Series Episode Number to use in case the episode number in MediaMetadata is not positive
     */
    private var fallbackSeriesEpisodeNumber: Int
        get() = metadata.getInt(FALLBACK_EPISODE_NUMBER)
        set(value) = metadata.putInt(FALLBACK_EPISODE_NUMBER, value)

    /**
     * Custom keys, kept in the same metadata object as the standard MediaMetadata fields.
     */
    companion object {
        private const val KEY_MOVIE_RATING = "contentRating"
        // Release year is stored as a string; a missing or non-numeric value reads as 0.
        private const val KEY_MOVIE_RELEASE_YEAR = "releaseYear"
        private const val FALLBACK_SERIES_TITLE = "fallbackSeriesTitle"
        private const val FALLBACK_SEASON_NUMBER = "fallbackSeasonNumber"
        private const val FALLBACK_EPISODE_NUMBER = "fallbackEpisodeNumber"
    }
}
