package com.quaradex.android.ui.flowcontroller

import androidx.fragment.app.FragmentManager

interface ParentalControlsFlowController {
    /**
     * Asks for the parental controls PIN; onValidPin runs once the right PIN is entered.
     */
    fun showValidatePinDialog(
        fragmentManager: FragmentManager?,
        onValidPin: () -> Unit,
        onCancel: (() -> Unit)? = null,
        title: String? = null,
        cancelable: Boolean = true
    )
}
