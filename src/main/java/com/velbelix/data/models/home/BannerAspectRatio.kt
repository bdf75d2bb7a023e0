/*
 * Banner layout kinds, each keyed by a value string and paired with a fixed aspect ratio in
 * aspectRatio.
 */
package com.velbelix.data.models.home

enum class BannerAspectRatio(val value: String) {
    PHONE("phone"),
    TABLET("tablet"),
    TABLET_7IN("tablet_7in");

    companion object {
        private const val ASPECT_RATIO_PHONE = 0.890625f
        private const val ASPECT_RATIO_TABLET = 3.724138f
        private const val ASPECT_RATIO_TABLET_7IN = 2.586207f
        const val ASPECT_RATIO_DEFAULT = 1.0f

        private val map = BannerAspectRatio.values().associateBy { it.value }
        val aspectRatio = mapOf(
            PHONE to ASPECT_RATIO_PHONE,
            TABLET to ASPECT_RATIO_TABLET,
            TABLET_7IN to ASPECT_RATIO_TABLET_7IN
        )

        /**
         * Looks up by value, so "tablet_7in" gives TABLET_7IN and any unknown string gives null.
         */
        fun fromString(type: String) = map[type]
    }
}
