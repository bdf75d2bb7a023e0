package com.velbelix.api.controllers

import com.velbelix.data.models.unified.UnifiedEvent

interface AutoPlayController {
    /**
     * Finds the episode that follows [currentEvent] and saves it as the player's next episode.
     */
    fun extractAndSaveNext(currentEvent: UnifiedEvent?)
}
