package com.velbelix.data.models.settings

data class SportsShelfSettings(val enabled: Boolean = false)
