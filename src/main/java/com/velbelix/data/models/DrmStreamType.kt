package com.velbelix.data.models

/**
 * The streaming format of protected streams.
 */
enum class DrmStreamType {
    DASH
}
