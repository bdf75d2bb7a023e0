package com.velbelix.data.models

/**
 * A DRM encryption scheme a stream request may name; the app names none itself.
 */
enum class DrmEncoding
