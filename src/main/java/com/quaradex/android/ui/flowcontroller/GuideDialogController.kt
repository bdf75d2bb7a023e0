package com.quaradex.android.ui.flowcontroller

import androidx.fragment.app.FragmentManager

interface GuideDialogController {
    fun showDateTimePicker(
        fragmentManager: FragmentManager,
        isDeviceXLarge: Boolean,
        startUtcSec: Long,
        visibleDurationSec: Int,
        onTimeSelected: (Long) -> Unit
    )
    fun dismissDateTimePicker(fragmentManager: FragmentManager, isDeviceXLarge: Boolean)
}
