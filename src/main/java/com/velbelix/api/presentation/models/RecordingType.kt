/*
 * Enum with two constants, SERIES and EPISODE, naming the recording kinds.
 */
package com.velbelix.api.presentation.models

enum class RecordingType{
    SERIES, EPISODE
}
