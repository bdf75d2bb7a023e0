package com.velbelix.data.models.oauth2

/**
 * The code a user enters on a second screen to sign this device in.
 */
data class RendezvousResponse(val rendezvousCode: String?)
