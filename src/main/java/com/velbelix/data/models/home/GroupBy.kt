/*
 * Grouping rule: a required name, with an optional context and a nullable values list.
 */
package com.velbelix.data.models.home

data class GroupBy(
    val context: String? = null,
    val name: GroupByName,
    val values: List<String>?
)
