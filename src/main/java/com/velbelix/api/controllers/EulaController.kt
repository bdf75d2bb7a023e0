package com.velbelix.api.controllers

import com.velbelix.persistence.entities.AcceptedEula

interface EulaController {
    val eulaAccepted: Boolean
    /**
     * The EULA that the user accepted last.
     */
    val eulaSettings: AcceptedEula
    fun setEulaAccepted()
}
