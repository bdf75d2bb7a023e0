package com.velbelix.api.controllers

import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * metaDataApiSource may be null, and success arrives as Any, so callers must check the type they
 * receive.
 */
interface UiNodeFetchController {
    /**
     * Fetches the content described by [metaDataApiSource] and reports the result
     * through [onSuccess] or [onFailure].
     */
    fun fetch(
            metaDataApiSource: MetaDataApiSource?,
            onSuccess: (Any?) -> Unit,
            onFailure: () -> Unit
    )

    /**
     * onFailure carries no error detail, so callers cannot tell one failure cause from another.
     */
    fun fetchEventFromMedia(media : Media, onSuccess: (UnifiedEvent?) -> Unit, onFailure: () -> Unit)
}
