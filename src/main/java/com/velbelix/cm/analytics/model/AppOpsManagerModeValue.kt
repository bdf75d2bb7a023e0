/*
 * Holds two app-ops mode integers, each starting at -1 until a caller assigns one.
 */
package com.velbelix.cm.analytics.model

class AppOpsManagerModeValue {
    var locationModeValue: Int = INVALID_MODE_VALUE
    var readPhoneStateModeValue: Int = INVALID_MODE_VALUE

    companion object {
        private const val INVALID_MODE_VALUE = -1
    }
}
