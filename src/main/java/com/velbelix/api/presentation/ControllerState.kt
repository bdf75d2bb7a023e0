/*
 * The Cast controller takes one of two presentation states, MINI or EXPANDED.
 */
package com.velbelix.api.presentation

public enum class ControllerState {
    MINI,
    EXPANDED,
}
