package com.velbelix.data.models.unified

import java.io.Serializable

/**
 * It is a data class containing a hashtag, enhanced image
 * URI/URLs and a trailer event.
 */
data class EnhancedMetaData(
    val hashtag: String?,
    val logoImageUri: String?,
    val backplateImageUri: String?,
    val networkImageUri: String?,
    val trailerEvent: UnifiedEvent?
) : Serializable
