/*
 * Links each subscription filter to its display label, and resolves a label back to its filter
 * through a lookup map that the companion object builds once when the class is initialized,
 * falling back to ALL.
 */
package com.velbelix.api.presentation.models

enum class SubscriptionFilterType(val filterName: String) {
    ALL("All Channels"),
    ENTITLED("Subscribed"),
    AVAILABLE_IN_APP("Watch Now");

    companion object {
        private val map = mutableMapOf<String, SubscriptionFilterType>()

        init {
            SubscriptionFilterType.values().forEach {
                map[it.filterName] = it
            }
        }

        fun getSubscriptionFilterType(filterName: String?): SubscriptionFilterType {
            return when {
                // Null or empty names, and any name that no label matches, resolve to ALL.
                filterName == null || filterName.isEmpty() -> ALL
                else -> return map[filterName] ?: ALL
            }
        }
    }
}
