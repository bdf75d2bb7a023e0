package com.velbelix.data.models

/**
 * How the user signs in: with the stored session, with the device verifier, or automatically
 * (in home, by the network).
 */
enum class LoginType {
    RESUME_SESSION,
    DEVICE_VERIFIER,
    AUTO_ACCESS
}
