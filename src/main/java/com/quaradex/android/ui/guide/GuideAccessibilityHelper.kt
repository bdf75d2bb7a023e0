/*
 * Builds a touch-exploration layer over a custom-drawn guide grid so a screen reader can announce
 * and activate its cells. Callers register rectangles with spoken text through the addView
 * overloads, which build the text from channel or show data. Each rectangle is stored in a sorted
 * map under an id packed from its top-left corner. The ExploreByTouchHelper callbacks resolve
 * touches and ids against that map, fill nodes from it, and turn a click into a tap on the
 * TapHandler. reset returns the rectangles to a reuse pool, and
 * setContentDescriptionForEntireGuide writes a one-line summary of the visible channel and time
 * range onto the grid view.
 */
package com.quaradex.android.ui.guide

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.TimeUtility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TreeMap

/**
 * Entries stay in the map until reset clears them and puts their rects back into the pool, so a
 * layout pass is expected to call reset before adding its items again.
 */
class GuideAccessibilityHelper(val rootView: View) : ExploreByTouchHelper(
    rootView
) {

    interface TapHandler {
        fun onHandleTap(x: Int, y: Int)
    }

    /**
     * Offset in view coordinates added to both axes of an item's top-left corner when a click is
     * replayed as a tap, so the tap lands inside the item rather than on its edge.
     */
    private val SHIFT_FOR_TOUCH_AREA = 10
    private val resources: Resources = rootView.resources
    private val context: Context = rootView.context
    /**
     * Keys are pack(left, top), so ascending order is row by row by top, then by left within a
     * row; getVirtualViewAt relies on this order.
     */
    private val virtualIdMap =
        TreeMap<Int, AccessibilityItems>()

    private val DEFAULT_REC_SIZE = 50

    /**
     * Must be assigned before any click action arrives, since reading an unset lateinit property
     * throws.
     */
    lateinit var tapHandler: TapHandler

    enum class ContentType {
        FULL_GRID, NORMAL
    }

    /**
     * Pool of reusable Rects: getRect takes from it and reset refills it, and once it is empty
     * getRect allocates new ones, so it can grow past its starting size.
     */
    private val rectQueue = LinkedList<Rect>().apply {
        repeat(DEFAULT_REC_SIZE) {
            add(Rect())
        }
    }

    /**
     * When set, onInitializeAccessibilityNodeInfo places the host after this view in traversal
     * order.
     */
    var previousView: View? = null

    /**
     * Add a container to the virtual hierarchy to read with accessibility.
     * @param contentDescription The text read by the accessibility service.
     * @param contentType The type of the item
     */
    fun addView(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        contentDescription: String,
        contentType: ContentType
    ) {
        // Returns without recording anything when AccessibilityUtil.isTalkBackEnabled is false, so
        // the map stays empty.
        if (!AccessibilityUtil.isTalkBackEnabled(context)) return
        addView(
            getRect(
                left,
                top,
                right,
                bottom
            ), contentDescription, contentType
        )
    }

    fun addView(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        title: String,
        channel: SpectrumChannel,
        show: ChannelShow,
        episodeName: String?,
        isNew: Boolean,
        isOnDemand: Boolean
    ) {
        if (!AccessibilityUtil.isTalkBackEnabled(context)) return

        val text = buildString(
            channel,
            title,
            episodeName,
            show,
            isNew,
            isOnDemand
        )
        addView(
            getRect(
                left,
                top,
                right,
                bottom
            ), text, ContentType.NORMAL
        )
    }

    private fun getRect(left: Int, top: Int, right: Int, bottom: Int): Rect {
        val rect = rectQueue.poll() ?: return Rect(left, top, right, bottom)
        rect.left = left
        rect.top = top
        rect.right = right
        rect.bottom = bottom
        return rect
    }

    fun addView(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        channel: SpectrumChannel
    ) {
        if (!AccessibilityUtil.isTalkBackEnabled(context)) return
        val rect = getRect(
            left,
            top,
            right,
            bottom
        )

        // Channel-number sort announces the number plus getNetworkName's result, while the
        // alphabetical format gets only the name, falling back to the call sign.
        val isChannelNumberSort =
            PresentationFactory.getChannelsPresentationData().guideChannelSort == ChannelSortType.CHANNEL_NUMBER
        val channelName = getNetworkName(channel, isChannelNumberSort)

        val text =
            if (isChannelNumberSort) resources.getString(
                R.string.guide_accessibility_channel_sort,
                channel.associatedChannelNumber,
                channelName
            )
            else resources.getString(R.string.guide_accessibility_alpha_sort, channelName)

        addView(rect, text, ContentType.NORMAL)
    }

    /**
     * Joins the non-blank parts as "part. " in a fixed order and ends with "button."; e.g. channel
     * "ABC", title "News", no episode, 08:00 PM to 09:00 PM, neither flag → "ABC. News. 08:00 PM
     * to 09:00 PM. button.".
     */
    private fun buildString(
        channel: SpectrumChannel,
        title: String,
        episodeName: String?,
        show: ChannelShow,
        isNew: Boolean,
        isOnDemand: Boolean,
    ): String {
        // Show times are in UTC seconds and are multiplied by 1000 for Date, which takes
        // milliseconds.
        val startTime = TIME_FORMAT.format(Date(show.startTimeUtcSeconds * 1000))
        val endTime = TIME_FORMAT.format(Date(show.endTimeUtcSeconds * 1000))

        // Unset flags yield an empty string, which the isNotBlank checks below skip.
        val isNewString =
            if (isNew) resources.getString(R.string.guide_accessibility_new)
            else ""
        val isOnDemandString =
            if (isOnDemand) resources.getString(R.string.guide_accessibility_on_demand)
            else ""

        val showName = episodeName ?: ""
        val channelName = getChannelName(channel)

        return buildString {
            if (channelName.isNotBlank()) {
                append("$channelName. ")
            }
            if (title.isNotBlank()) {
                append("$title. ")
            }
            if (showName.isNotBlank()) {
                append("$showName. ")
            }
            if (startTime.isNotBlank() && endTime.isNotBlank()) {
                append("$startTime to $endTime. ")
            }
            if (isNewString.isNotBlank()) {
                append("$isNewString. ")
            }
            if (isOnDemandString.isNotBlank()) {
                append("$isOnDemandString. ")
            }
            append("button.")
        }
    }

    /**
     * With number sort, networkName is used as is even when empty; otherwise getChannelName falls
     * back to the call sign.
     */
    private fun getNetworkName(channel: SpectrumChannel, isChannelNumberSort: Boolean): String {
        return if (isChannelNumberSort) channel.networkName else getChannelName(channel)
    }

    private fun getChannelName(channel: SpectrumChannel): String {
        return if (TextUtils.isEmpty(channel.networkName)) channel.callSign
        else channel.networkName
    }

    /**
     * Add a container to the virtual hierarchy to read with accessibility.
     * Items with a negative left or top coordinate are ignored.
     */
    fun addView(rect: Rect, text: String, contentType: ContentType) {
        // pack assumes non-negative coordinates below 65536, because a negative x would borrow
        // from the y half of the id.
        if (rect.left < 0 || rect.top < 0) {
            return
        }
        // An item whose top-left matches an existing one replaces it in the map.
        val id =
            pack(
                rect.left,
                rect.top
            )
        virtualIdMap[id] =
            AccessibilityItems(
                rect,
                text,
                contentType
            )
    }

    /**
     * Puts y in the high 16 bits and x in the low 16, e.g. (120, 300) → 300·65536 + 120 =
     * 19660920.
     */
    private fun pack(x: Int, y: Int): Int {
        return (y shl 16) + x
    }

    /**
     * Reverses pack by masking the low half for x and shifting the high half down for y, e.g.
     * 19660920 → (120, 300).
     */
    private fun unpack(virtualViewId: Int): Point {
        return Point(
            virtualViewId and 0x0000FFFF,
            (virtualViewId and 0xFFFF0000.toInt()) shr 16
        )
    }

    /**
     * The first floorKey finds the row: the largest id at or before the touch, which is the
     * right-most item in the nearest row whose top is at or above y. The second floorKey finds the
     * item in that row starting at or left of x. With items at (0,100) and (200,100), a touch at
     * (150,150) first hits (200,100), then pack(150,100) narrows it to (0,100). The touch is not
     * checked against the item's bottom or right edge.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val current = pack(x.toInt(), y.toInt())
        // A touch before every key goes to the first item, or to INVALID_ID when the map is empty.
        val candidate = virtualIdMap.floorKey(current)
            ?: return virtualIdMap.firstEntry()?.key ?: ExploreByTouchHelper.INVALID_ID
        val yi = unpack(candidate).y
        return virtualIdMap.floorKey(pack(x.toInt(), yi)) ?: 0
    }

    /**
     * All stored items are reported as visible, in the map's row-then-column order.
     */
    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        val ids = ArrayList(virtualIdMap.keys)
        virtualViewIds.addAll(ids)
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        val items = getAccessibilityItems(virtualViewId)
        node.contentDescription = items?.text
        // An id that resolves to no item gets empty bounds and null text.
        node.setBoundsInParent(items?.rect ?: Rect())

        // Items covering the full grid are not marked as clickable
        if (items?.contentType != ContentType.FULL_GRID) {
            // The node is clickable
            node.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
            )
        }
    }

    /**
     * Clicks and focus requests are handled and return true; every other action returns false.
     */
    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return when (action) {
            AccessibilityNodeInfoCompat.ACTION_CLICK -> {
                // Simulate a tap slightly inside the item's top-left corner
                val point = unpack(virtualViewId)
                tapHandler.onHandleTap(
                    point.x + SHIFT_FOR_TOUCH_AREA,
                    point.y + SHIFT_FOR_TOUCH_AREA
                )
                // Notify that the item was clicked
                sendEventForVirtualView(
                    virtualViewId,
                    AccessibilityEvent.TYPE_VIEW_CLICKED
                )
                true
            }
            AccessibilityNodeInfoCompat.ACTION_FOCUS -> {
                sendEventForVirtualView(
                    virtualViewId,
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
                true
            }
            else -> false
        }
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Set the traversal order
        info.apply {
            // Traverse after the previous view, if any
            previousView?.let { setTraversalAfter(it) }
        }
    }

    /**
     * An id missing from the map is resolved to a nearby item through getVirtualViewAt, whose
     * fallbacks 0 or INVALID_ID can still find nothing and return null.
     */
    private fun getAccessibilityItems(virtualViewId: Int): AccessibilityItems? {
        return virtualIdMap[virtualViewId]
            ?: virtualIdMap[getClosestVirtualId(virtualViewId)]
    }

    /**
     * Gets the closest existing virtual view id to the given [virtualViewId].
     */
    private fun getClosestVirtualId(virtualViewId: Int): Int {
        val point = unpack(virtualViewId)
        return getVirtualViewAt(point.x.toFloat(), point.y.toFloat())
    }

    /**
     * Must run before the next layout's addView calls, so those calls reuse the returned rects
     * rather than allocating new ones.
     */
    fun reset() {
        virtualIdMap.values.forEach { info ->
            rectQueue.add(info.rect)
        }
        virtualIdMap.clear()
    }

    private class AccessibilityItems(
        val rect: Rect,
        val text: String,
        val contentType: ContentType
    )

    companion object {
        private val LOG_TAG = GuideAccessibilityHelper::class.java.simpleName
        /**
         * Shared formatters, both in TimeUtility's display time zone; TIME_FORMAT gives a 12-hour
         * time such as "08:00 PM", and DATE_FORMAT gives the full weekday and date.
         */
        val TIME_FORMAT = SimpleDateFormat("hh:mm a", Locale.US).apply {
            timeZone = TimeUtility.getDisplayTimeZone()
        }
        val DATE_FORMAT = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).apply {
            timeZone = TimeUtility.getDisplayTimeZone()
        }
    }
}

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
    // If the top visible row has a null sourceChannel, the next row is used instead, so that index
    // plus one must exist in channels.
    val startChannel =
        if (channels[guideView.topVisibleRowIndex].sourceChannel != null)
            channels[guideView.topVisibleRowIndex]
        else
            channels[guideView.topVisibleRowIndex + 1]
    val endChannel = channels[guideView.bottomVisibleRowIndex]
    val startTimeMillis = startTimeUtcSec * 1000
    val endTimeMillis = endTimeUtcSec * 1000

    val isChannelNumberSort =
        PresentationFactory.getChannelsPresentationData().guideChannelSort == ChannelSortType.CHANNEL_NUMBER
    // Channel-number sort announces the channel numbers, and otherwise the network names are used
    // with no call-sign fallback.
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
    // The date spoken is the date of the end time.
    val endDate = GuideAccessibilityHelper.DATE_FORMAT.format(Date(endTimeMillis))

    // Equal start and end use the single-time strings, which take start channel, end channel,
    // start time and end date; otherwise the range strings also take the end time before the date.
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
