/*
 * Holds a list of SwimLane entries together with an integer version.
 */
package com.velbelix.data.models.home

data class HomeConfig(
    val homeConfig: List<SwimLane>,
    val version: Int
)
