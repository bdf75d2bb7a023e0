package com.velbelix.data.models

/**
 * How the wait between retries grows: the same each time, or by one step per attempt.
 */
enum class BackOffStrategy {
    CONSTANT,
    LINEAR
}
