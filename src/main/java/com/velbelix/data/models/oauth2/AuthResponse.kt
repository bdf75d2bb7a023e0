package com.velbelix.data.models.oauth2

/**
 * Answer of an OAuth 2 authorization request; code is the authorization code.
 */
data class AuthResponse(val code: String?)
