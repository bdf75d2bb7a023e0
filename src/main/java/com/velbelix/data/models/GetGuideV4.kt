package com.velbelix.data.models

/**
 * Guide v4 settings: whether the POST form is used, the hours fetched per request and how many
 * channels one request may name.
 */
data class GetGuideV4(
    val useGetGuideV4: Boolean = false,
    val periodDurationInHours: Int = 6,
    val maxTmsGuideIdsPerCall: Int = 100
)
