package com.lanrofen.analytics.definitions.select

enum class UserPreferenceCategory(val value: String) {
    CLEAR_HISTORY("clearHistory"),
    NETWORKS_BLOCKED("networksBlocked"),
    RATINGS_BLOCKED("ratingsBlocked")
}
