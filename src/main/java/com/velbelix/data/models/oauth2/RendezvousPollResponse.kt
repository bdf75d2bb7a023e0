package com.velbelix.data.models.oauth2

/**
 * The authorization code, once the user has entered the rendezvous code; null until then.
 */
data class RendezvousPollResponse(val authCode: String?)
