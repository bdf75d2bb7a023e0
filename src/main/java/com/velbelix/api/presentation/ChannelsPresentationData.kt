/*
 * Holds the channel lists and lookup maps that the guide screens read, along with the guide's
 * sort, filter and favorites choices and the events that report finished loads. Every channel
 * collection shares one ReentrantReadWriteLock. Getters take the read lock and setters take the
 * write lock, so a reader always gets a fully assigned reference, although the list or map it
 * points to is handed out as is. Setting guideAllChannels also rebuilds distinctChannels inside
 * the same write lock. The sort, filter and favorites fields are seeded when an instance is built,
 * so PresentationFactory config and the persisted guide filter controller must be ready before
 * construction.
 */
package com.velbelix.api.presentation

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.models.ChannelFilterType
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.SubscriptionFilterType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.GuideFiltersPersistenceController
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Presentation data that holds channel data.
 */
class ChannelsPresentationData {
    /**
     * All of the user's channels
     */
    var allChannels: List<SpectrumChannel> = emptyList()
        get() {
            // Several threads can hold the read lock at once, but each blocks while a writer holds
            // the write lock; the finally block releases the lock even though the value is
            // returned from inside try.
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            // The write lock excludes all readers and other writers until the new reference is
            // stored.
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * All distinct channels by tmsGuideId
     */
    var distinctChannels: List<SpectrumChannel> =
        emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        /**
         * Only the guideAllChannels setter assigns this field, so it always matches the latest
         * guide list; the default setter takes no lock of its own and relies on the caller's write
         * lock.
         */
        private set

    /**
     * Channels displayed in the non-live guide.
     */
    var guideAllChannels: List<SpectrumChannel> = emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                // distinctBy keeps list order and the first match, so guide channels with
                // tmsGuideIds A, B, A yield a two-item list of the first A and B. Both fields
                // change under one write lock, so no reader sees the new guide list paired with
                // the old distinct list.
                field = value
                // Keep only the first channel for each tmsGuideId.
                distinctChannels = value.distinctBy { it.tmsGuideId }

            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Channels currently displayed in the guide.
     */
    var guideDisplayChannels: List<SpectrumChannel> = emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Channels shown in the live guide.
     */
    var liveChannels: List<SpectrumChannel> = emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Expanded channels shown in the live guide.
     */
    var liveExpandedChannels: List<SpectrumChannel> = emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Recent channels
     */
    var recentChannels: List<SpectrumChannel> = emptyList()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Map of channel number to channel object
     */
    var channelNumberMap: Map<Int, SpectrumChannel> =
            emptyMap()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Map of tmsId to channel object
     */
    var channelTmsIdMap: Map<String, SpectrumChannel> =
            emptyMap()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Map of mystro id to channel objects
     */
    var mystroChannelMap: Map<String, List<SpectrumChannel>> =
            emptyMap()
        get() {
            channelsLock.readLock().lock()
            try {
                return field
            } finally {
                channelsLock.readLock().unlock()
            }
        }
        set(value) {
            channelsLock.writeLock().lock()
            try {
                field = value
            } finally {
                channelsLock.writeLock().unlock()
            }
        }

    /**
     * Time for the non-live guide.
     */
    var guideTime: Long = 0

    /**
     * Thread lock used for channel data values, which may be read or written on multiple threads.
     */
    private val channelsLock: ReadWriteLock = ReentrantReadWriteLock()

    /**
     * Starts as NOT_SET and is not seeded from persistence, unlike guideChannelSort.
     */
    var allChannelsSort: ChannelSortType = ChannelSortType.NOT_SET
    /**
     * The config flag decides the source of the starting sort. When the live guide is on, the
     * current sort of ControllerFactory.filterAndSortController is used. Otherwise the saved sort
     * from persistence is used, falling back to the config default.
     */
    var guideChannelSort: ChannelSortType = if (PresentationFactory.getConfigSettingsPresentationData().settings.liveGuideEnabled)
        initializeLiveGuideChannelSort() else initializeGuideChannelSort()
    var guideChannelFilter: ChannelFilterType = ChannelFilterType.NONE
    /**
     * Both placeholder indexes start at -1 and are plain fields with no lock.
     */
    var oohPlaceHolderIndex: Int = -1
    var unentitledPlaceHolderIndex: Int = -1
    /**
     * These two initializers always read the persisted guide filter controller, even when the live
     * guide is on. A missing controller makes construction throw.
     */
    var guideSubscriptionFilterType: SubscriptionFilterType = initializeGuideSubscriptionFilter()
    var isGuideFavoritesFilterEnabled: Boolean = initializeGuideFavoriteEnabled()

    /* Guide filters dialog */

    val filterOptionsVisibilityChangedSubject: PublishSubject<Boolean> = PublishSubject.create()

    /* Presentation data update events */

    /**
     * Set when loading of channels has finished.
     */
    var channelsUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    /**
     * Emits when updating data in channelsUpdateState has completed.
     */
    val channelsUpdatedSubject: PublishSubject<PresentationDataState> = PublishSubject.create()

    /**
     * Set when loading of guide channels has finished.
     */
    var guideChannelsUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    /**
     * Emits when updating data in guideChannelsUpdateState has completed.
     */
    val guideChannelsUpdatedSubject: PublishSubject<PresentationDataState> = PublishSubject.create()

    /**
     * Set when loading of the live guide channels has finished.
     */
    var liveChannelsUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    /**
     * Emits when updating data in liveChannelsUpdateState has completed.
     */
    val liveChannelsUpdatedSubject: PublishSubject<PresentationDataState> = PublishSubject.create()

    /**
     * Set when loading of the recent channels has finished.
     */
    var recentChannelsUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    /**
     * Emits when updating data in recentChannelsUpdateState has completed.
     */
    val recentChannelsUpdateSubject: PublishSubject<PresentationDataState> = PublishSubject.create()

    /**
     * Marks the channel data as stale.
     */
    var isChannelDataStale = false

    /**
     * These helpers read only global singletons and no instance state, so they are safe to call
     * from the property initializers above during construction.
     */
    companion object {
        // OOH/UNENTITLED PLACEHOLDER VALUES
        const val GUIDE_CHANNEL_OOH_PLACEHOLDER: Int = -1
        /**
         * The two placeholder constants are negative and differ from each other, so code comparing
         * against them can tell the two cases apart.
         */
        const val GUIDE_CHANNEL_UNENTITLED_PLACEHOLDER: Int = -2

        /**
         * Example: if savedChannelSortType is null, the name in defaultSortFromTDCS goes to
         * sortTypeForName; if a name was saved, the config default is ignored.
         */
        private fun initializeGuideChannelSort(): ChannelSortType {
            val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings
            // A null Persistence.context, or a context with no GuideFiltersPersistenceController,
            // throws here. The exception leaves the constructor, because this runs from a property
            // initializer.
            val controller = (Persistence.context?.getController(
                    GuideFiltersPersistenceController::class.java) as GuideFiltersPersistenceController?)
                ?: throw Exception("Controller ${GuideFiltersPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
            return ChannelSortType.sortTypeForName(
                controller.savedChannelSortType ?: configSettings.defaultSortFromTDCS)
        }

        /**
         * Returns the persisted favorites flag unchanged, with no config fallback.
         */
        private fun initializeGuideFavoriteEnabled(): Boolean {
            val controller = (Persistence.context?.getController(
                    GuideFiltersPersistenceController::class.java) as GuideFiltersPersistenceController?)
                ?: throw Exception("Controller ${GuideFiltersPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
            return controller.favoritesEnabled
        }

        /**
         * The stored value is mapped to an enum by
         * SubscriptionFilterType.getSubscriptionFilterType, so handling of unknown or missing
         * values is left to that function.
         */
        private fun initializeGuideSubscriptionFilter(): SubscriptionFilterType {
            val controller = (Persistence.context?.getController(
                    GuideFiltersPersistenceController::class.java) as GuideFiltersPersistenceController?)
                ?: throw Exception("Controller ${GuideFiltersPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
            return SubscriptionFilterType.getSubscriptionFilterType(controller.savedSubscriptionFilterType)
        }

        /**
         * This path does not touch Persistence. It rebuilds the sort from the display name of the
         * controller's current sort, so the type is only matched when sortTypeForName accepts that
         * display name.
         */
        private fun initializeLiveGuideChannelSort(): ChannelSortType {
            val filterAndSortController = ControllerFactory.filterAndSortController
            return ChannelSortType.sortTypeForName(filterAndSortController.currentSort.displayName)
        }
    }
}
