package com.velbelix.common.util

import androidx.annotation.StringRes
import com.velbelix.api.extensions.getString

object StringUtil {
    /**
     * The season and episode numbers put in [template], followed by the episode title; without
     * numbers only the title.
     */
    fun getFormattedStringForSeasonAndEpisode(seasonNumber: String, episodeNumber: String, @StringRes template: Int, episodeTitle: String?): String {
        if (seasonNumber.isEmpty() && episodeNumber.isEmpty()) return episodeTitle.orEmpty()
        return listOf(getString(template, seasonNumber, episodeNumber), episodeTitle.orEmpty()).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
