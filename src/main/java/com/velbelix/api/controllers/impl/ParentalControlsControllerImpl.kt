package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.ParentalControlsController
import com.velbelix.api.extensions.serializedName
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ParentalControlPinState
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.MpaaTvRating
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.parentalControls.ParentalControlsChannelService
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.ParentalControlsPersistenceController
import com.velbelix.persistence.entities.capabilities.CapabilityType
import io.reactivex.schedulers.Schedulers

/**
 * Parental controls of the account: a PIN, the channels and the ratings it blocks. Nothing is
 * restricted while the lock is off (no PIN set), nor once the right PIN was entered (the PIN state
 * PIN_CORRECT) until the blocked channels change or the user starts up again.
 */
class ParentalControlsControllerImpl : ParentalControlsController {

    private val data
        get() = PresentationFactory.getParentalControlsPresentationData()

    private val settings
        get() = PresentationFactory.getConfigSettingsPresentationData().settings

    private val service
        get() = ServiceController.newParentalControlsService(ServiceController.getServiceRequestConfig(Service.Ipvs()))

    private val persistence
        get() = Persistence.context?.getController(ParentalControlsPersistenceController::class.java)

    /** The lock is on and no right PIN was entered since it was last set. */
    private val isLocked: Boolean
        get() = isParentalLockEnabled && data.parentalControlPinState != ParentalControlPinState.PIN_CORRECT

    override val parentalControlsPin: String?
        get() = data.parentalControlsEntryPoint?.pin?.takeIf { it.isNotEmpty() }

    override val isParentalLockEnabled: Boolean
        get() = canParentalControl() && parentalControlsPin != null

    override fun canParentalControl(): Boolean =
        ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.ParentalControls)

    override fun isParentalControlsTipShown(): Boolean = persistence?.isParentalControlsTipShown() ?: false

    override fun setParentalControlsTipShown() {
        persistence?.setParentalControlsTipShown()
    }

    override fun validatePin(pin: String): Boolean {
        val valid = pin == parentalControlsPin
        publishPinState(if (valid) ParentalControlPinState.PIN_CORRECT else ParentalControlPinState.PIN_INCORRECT)
        return valid
    }

    private fun publishPinState(state: ParentalControlPinState) {
        data.parentalControlPinState = state
        data.parentalControlsPinUpdatedSubject.onNext(state)
        data.parentalControlsUpdatedSubject.onNext(isLocked)
    }

    override fun isChannelRestricted(channel: SpectrumChannel?): Boolean {
        if (channel == null || !isLocked) return false
        if (channel.isParentallyBlocked) return true
        val blocked = data.parentalControlBlockedChannelList?.entitledBlockedServices ?: return false
        return blocked.any { it.isBlocked && it.ncsServiceId != null && it.ncsServiceId == channel.mystroServiceId }
    }

    override fun isShowRestricted(show: ChannelShow?): Boolean =
        show != null && isLocked && isRatingBlocked(MpaaTvRating.values().firstOrNull { it.serializedName == show.rating })

    override fun isShowOrChannelRestricted(channel: SpectrumChannel?): Boolean =
        isChannelRestricted(channel) || isShowRestricted(ControllerFactory.programDataController.getCachedNowShowForChannel(channel))

    override fun isEventRestricted(event: UnifiedEvent?): Boolean {
        if (event == null || !isLocked) return false
        if (event.isParentallyBlockedByChannel) return true
        return isRatingBlocked(event.defaultStream?.streamProperties?.rating)
    }

    /**
     * Live and on-demand both count; an event that can be watched neither way is not restricted
     * by its streams.
     */
    override fun isEventRestrictedForVodAndLive(event: UnifiedEvent?): Boolean =
        event != null && isLocked &&
            (event.isParentallyBlockedByChannel || event.streamList.orEmpty().any { isRatingBlocked(it.streamProperties?.rating) })

    override fun isMediaListRestricted(mediaList: VodMediaList?): Boolean =
        mediaList != null && isLocked && mediaList.media.orEmpty().all { isEventRestricted(it) } && !mediaList.media.isNullOrEmpty()

    internal fun isRatingBlocked(rating: MpaaTvRating?): Boolean {
        val ratings = data.parentalControlBlockedRatings ?: return false
        if (rating == null || rating == MpaaTvRating.UNDEFINED) return ratings.shouldBlockUnrated()
        return ratings.allBlockedRatings.orEmpty().any { it.isBlocked && it.rating == rating }
    }

    override fun refreshEntryPoint() {
        val url = settings.parentalControlEntryUrl ?: return
        data.parentalControlsEntryPointState = PresentationDataState.REFRESH_IN_PROGRESS
        service.getEntryPoint(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.parentalControlsEntryPoint = it
                publishEntryPoint(PresentationDataState.COMPLETE)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching parental controls", it)
                publishEntryPoint(PresentationDataState.ERROR)
            }()
    }

    private fun publishEntryPoint(state: PresentationDataState) {
        data.parentalControlsEntryPointState = state
        data.parentalControlsEntryPointPublishSubject.onNext(state)
        data.parentalControlsUpdatedSubject.onNext(isLocked)
    }

    override fun refreshBlockedChannels() {
        val url = settings.blockedChannelsUrl ?: return
        data.pcBlockedChannelsUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        service.getBlockedChannels(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.parentalControlBlockedChannelList = it
                publishBlockedChannels(PresentationDataState.COMPLETE)
            }
            .onFailure { publishBlockedChannels(PresentationDataState.ERROR) }()
    }

    private fun publishBlockedChannels(state: PresentationDataState) {
        data.pcBlockedChannelsUpdateState = state
        data.parentalControlsBlockedChannelsUpdatedPublishSubject.onNext(state)
    }

    override fun refreshBlockedRatings() {
        val url = settings.parentalControlRatingsUrl ?: return
        data.pcBlockedRatingsUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        service.getBlockedRatings(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.parentalControlBlockedRatings = it
                publishBlockedRatings(PresentationDataState.COMPLETE)
            }
            .onFailure { publishBlockedRatings(PresentationDataState.ERROR) }()
    }

    private fun publishBlockedRatings(state: PresentationDataState) {
        data.pcBlockedRatingsUpdateState = state
        data.parentalControlsBlockedRatingsUpdatedPublishSubject.onNext(state)
    }

    /**
     * A user start-up begins locked: no PIN has been entered yet.
     */
    override fun migrateParentalControlsPin() {
        publishPinState(ParentalControlPinState.PIN_NOT_SET)
    }

    override fun updateBlockedChannels(blockedServices: List<ParentalControlsChannelService>) {
        val url = settings.blockedChannelsUrl ?: return
        data.pcUpdateBlockedChannelsUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        service.updateBlockedChannels(url, blockedServices)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe({
                // the new blocks hold from now on: the PIN is asked again
                publishPinState(ParentalControlPinState.PIN_NOT_SET)
                data.pcUpdateBlockedChannelsUpdateState = PresentationDataState.COMPLETE
                data.parentalControlsUpdateBlockedChannelsPublishObject.onNext(PresentationDataState.COMPLETE)
                refreshBlockedChannels()
            }, {
                data.pcUpdateBlockedChannelsUpdateState = PresentationDataState.ERROR
                data.parentalControlsUpdateBlockedChannelsPublishObject.onNext(PresentationDataState.ERROR)
            })
    }

    private companion object {
        const val LOG_TAG = "ParentalControlsControllerImpl"
    }
}
