package com.velbelix.api.presentation

/**
 * The state of the media on the cast receiver.
 */
enum class RemoteMediaState {
    NO_MEDIA
}
