package com.velbelix.api.controllers

interface LineupController {
    /**
     * Fetches the lineup of the account into the lineup presentation data.
     */
    fun getLineupData()
}
