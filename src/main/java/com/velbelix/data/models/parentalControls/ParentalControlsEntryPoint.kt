package com.velbelix.data.models.parentalControls

/**
 * The parental controls of the account: the PIN that unlocks blocked content (empty when none).
 */
data class ParentalControlsEntryPoint(val pin: String?)
