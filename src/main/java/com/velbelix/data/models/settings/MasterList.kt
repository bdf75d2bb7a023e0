package com.velbelix.data.models.settings

/**
 * A settings section the app carries through unchanged.
 */
class MasterList
