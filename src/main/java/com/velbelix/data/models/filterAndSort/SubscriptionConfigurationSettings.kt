package com.velbelix.data.models.filterAndSort

/**
 * The subscription filters of the guide offered by the settings, by name.
 */
data class SubscriptionConfigurationSettings(val filter: OptionList?)
