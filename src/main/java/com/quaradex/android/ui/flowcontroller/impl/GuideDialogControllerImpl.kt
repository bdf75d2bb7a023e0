package com.quaradex.android.ui.flowcontroller.impl

import androidx.fragment.app.FragmentManager
import com.quaradex.android.ui.flowcontroller.GuideDialogController
import com.quaradex.android.ui.guide.GuideTimePickerDialog

class GuideDialogControllerImpl : GuideDialogController {

    override fun showDateTimePicker(
        fragmentManager: FragmentManager,
        isDeviceXLarge: Boolean,
        startUtcSec: Long,
        visibleDurationSec: Int,
        onTimeSelected: (Long) -> Unit
    ) {
        dismissDateTimePicker(fragmentManager, isDeviceXLarge)
        GuideTimePickerDialog.newInstance(startUtcSec, onTimeSelected).show(fragmentManager, GuideTimePickerDialog.TAG)
    }

    override fun dismissDateTimePicker(fragmentManager: FragmentManager, isDeviceXLarge: Boolean) {
        (fragmentManager.findFragmentByTag(GuideTimePickerDialog.TAG) as? GuideTimePickerDialog)?.dismissAllowingStateLoss()
    }
}
