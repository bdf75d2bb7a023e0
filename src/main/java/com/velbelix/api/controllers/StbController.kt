package com.velbelix.api.controllers

import com.velbelix.data.models.stb.Stb

interface StbController {
    /**
     * Fetches the set-top boxes of the account into the STB presentation data.
     */
    fun getStbRoot()
    fun canTuneLinear(): Boolean
    fun canTuneVod(): Boolean
    fun getGuideDaysAvailable(): Int
    fun getTunableSTBList(includeDefault: Boolean): List<Stb>
    fun isLegacyCharterCustomer(): Boolean
    fun resetState()
    fun blockingPingStb(responseCode: Int, stb: Stb?)
}
