/*
 * Kinds of recording list: scheduled, completed, or grouped by series.
 */
package com.velbelix.api.presentation.models

enum class RecordingListType {
    SCHEDULED,
    COMPLETED,
    SERIES
}
