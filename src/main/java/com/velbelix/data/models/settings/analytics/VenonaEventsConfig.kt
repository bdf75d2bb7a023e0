package com.velbelix.data.models.settings.analytics

/**
 * A settings section the app carries through unchanged.
 */
class VenonaEventsConfig
