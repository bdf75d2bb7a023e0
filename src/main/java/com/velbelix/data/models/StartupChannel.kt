/*
 * Holds a mutable startup-channel flag and override guide id list, empty by default.
 */
package com.velbelix.data.models

data class StartupChannel(
        var isStartupChannelEnabled: Boolean,
        var overrideTmsGuideIds: List<String> = ArrayList<String>()
)
