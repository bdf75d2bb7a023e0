package com.velbelix.data.models.datum

/**
 * Carried as received; the app reads none of its fields.
 */
class TrendingLive
