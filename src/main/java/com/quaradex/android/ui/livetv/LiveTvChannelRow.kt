/*
 * Renders one live TV channel row: the logo, with the call sign as a fallback, the current show's
 * title and times, an "on next" title near the show's end, a start-over button, the channel
 * number, out-of-home dimming, the selected state and an accessibility description. updateChannel
 * is the single refresh path: it reloads the cached now and next shows and then runs each update
 * step, and the content description reads what the earlier steps set. While the row is attached,
 * two Runnables posted on the view alternate and re-arm each other, one near the show's end and
 * one just after it; detaching removes both. Tapping start-over fetches entry points and then
 * plays the current show on demand, spinning the button while the start-over fetch is active.
 * onFinishInflate must run before any update, because it binds the lateinit views.
 */
package com.quaradex.android.ui.livetv

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.api.extensions.minutesToMillis
import com.velbelix.api.extensions.secondsToMillis
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.extensions.SpectrumChannelExtensions
import com.velbelix.common.extensions.getDrawable
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.TimeUtility
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.quaradex.android.service.livestreaming2.LiveServiceManager
import com.quaradex.android.ui.animation.StartOverButtonAnimation
import com.quaradex.android.ui.liveguide.LiveTvChromecastUtil
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.liveguide.channelIsBlockedWhileOutOfHome
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.ui.utils.TimeTextView
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.android.util.ColorTreatmentUtil

import com.RenbeVik.R

import io.reactivex.disposables.Disposable

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Custom view which allows updating of EPG when just its components data change
 * and not the base channel object.
 */
class LiveTvChannelRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Set only by updateChannel from the program data controller's cache, and null when the cache
     * has no show for the channel.
     */
    private var nowShow: ChannelShow? = null
    private var nextShow: ChannelShow? = null
    /**
     * These lateinit views are bound in onFinishInflate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveToVodButton: ImageView
    private lateinit var nowTime: TimeTextView
    private lateinit var nowTitle: TextView
    private lateinit var nextTitle: TextView
    private lateinit var channelCallsign: TextView
    private lateinit var channelIcon: ImageView
    private lateinit var showBlockedLock: ImageView

    private lateinit var channelNumber: TextView
    /**
     * Read only with safe calls, so updates skip these views when they are null.
     */
    private var callSign: TextView? = null
    private var separator: View? = null

    /**
     * Public so callers can toggle it; while it is visible, updateContentDescription appends the
     * current show's details.
     */
    lateinit var longPressDescription: View

    /**
     * Only updateChannel assigns this, so the row's shows and views always come from the same
     * channel value.
     */
    var channel: SpectrumChannel? = null
        private set

    private lateinit var livetvOohHeader: View
    private lateinit var livetvChannelOohRowSeparator: View

    /**
     * Non-null while an entry-point fetch is awaiting its result; onClick neither subscribes again
     * nor refetches until it is cleared.
     */
    private var entryPointSubscription: Disposable? = null

    /**
     * Fires at the on-next point from millisUntilOnNext. Refreshing there makes the row swap the
     * time range for the "on next" title, and then the show-end update is armed.
     */
    private val onNextUiUpdate = Runnable {
        updateChannel(channel, context)
        SystemLog.getLogger().v(
            LOG_TAG,
            java.lang.String.format(
                "onNextUiUpdate: channel=%s, current=%s, next=%s",
                channel?.associatedChannelNumber,
                nowShow?.title,
                nextShow?.title
            )
        )
        scheduleOnShowEndUpdate()
    }

    /**
     * Fires three seconds after the show's end. updateChannel then pulls the newly cached show, so
     * scheduleOnNextUpdate times itself from the new show, and the two runnables keep alternating
     * while the row stays attached.
     */
    private val onShowEndedUiUpdate = Runnable {
        updateChannel(channel, context)
        SystemLog.getLogger().v(
            LOG_TAG,
            java.lang.String.format(
                "onShowEndedUiUpdate: channel=%s, nowShowing=%s, previous=%s",
                channel?.associatedChannelNumber,
                nextShow?.title,
                nowShow?.title
            )
        )
        scheduleOnNextUpdate()
    }

    /**
     * Removing both runnables stops a detached row from refreshing on its own.
     */
    private fun cancelUiUpdates() {
        removeCallbacks(onNextUiUpdate)
        removeCallbacks(onShowEndedUiUpdate)
        SystemLog.getLogger().v(
            LOG_TAG, java.lang.String.format(
                "cancelUiUpdates() channel=%s, show=%s",
                channel?.associatedChannelNumber, nowShow?.title
            )
        )
    }

    /**
     * True once the show is within its final window, and also when there is no current show,
     * because null maps to -1.
     */
    private fun isTimeToShowNext(): Boolean {
        return (nowShow?.let { millisUntilOnNext(it) } ?: -1L) <= 0
    }

    /**
     * Example: a show ending in 20 minutes gives 1,203,000 ms until the end and 903,000 ms here,
     * so the on-next state begins at about 4 min 57 s before the listed end.
     */
    private fun millisUntilOnNext(programData: ChannelShow): Long {
        return millisUntilShowEnds(programData) - 5.minutesToMillis()
    }

    /**
     * Adds three seconds past the listed end time, so the show-end update runs after the end
     * rather than exactly at it.
     */
    private fun millisUntilShowEnds(programData: ChannelShow): Long {
        return programData.endTimeUtcSeconds.secondsToMillis() - System.currentTimeMillis() + (3 * 1000)
    }

    /**
     * Each attach refreshes the row and re-arms both timers, so a reattached row catches up on any
     * shows that changed while it was detached.
     */
    override fun onAttachedToWindow() {
        scheduleUiUpdates()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        cancelUiUpdates()
        super.onDetachedFromWindow()
    }

    /**
     * Acts only when a channel and a current show exist and the show is available as VOD;
     * otherwise it shows the out-of-window toast. Taps are ignored while start-over data is still
     * being fetched.
     */
    internal fun onClick(view: View) {
        SystemLog.getLogger()
            .i(LOG_TAG, "onClick() - called")
        AnalyticsManager.getInstance().analyticsSelectController.selectActionPlayButtonClickedRestart(PlaybackType.LINEAR.value)
        val currentChannel = channel
        val currentNowShowData = nowShow
        val isAvailableAsVod = ControllerFactory.channelsController.isAvailableAsVod(currentNowShowData)
        if (currentChannel != null && currentNowShowData != null && isAvailableAsVod) {
            if (PresentationFactory.getNavigationPresentationData().fetchingStartOverData)
                return

            setUpStartOverButtonAnimation(view)

            // Only one subscription exists at a time, so repeated taps while a fetch is pending
            // neither subscribe again nor start another fetch.
            if (entryPointSubscription == null) {
                // Handles only the first emitted state: it disposes and clears itself, then plays
                // the show captured at tap time on COMPLETE or logs on ERROR. Any other state is
                // dropped.
                entryPointSubscription = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject.subscribeOnMainThread { entryPointDataState: PresentationDataState ->
                    entryPointSubscription?.dispose()
                    entryPointSubscription = null
                    if (entryPointDataState == PresentationDataState.COMPLETE)
                        LiveTvTabModel.playShowOnDemand(currentNowShowData)
                    else if (entryPointDataState == PresentationDataState.ERROR) {
                        SystemLog.getLogger().e(LOG_TAG, "requestEntryPoint() failed")
                    }
                }
                // The fetch starts after the subscription exists, so a result published by the
                // fetch reaches the handler above.
                ControllerFactory.entryPointController.fetchEntryPointsAsync()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.outOfWindowMessage), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Removing the old callback first keeps at most one pending. Nothing is posted when there is
     * no current show. If the on-next point has already passed, the delay is negative and the
     * runnable is queued to run right away.
     */
    private fun scheduleOnNextUpdate() {
        removeCallbacks(onNextUiUpdate)
        nowShow?.let { currentNowShowData ->
            postDelayed(onNextUiUpdate, millisUntilOnNext(currentNowShowData))
            SystemLog.getLogger()
                .v(LOG_TAG, java.lang.String.format("scheduleOnNextUiUpdate() channel=%s, show=%s, secsOnNext=%d",
                    channel?.associatedChannelNumber ?: 0, currentNowShowData.title,
                    millisUntilOnNext(currentNowShowData).millisToSeconds()))
        }
    }

    /**
     * Mirrors scheduleOnNextUpdate, but uses the full time until the show's end plus the
     * three-second margin.
     */
    private fun scheduleOnShowEndUpdate() {
        removeCallbacks(onShowEndedUiUpdate)
        nowShow?.let { currentNowShowData ->
            postDelayed(onShowEndedUiUpdate, millisUntilShowEnds(currentNowShowData))
            SystemLog.getLogger()
                .v(LOG_TAG, java.lang.String.format("scheduleOnShowEndUiUpdate() channel=%s, show=%s, secsEnd=%d",
                        channel?.associatedChannelNumber ?: 0, currentNowShowData.title,
                        millisUntilShowEnds(currentNowShowData).millisToSeconds()))
        }
    }

    /**
     * The refresh runs first so that both timers are computed from the freshly cached current
     * show.
     */
    private fun scheduleUiUpdates() {
        updateChannel(channel, context)
        scheduleOnNextUpdate()
        scheduleOnShowEndUpdate()
    }

    /**
     * Prefers the view model's current channel. Only while a cast session is in progress does it
     * fall back to the loaded cast channel, then to the channel found as casting; otherwise it
     * returns null.
     */
    private fun selectedChannel(): SpectrumChannel? {
        return ViewModelFactory.liveTvViewModel.currentChannel
            ?: PresentationFactory.getChromecastPresentationData().run {
                if (isCastingSessionInProgress) channelLoaded ?: LiveTvChromecastUtil.findChannelCasting() else null
            }
    }

    // Setup onClick listener to ensure that it can be toggled on and off while the restart button is in context
    private fun setUpStartOverButtonAnimation(view: View) {
        // Removing the listener makes taps do nothing while the spin animation runs.
        view.setOnClickListener(null)
        val restartSpinAnim = StartOverButtonAnimation()
        var parentDisposable: Disposable? = null
        // True starts the spin. Any other value, false or null, stops and resets the animation,
        // restores the click listener and disposes this subscription, so each tap attaches a fresh
        // one.
        parentDisposable = PresentationFactory.getNavigationPresentationData().startOverDataFetchPublishSubject.subscribeOnMainThread { isR360Active ->
            if (isR360Active == true) {
                view.startAnimation(restartSpinAnim)
            } else {
                restartSpinAnim.run {
                    cancel()
                    reset()
                }
                view.setOnClickListener { onClick(view) }
                parentDisposable?.dispose()
            }
        }
    }

    /**
     * Writes the same call sign to the fallback text and to the optional second label.
     */
    private fun updateCallSign() {
        channelCallsign.text = channel?.callSign
        callSign?.text = channel?.callSign
    }

    private fun updateChannelIcon() {
        val channel = channel ?: return

        // Sets the call sign text before loading the logo, so the fallback label has text if the
        // load fails.
        channelCallsign.text = channel.callSign

        // The logo URL is resized to the size bucket chosen from the icon's layout width and
        // height.
        val logoUri = ImageSize.updateUrlWithImageSizePx(SpectrumChannelExtensions.getLogoUriDarkBg(channel),
            ImageSize.getImageSizePxBucket(channelIcon.layoutParams.width, channelIcon.layoutParams.height))

        Glide.with(context)
            .load(logoUri)
            .listener(hideFallbackTextWhenIconLoaded)
            .into(channelIcon)
    }

    // Glide RequestListener that shows the call sign text when the icon fails to load and hides it when the
    // icon successfully loads.
    private val hideFallbackTextWhenIconLoaded = object : RequestListener<Drawable> {
        // Returning false lets Glide continue its default handling of the failure, while the call
        // sign replaces the icon.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            channelCallsign.visibility = View.VISIBLE
            channelIcon.visibility = View.INVISIBLE
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // A loaded logo hides the call sign entirely and shows the icon; returning false lets
            // Glide set the drawable on the view.
            channelCallsign.visibility = View.GONE
            channelIcon.visibility = View.VISIBLE
            return false
        }
    }

    private fun updateChannelNumber() {
        val channel = channel ?: return

        // The number shows only when rows are sorted by channel number and the channel has one.
        // Extra-large devices get the bare number; other devices get the formatted string and the
        // separator.
        if (LiveServiceManager.instance.get().sortOrder === ChannelSortType.CHANNEL_NUMBER && channel.associatedChannelNumber != null) {
            if (ControllerFactory.viewsController.isDeviceXLarge(context)) {
                channelNumber.text = channel.associatedChannelNumber.toString()
            } else {
                channelNumber.text = context.getString(R.string.live_tv_channel_row_channel_number, channel.associatedChannelNumber)
                separator?.visibility = View.VISIBLE
            }
            channelNumber.visibility = View.VISIBLE
        } else {
            channelNumber.visibility = View.GONE
            separator?.visibility = View.GONE
        }
    }

    /**
     * Needs both a channel and a current show; otherwise the previous description stays in place.
     */
    private fun updateContentDescription() {
        val channel = channel ?: return
        val nowShow = nowShow ?: return
        val nextShow = nextShow

        val title = if (nowTitle.text != null)
            nowTitle.text.toString()
        else ""

        val network = if (!channel.networkName.isNullOrEmpty()) {
            // The network is dropped when it equals the title text already spoken.
            if (nowTitle.text != channel.networkName) channel.networkName else ""
        } else ""

        // Only positive channel numbers are included; zero, negative or null values give an empty
        // part.
        val number = channel.associatedChannelNumber?.takeIf { it > 0 }?.let {
            context.getString(R.string.channel_row_content_description_channel_number, channel.associatedChannelNumber)
        }.orEmpty()

        val timeFormat: DateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        timeFormat.timeZone = TimeUtility.getDisplayTimeZone()

        val startTime = timeFormat.format(Date(nowShow.startTimeUtcSeconds.secondsToMillis()))
        val endTime = timeFormat.format(Date(nowShow.endTimeUtcSeconds.secondsToMillis()))
        // Follows the same rule as updateNextTitle and updateNowShowTime, so the spoken time
        // matches whichever of the on-next title or the time range is on screen.
        val time = if (isTimeToShowNext() && nextShow != null) {
            context.getString(R.string.channel_row_content_description_on_next, endTime, nextShow.title)
        } else {
            context.getString(R.string.channel_row_content_description_time_range, startTime, endTime)
        }
        val delimiter = context.getString(R.string.accessibility_full_stop)

        val builder = StringBuilder()

        // Reads the out-of-home header's visibility, so setOohHeaderVisibility rebuilds the
        // description after changing it.
        if (livetvOohHeader.isVisible)
            builder.append(context.getString(R.string.live_tv_ooh_separator_info))

        // Delimiters are appended even when a part is empty, so the part order stays fixed.
        builder.append(title)
            .append(delimiter).append(network)
            .append(delimiter).append(number)
            .append(delimiter).append(time)

        // Long-press details add two more parts built from the current show and end with a
        // trailing delimiter.
        if (longPressDescription.isVisible) {
            builder.append(delimiter)
                .append(titleStringBuilder(nowShow))
                .append(delimiter)
                .append(showDescriptionForType(nowShow))
                .append(delimiter)
        }

        contentDescription = builder.toString()
    }

    /** Shows the start-over button when the current show is available on demand. */
    private fun updateLiveToVod(context: Context) {
        val channel = channel ?: return
        val nowShow = nowShow
        val isAvailableAsVod = ControllerFactory.channelsController.isAvailableAsVod(nowShow)
        // All four conditions must hold: a current show, VOD availability, a channel not blocked
        // out of home, and the WatchOnDemand capability not hidden.
        if (nowShow != null && isAvailableAsVod && !channelIsBlockedWhileOutOfHome(channel) &&
            !ControllerFactory.capabilitiesController.isCapabilityHidden(CapabilityType.WatchOnDemand)
        ) {
            liveToVodButton.visibility = View.VISIBLE
            liveToVodButton.contentDescription = context.getString(R.string.live_start_over, nowShow.title)
        } else {
            liveToVodButton.visibility = View.GONE
        }
    }

    private fun updateNextTitle(context: Context) {
        // This title shows only in the final window with a next show present. updateNowShowTime
        // uses the opposite test, so this title and the time range are never visible together.
        if (nextShow != null && isTimeToShowNext()) {
            nextTitle.visibility = View.VISIBLE
            nextTitle.text = context.getString(R.string.live_on_next, nextShow!!.title)
        } else {
            nextTitle.visibility = View.GONE
        }
    }

    private fun updateNowShowTime() {
        // The time view gets the show's start and end seconds. When hidden, its text is cleared so
        // no stale range remains.
        if (nowShow != null && !isTimeToShowNext()) {
            nowTime.visibility = View.VISIBLE
            nowTime.utcSec = nowShow!!.startTimeUtcSeconds
            nowTime.endUtcSec = nowShow!!.endTimeUtcSeconds
        } else {
            nowTime.visibility = View.GONE
            nowTime.text = ""
        }
    }

    private fun updateNowTitle() {
        // The lock appears when either the channel or the current show is restricted. Without a
        // show, the title falls back to the network name and the lock is hidden.
        nowShow?.let { nowShow ->
            nowTitle.text = nowShow.title
            val channelIsBlocked = ControllerFactory.parentalControlsController.isChannelRestricted(channel)
            val showIsBlocked = ControllerFactory.parentalControlsController.isShowRestricted(nowShow)
            showBlockedLock.visibility = if (channelIsBlocked || showIsBlocked) View.VISIBLE else View.GONE
        } ?: run {
            nowTitle.text = channel?.networkName
            showBlockedLock.visibility = View.GONE
        }
    }

    private fun updateOutOfHome() {
        // If the channel is blocked, lower the opacity for things, so it looks grayed out.
        val channel = channel ?: return
        // Update the opacity of any views that should reflect blocking.
        val channelIsBlocked = channelIsBlockedWhileOutOfHome(channel)
        // A blocked channel uses the unavailable opacity dimension and any other channel uses the
        // available one, applied to the icon, texts and buttons alike.
        val opacityResId = if (channelIsBlocked) R.dimen.opacity_when_unavailable else R.dimen.opacity_when_available
        ColorTreatmentUtil.setAlphaForViews(context, opacityResId, channelIcon, showBlockedLock,
            nowTitle, nowTime, liveToVodButton, channelNumber, callSign)
    }

    private fun updateSelected() {
        val selectedChannel = selectedChannel()
        // A row counts as selected only when both entitlement IDs are non-null and equal. The
        // button is tinted gray4 when selected and blue3 otherwise.
        val channelIsSelected = selectedChannel != null && channel?.entitlementId != null && channel?.entitlementId == selectedChannel.entitlementId
        isActivated = channelIsSelected
        liveToVodButton.setImageDrawable(context.getDrawable(
            com.lanrofen.kite.R.drawable.ki_start_over, if (channelIsSelected) R.color.gray4 else R.color.blue3))
    }

    /**
     * Binds every view the update steps use. The start-over click listener is skipped in edit
     * mode, which is used for layout previews.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        channelIcon = findViewById(R.id.liveTvChannelListRowIcon)
        channelCallsign = findViewById(R.id.liveTvChannelListRowCallsign)
        nowTitle = findViewById(R.id.liveTvChannelListNowTitle)
        nowTime = findViewById(R.id.liveTvChannelListNowShowTime)
        nextTitle = findViewById(R.id.liveTvChannelListNextTitle)
        liveToVodButton = findViewById(R.id.liveTvVodButton)

        channelNumber = findViewById(R.id.liveTvChannelListChannelNumber)
        callSign = findViewById(R.id.liveTvChannelListCallSign)
        separator = findViewById(R.id.liveTvChannelListSeparator)

        showBlockedLock = findViewById(R.id.liveTvChannelListShowBlocked)

        livetvOohHeader = findViewById(R.id.livetv_ooh_list_header)
        livetvChannelOohRowSeparator = findViewById(R.id.livetv_channel_ooh_row_separator)

        longPressDescription = findViewById(R.id.long_press_info)

        if (!isInEditMode) {
            liveToVodButton.setOnClickListener { onClick(it) }
        }
    }

    /**
     * The header and its separator always share a visibility value, and the description is rebuilt
     * because it reads the header's visibility.
     */
    fun setOohHeaderVisibility(visibility: Int) {
        livetvOohHeader.visibility = visibility
        livetvChannelOohRowSeparator.visibility = visibility
        updateContentDescription()
    }

    /** May be called once a row is no longer displayed so code can clean up things like Glide references.  */
    fun unbind() {
        Glide.with(context).clear(channelIcon)
    }

    /**
     * Called from outside the row and by both timer runnables. The shows are loaded first because
     * every update step below reads them.
     */
    fun updateChannel(channel: SpectrumChannel?, context: Context) {
        this.channel = channel
        nowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channel)
        nextShow = ControllerFactory.programDataController.getCachedNextShowForChannel(channel)
        updateChannelIcon()
        updateNowTitle()
        updateNowShowTime()
        updateNextTitle(context)
        updateLiveToVod(context)
        updateChannelNumber()
        updateCallSign()
        updateOutOfHome()
        // Runs after the title and visibility updates because it reads nowTitle and the header and
        // long-press visibility.
        updateContentDescription()
        updateSelected()
    }

    companion object {
        private const val LOG_TAG = "LiveTvChannelRow"
    }
}
