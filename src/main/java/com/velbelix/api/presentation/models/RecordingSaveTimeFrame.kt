/*
 * How long a recording is kept: until space is needed, or for 365 days.
 */
package com.velbelix.api.presentation.models

enum class RecordingSaveTimeFrame {
    SAVE_UNTIL_SPACE_NEEDED,
    SAVE_FOR_365_DAYS
}
