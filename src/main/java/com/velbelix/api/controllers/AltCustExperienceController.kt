package com.velbelix.api.controllers

import com.velbelix.api.presentation.AltCustExpTrigger
import okhttp3.Response

interface AltCustExperienceController {
    fun checkForAltCustExp(response: Response)
    fun handleStatusChange(status: AltCustExpTrigger)
    fun isInAltCustExpBeforeGracePeriod(): Boolean
    fun trackEnd()
}
