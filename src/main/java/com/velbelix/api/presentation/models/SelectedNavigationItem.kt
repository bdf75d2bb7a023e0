/*
 * Enum of the five navigation items, HOME through DVR, that can be selected.
 */
package com.velbelix.api.presentation.models

enum class SelectedNavigationItem {
    HOME,
    LIVE,
    GUIDE,
    ON_DEMAND,
    DVR
}
