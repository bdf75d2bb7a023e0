/*
 * Reports whether a filter succeeded or matched no channels.
 */
package com.velbelix.api.presentation.models

enum class FilterResult {
    Success,
    FailureNoChannelsMatchFilter
}
