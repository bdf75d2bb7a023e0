/*
 * Maps a requested persistence controller interface to the implementation the app uses, behind the
 * PersistenceContext contract. A caller passes an interface's Class object to getController. That
 * method compares it against 24 known interfaces in one when expression and returns the matching
 * implementation, cast to the caller's type. No state is kept and initialize does nothing, so
 * getController can be called before initialize or without it. Any class not listed ends in an
 * exception, including an implementation class or a subtype of a listed interface.
 */
package com.velbelix.persistence.context

import com.velbelix.persistence.controller.AccountPersistenceController
import com.velbelix.persistence.controller.AegisPersistenceController
import com.velbelix.persistence.controller.Alto2PersistenceController
import com.velbelix.persistence.controller.AppRatingsPersistenceController
import com.velbelix.persistence.controller.CDVRPersistenceController
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.controller.ClosedCaptionsPersistenceController
import com.velbelix.persistence.controller.DevSettingsPersistenceController
import com.velbelix.persistence.controller.DevicePersistenceController
import com.velbelix.persistence.controller.GuideFiltersPersistenceController
import com.velbelix.persistence.controller.LiveAccessibilityPersistenceController
import com.velbelix.persistence.controller.LiveFilterPersistenceController
import com.velbelix.persistence.controller.LocationModalPersistenceController
import com.velbelix.persistence.controller.LoginPersistenceController
import com.velbelix.persistence.controller.MigrationPersistenceController
import com.velbelix.persistence.controller.ParentalControlsPersistenceController
import com.velbelix.persistence.controller.PlaybackPersistenceController
import com.velbelix.persistence.controller.PromotionsPersistenceController
import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.controller.ServiceResponseCachePersistenceController
import com.velbelix.persistence.controller.SpectrumNotificationDataPersistenceController
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.controller.TooltipPersistenceController
import com.velbelix.persistence.controller.UserMessagingPersistenceController
import com.velbelix.persistence.controller.impl.AegisPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.Alto2PersistenceControllerImpl
import com.velbelix.persistence.controller.impl.AppRatingsPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.CDVRPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.CapabilitiesPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.ClosedCaptionsPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.DefaultAccountPersistenceController
import com.velbelix.persistence.controller.impl.DefaultMigrationPersistenceController
import com.velbelix.persistence.controller.impl.DefaultParentalControlsPersistenceController
import com.velbelix.persistence.controller.impl.DevSettingsPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.DevicePersistenceControllerImpl
import com.velbelix.persistence.controller.impl.GuideFiltersPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.LiveAccessibilityPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.LiveFilterPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.LocationModalPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.LoginPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.PlaybackPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.PromotionsPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.RecentChannelsPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.ServiceResponseCachePersistenceControllerImpl
import com.velbelix.persistence.controller.impl.SpectrumNotificationDataPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.StartupChannelPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.TooltipPersistenceControllerImpl
import com.velbelix.persistence.controller.impl.UserMessagingPersistenceControllerImpl

/**
 * Being an object, there is one shared instance with no fields, so every lookup depends only on
 * the Class argument passed in.
 */
object DefaultPersistenceContext : PersistenceContext {

    /**
     * Ignores storeLocation because nothing is opened or stored here, so calling this any number
     * of times, or never, does not change what getController returns.
     */
    override fun initialize(storeLocation: String) {}

    /**
     * The final cast is unchecked because T is erased at runtime, so this method never verifies
     * that the returned implementation is a T. If a branch pointed at the wrong implementation,
     * the ClassCastException would appear at the caller's use of the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getController(type: Class<T>): T {
        // Matching uses Class equality, so only the exact interface Class works. Passing
        // AegisPersistenceControllerImpl::class.java, or a sub-interface of
        // AegisPersistenceController, falls through to the else branch.
        return when(type) {
            // Each branch yields the implementation referenced by its import rather than
            // constructing one. Adding a controller means adding an interface import, an
            // implementation import and a branch here. MockPersistenceContext needs its own branch
            // as well, since it otherwise throws for that interface.
            AccountPersistenceController::class.java -> {
                DefaultAccountPersistenceController
            }
            MigrationPersistenceController::class.java -> {
                DefaultMigrationPersistenceController
            }
            ParentalControlsPersistenceController::class.java -> {
                DefaultParentalControlsPersistenceController
            }
            // MockPersistenceContext returns this same GuideFiltersPersistenceControllerImpl
            // reference, so both contexts hand out one guide filters implementation.
            GuideFiltersPersistenceController::class.java -> {
                GuideFiltersPersistenceControllerImpl
            }
            AegisPersistenceController::class.java -> {
                AegisPersistenceControllerImpl
            }
            PromotionsPersistenceController::class.java -> {
                PromotionsPersistenceControllerImpl
            }
            CapabilitiesPersistenceController::class.java -> {
                CapabilitiesPersistenceControllerImpl
            }
            RecentChannelsPersistenceController::class.java -> {
                RecentChannelsPersistenceControllerImpl
            }
            // Like guide filters, live filters resolve to the same implementation in both
            // contexts.
            LiveFilterPersistenceController::class.java -> {
                LiveFilterPersistenceControllerImpl
            }
            LiveAccessibilityPersistenceController::class.java -> {
                LiveAccessibilityPersistenceControllerImpl
            }
            AppRatingsPersistenceController::class.java -> {
                AppRatingsPersistenceControllerImpl
            }
            UserMessagingPersistenceController::class.java -> {
                UserMessagingPersistenceControllerImpl
            }
            PlaybackPersistenceController::class.java -> {
                PlaybackPersistenceControllerImpl
            }
            CDVRPersistenceController::class.java -> {
                CDVRPersistenceControllerImpl
            }
            TooltipPersistenceController::class.java -> {
                TooltipPersistenceControllerImpl
            }
            StartupChannelPersistenceController::class.java -> {
                StartupChannelPersistenceControllerImpl
            }
            DevSettingsPersistenceController::class.java -> {
                DevSettingsPersistenceControllerImpl
            }
            LocationModalPersistenceController::class.java -> {
                LocationModalPersistenceControllerImpl
            }
            DevicePersistenceController::class.java -> {
                DevicePersistenceControllerImpl
            }
            SpectrumNotificationDataPersistenceController::class.java -> {
                SpectrumNotificationDataPersistenceControllerImpl
            }
            LoginPersistenceController::class.java -> {
                LoginPersistenceControllerImpl
            }
            ClosedCaptionsPersistenceController::class.java -> {
                ClosedCaptionsPersistenceControllerImpl
            }
            Alto2PersistenceController::class.java -> {
                Alto2PersistenceControllerImpl
            }
            // Branch order does not affect results, because a given Class can equal at most one of
            // the listed interfaces.
            ServiceResponseCachePersistenceController::class.java -> {
                ServiceResponseCachePersistenceControllerImpl
            }
            else -> {
                // Reached for any unlisted Class, and unlike MockPersistenceContext's message this
                // one omits the requested type. A plain Exception is thrown, so callers that catch
                // only a narrower type such as IllegalArgumentException will not catch it.
                throw Exception("Controller is not defined")
            }
        } as T
    }
}
