package com.quaradex.android.service.rdvr2.model

/**
 * The DVR requests of the app answer with the data layer's response.
 */
typealias RdvrResponse = com.velbelix.data.models.RdvrResponse
