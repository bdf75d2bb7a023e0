package com.quaradex.android.ui.datetimedialog

import android.app.Dialog
import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ArrayAdapter
import com.RenbeVik.R
import com.RenbeVik.databinding.GuideDateTimeAccessibleDialogBinding
import com.velbelix.data.utils.TimeUtility
import com.quaradex.android.ui.guide.GuideViewListener
import java.util.Date

/**
 * The guide's date and time picker for TalkBack users: a day spinner, a half-hour spinner (each
 * item read as the span of guide it shows) and a button that moves the guide there. On dismiss,
 * accessibility focus goes back to the view that opened it.
 */
class GuideDateTimeAccessibleDialog(
    context: Context,
    startUtcSec: Long,
    private val visibleDurationSec: Int,
    private val guideViewListener: GuideViewListener,
    private val returnFocusView: View
) : Dialog(context) {

    private val binding = GuideDateTimeAccessibleDialogBinding.inflate(layoutInflater)
    private val todayStartUtcSec = TimeUtility.truncateUtcSecToDay(System.currentTimeMillis() / 1000, TimeUtility.getDisplayTimeZone())
    private val dayStarts = LongArray(GUIDE_DAYS) { TimeUtility.truncateUtcSecToDay(todayStartUtcSec + it * DAY_SEC + DAY_SEC / 2, TimeUtility.getDisplayTimeZone()) }

    init {
        setContentView(binding.root)
        val dateFormat = DateFormat.getMediumDateFormat(context)
        binding.dateSpinner.adapter = spinnerAdapter(dayStarts.map { dateFormat.format(Date(it * 1000)) })
        val timeFormat = DateFormat.getTimeFormat(context)
        binding.timeSpinner.adapter = spinnerAdapter((0 until HALF_HOURS_A_DAY).map {
            val start = todayStartUtcSec + it * HALF_HOUR_SEC
            context.getString(R.string.guide_date_time_accessible_time_range,
                timeFormat.format(Date(start * 1000)), timeFormat.format(Date((start + visibleDurationSec) * 1000)))
        })
        val dayIndex = dayStarts.indexOfLast { it <= startUtcSec }.coerceAtLeast(0)
        binding.dateSpinner.setSelection(dayIndex)
        binding.timeSpinner.setSelection(((startUtcSec - dayStarts[dayIndex]) / HALF_HOUR_SEC).toInt().coerceIn(0, HALF_HOURS_A_DAY - 1))
        binding.guideDateTimeListingsButton.setText(R.string.guide_date_time_listings_button)
        binding.guideDateTimeListingsButton.setOnClickListener {
            guideViewListener.setGridStartUtcSec(selectedUtcSec())
            dismiss()
        }
        setOnDismissListener {
            returnFocusView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    /** The chosen day's start plus the chosen half-hours. */
    fun selectedUtcSec(): Long =
        dayStarts[binding.dateSpinner.selectedItemPosition] + binding.timeSpinner.selectedItemPosition * HALF_HOUR_SEC

    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(context, R.layout.simple_back_spinner_item, items).apply {
            setDropDownViewResource(R.layout.simple_back_spinner_dropdown_item)
        }

    private companion object {
        const val GUIDE_DAYS = 14
        const val HALF_HOURS_A_DAY = 48
        const val HALF_HOUR_SEC = 1800L
        const val DAY_SEC = 86_400L
    }
}
