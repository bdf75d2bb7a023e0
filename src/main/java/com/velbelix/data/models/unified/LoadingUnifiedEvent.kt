package com.velbelix.data.models.unified

/**
 * Used to indicate that loading a UnifiedEvent list is in progress
 * and has not finished yet.
 */
class LoadingUnifiedEvent : UnifiedEvent()
