package com.velbelix.data.models

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * The user's current packages, as far as the app needs them: whether a free preview runs.
 */
data class CurrentPackages(val isFreePreviewActive: Boolean = false) : GsonMappedWithToString()
