@file:JvmName("GuideAccessibilityHelperKt")

package com.quaradex.android.ui.guide

import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.SpectrumChannel
import java.util.Date

/**
 * @param initialDataShown If initial data is displayed
 * @param channels Channel list for the guide
 * @param startTimeUtcSec Start time of guide
 * @param endTimeUtcSec End time of guide
 */
fun setContentDescriptionForEntireGuide(
    guideView: SubscriptionGridGuideView,
    initialDataShown: Boolean,
    channels: List<SpectrumChannel>,
    startTimeUtcSec: Long,
    endTimeUtcSec: Long,
) {
    // If the top visible row has no sourceChannel, the next row is used. That next row must exist
    // in channels.
    val startChannel =
        if (channels[guideView.topVisibleRowIndex].sourceChannel != null)
            channels[guideView.topVisibleRowIndex]
        else
            channels[guideView.topVisibleRowIndex + 1]
    val endChannel = channels[guideView.bottomVisibleRowIndex]
    // The guide bounds are in seconds. Date needs milliseconds.
    val startTimeMillis = startTimeUtcSec * 1000
    val endTimeMillis = endTimeUtcSec * 1000

    val isChannelNumberSort =
        PresentationFactory.getChannelsPresentationData().guideChannelSort == ChannelSortType.CHANNEL_NUMBER
    val startChannelName = if (isChannelNumberSort)
        startChannel.associatedChannelNumber.toString()
    else
        startChannel.networkName
    val endChannelName = if (isChannelNumberSort)
        endChannel.associatedChannelNumber.toString()
    else
        endChannel.networkName
    val startTime = GuideAccessibilityHelper.TIME_FORMAT.format(Date(startTimeMillis))
    val formattedEndTime = GuideAccessibilityHelper.TIME_FORMAT.format(Date(endTimeMillis))
    // Only the end time's date is read, even if the range crosses midnight.
    val endDate = GuideAccessibilityHelper.DATE_FORMAT.format(Date(endTimeMillis))

    // When start and end are equal, the single-time string is used. It takes four arguments, with
    // no separate end time.
    if (startTimeUtcSec == endTimeUtcSec) {
        guideView.contentDescription = guideView.resources.getString(
            if (initialDataShown)
                R.string.guide_accessibility_grid_overview_single_time_showing
            else
                R.string.guide_accessibility_grid_updated_message_single_time_showing,
            startChannelName,
            endChannelName,
            startTime,
            endDate
        )
    } else {
        guideView.contentDescription = guideView.resources.getString(
            if (initialDataShown)
                R.string.guide_accessibility_grid_overview
            else
                R.string.guide_accessibility_grid_updated_message,
            startChannelName,
            endChannelName,
            startTime,
            formattedEndTime,
            endDate
        )
    }
}
