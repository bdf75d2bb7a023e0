/*
 * Supplies persistence controllers through the same PersistenceContext contract as
 * DefaultPersistenceContext, but for a smaller set of nine interfaces, with mock implementations
 * for seven of them. GuideFilters and LiveFilter controllers resolve to the same implementations
 * the default context returns, so their behaviour is not replaced. Lookup is by exact Class
 * equality with an unchecked cast. Because initialize does nothing, there is no call order to
 * follow.
 */
package com.velbelix.persistence.context

import com.velbelix.persistence.controller.AegisPersistenceController
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.controller.DevSettingsPersistenceController
import com.velbelix.persistence.controller.GuideFiltersPersistenceController
import com.velbelix.persistence.controller.LiveFilterPersistenceController
import com.velbelix.persistence.controller.ParentalControlsPersistenceController
import com.velbelix.persistence.controller.PlaybackPersistenceController
import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.controller.impl.GuideFiltersPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.LiveFilterPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.MockAegisPersistenceController
import com.velbelix.persistence.controller.impl.MockCapabilitiesPersistenceController
import com.velbelix.persistence.controller.impl.MockDevSettingsPersistenceController
import com.velbelix.persistence.controller.impl.MockParentalControlsPersistenceController
import com.velbelix.persistence.controller.impl.MockPlaybackPersistenceController
import com.velbelix.persistence.controller.impl.MockRecentChannelsPersistenceController
import com.velbelix.persistence.controller.impl.MockStartupChannelPersistenceController

/**
 * Interfaces served only by DefaultPersistenceContext, such as AccountPersistenceController or
 * LoginPersistenceController, throw here, so code run against this context must request only the
 * nine listed below.
 */
object MockPersistenceContext : PersistenceContext {

    /**
     * storeLocation is ignored and no state is created.
     */
    override fun initialize(storeLocation: String) {}

    @Suppress("UNCHECKED_CAST")
    override fun <T> getController(type: Class<T>): T {
        return when(type) {
            ParentalControlsPersistenceController::class.java -> {
                MockParentalControlsPersistenceController
            }
            CapabilitiesPersistenceController::class.java -> {
                MockCapabilitiesPersistenceController
            }
            AegisPersistenceController::class.java -> {
                MockAegisPersistenceController
            }
            RecentChannelsPersistenceController::class.java -> {
                MockRecentChannelsPersistenceController
            }
            PlaybackPersistenceController::class.java -> {
                MockPlaybackPersistenceController
            }
            StartupChannelPersistenceController::class.java -> {
                MockStartupChannelPersistenceController
            }
            DevSettingsPersistenceController::class.java -> {
                MockDevSettingsPersistenceController
            }
            // Not a mock: this returns the same reference DefaultPersistenceContext does for guide
            // filters.
            GuideFiltersPersistenceController::class.java -> {
                GuideFiltersPersistenceControllerImpl
            }
            LiveFilterPersistenceController::class.java -> {
                LiveFilterPersistenceControllerImpl
            }
            else -> {
                // The message includes the requested type's simple name, for example "Controller
                // AccountPersistenceController is not defined".
                throw Exception("Controller ${type.simpleName} is not defined")
            }
        } as T
    }
}
