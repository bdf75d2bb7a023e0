package com.velbelix.data.models.guide

/**
 * Body of a guide v4 POST: the channels whose shows are asked for.
 */
data class GuideRequestBody(val tmsGuideIds: List<String>)
