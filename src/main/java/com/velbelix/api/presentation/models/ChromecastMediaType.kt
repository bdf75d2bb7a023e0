package com.velbelix.api.presentation.models

/**
 * What kind of media is cast, for the receiver's metadata.
 */
enum class ChromecastMediaType {
    MOVIE,
    SHOW,
    OTHER
}
