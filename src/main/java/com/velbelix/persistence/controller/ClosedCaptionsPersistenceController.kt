package com.velbelix.persistence.controller

interface ClosedCaptionsPersistenceController {
    /** Null until the user has chosen. */
    var closedCaptionsEnabled: Boolean?
}
