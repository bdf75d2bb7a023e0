package com.velbelix.api.presentation

/**
 * The answer to a runtime permission request, as the activity received it.
 */
class RequestPermissionResult(val permissions: Array<String>, val grantResults: IntArray)
