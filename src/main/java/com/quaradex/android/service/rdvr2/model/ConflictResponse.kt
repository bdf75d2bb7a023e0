package com.quaradex.android.service.rdvr2.model

/**
 * The DVR requests of the app answer with the data layer's conflict response.
 */
typealias ConflictResponse = com.velbelix.data.models.ConflictResponse
