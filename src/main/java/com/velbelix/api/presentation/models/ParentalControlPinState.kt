/*
 * Outcomes of checking a parental control PIN, including an unset PIN and errors.
 */
package com.velbelix.api.presentation.models

enum class ParentalControlPinState {
    PIN_CORRECT,
    PIN_INCORRECT,
    PIN_NOT_SET,
    ERROR
}
