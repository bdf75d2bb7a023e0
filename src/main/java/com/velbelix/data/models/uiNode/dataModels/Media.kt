package com.velbelix.data.models.uiNode.dataModels

/**
 * The content a banner plays or opens: an event (by program or provider asset id), a series or
 * a channel (service).
 */
data class Media(
    val type: MediaType?,
    val tmsProgramId: String?,
    val providerAssetId: String?,
    val tmsSeriesId: String?,
    val tmsGuideIds: List<String>?
)
