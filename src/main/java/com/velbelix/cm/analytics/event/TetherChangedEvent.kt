/*
 * Records a tether change carrying the number of connected hosts.
 */
package com.velbelix.cm.analytics.event

import kotlin.jvm.JvmField

class TetherChangedEvent(hosts: Int) : GenericEvent("TetherChanged") {
    /**
     * Exposed as a plain Java field.
     */
    @JvmField
    val hostCount: Int

    init {
        hostCount = hosts
    }
}
