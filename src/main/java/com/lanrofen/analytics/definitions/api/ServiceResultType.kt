/*
 * Gives a service call's outcome as one lowercase string: success, failure, timeout or cancelled.
 */
package com.lanrofen.analytics.definitions.api

enum class ServiceResultType(val value: String) {
    SUCCESS("success"),
    FAILURE("failure"),
    TIMEOUT("timeout"),
    CANCELLED("cancelled")
}
