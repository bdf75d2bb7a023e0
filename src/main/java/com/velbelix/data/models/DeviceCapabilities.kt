package com.velbelix.data.models

/**
 * Carried as received; the app reads none of its fields.
 */
class DeviceCapabilities
