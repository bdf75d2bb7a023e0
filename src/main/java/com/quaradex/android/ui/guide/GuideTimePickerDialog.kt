package com.quaradex.android.ui.guide

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.Date

/**
 * Lets the user pick the guide's start time, in half-hour steps from now over the guide's days.
 */
class GuideTimePickerDialog : DialogFragment() {

    private var onTimeSelected: ((Long) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val nowSec = System.currentTimeMillis() / 1000 / HALF_HOUR_SEC * HALF_HOUR_SEC
        val times = LongArray(GUIDE_DAYS * 48) { nowSec + it * HALF_HOUR_SEC }
        val dateFormat = DateFormat.getMediumDateFormat(requireContext())
        val timeFormat = DateFormat.getTimeFormat(requireContext())
        val labels = times.map { Date(it * 1000).let { date -> "${dateFormat.format(date)} ${timeFormat.format(date)}" } }
        val selected = times.indexOfFirst { it >= requireArguments().getLong(ARG_START_UTC_SEC) }.coerceAtLeast(0)
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels.toTypedArray(), selected) { dialog, which ->
                onTimeSelected?.invoke(times[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        const val TAG = "guideTimePicker"
        private const val ARG_START_UTC_SEC = "startUtcSec"
        private const val HALF_HOUR_SEC = 1800L
        private const val GUIDE_DAYS = 14

        fun newInstance(startUtcSec: Long, onTimeSelected: (Long) -> Unit) = GuideTimePickerDialog().apply {
            arguments = Bundle().apply { putLong(ARG_START_UTC_SEC, startUtcSec) }
            this.onTimeSelected = onTimeSelected
        }
    }
}
