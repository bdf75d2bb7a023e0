package com.velbelix.data.services.apiconfig

/**
 * Answers of the api config service: a new config, or none because the app's one is current.
 */
enum class API_CONFIG_RESPONSE_CODE(val code: Int) {
    SUCCESS(200),
    NO_CHANGE_REQUIRED(304)
}
