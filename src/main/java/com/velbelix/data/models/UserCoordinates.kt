package com.velbelix.data.models

/**
 * The device's last known position; null while unknown.
 */
class UserCoordinates {
    var latitude: Double? = null
    var longitude: Double? = null
}
