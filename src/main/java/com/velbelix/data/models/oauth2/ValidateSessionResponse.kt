package com.velbelix.data.models.oauth2

/**
 * Answer of the session validation: the next action (null when the session is valid) and the
 * service's result code.
 */
data class ValidateSessionResponse(val nextAction: NextAction?, val resultCode: String?)
