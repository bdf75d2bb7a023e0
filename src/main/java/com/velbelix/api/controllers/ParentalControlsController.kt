package com.velbelix.api.controllers

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.parentalControls.ParentalControlsChannelService
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList

interface ParentalControlsController {
    val isParentalLockEnabled: Boolean
    val parentalControlsPin: String?
    fun canParentalControl(): Boolean
    fun isParentalControlsTipShown(): Boolean
    fun setParentalControlsTipShown()

    /**
     * Checks a PIN entered by the user; the right one unlocks the restricted content until the blocks change or
     * the user starts up again.
     */
    fun validatePin(pin: String): Boolean
    fun isChannelRestricted(channel: SpectrumChannel?): Boolean
    fun isShowRestricted(show: ChannelShow?): Boolean
    fun isShowOrChannelRestricted(channel: SpectrumChannel?): Boolean
    fun isEventRestricted(event: UnifiedEvent?): Boolean
    fun isEventRestrictedForVodAndLive(event: UnifiedEvent?): Boolean
    fun isMediaListRestricted(mediaList: VodMediaList?): Boolean
    fun refreshEntryPoint()
    fun refreshBlockedChannels()
    fun refreshBlockedRatings()
    fun migrateParentalControlsPin()
    fun updateBlockedChannels(blockedServices: List<ParentalControlsChannelService>)
}
