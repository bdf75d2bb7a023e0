package com.quaradex.android.ui.flowcontroller.impl

import androidx.fragment.app.FragmentManager
import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.dialog.ValidatePinDialog
import com.quaradex.android.ui.flowcontroller.ParentalControlsFlowController

/**
 * Restricted content needs the parental controls PIN; without a PIN set it plays at once.
 */
class ParentalControlsFlowControllerImpl : ParentalControlsFlowController {
    override fun showValidatePinDialog(
        fragmentManager: FragmentManager?,
        onValidPin: () -> Unit,
        onCancel: (() -> Unit)?,
        title: String?,
        cancelable: Boolean
    ) {
        if (ControllerFactory.parentalControlsController.parentalControlsPin.isNullOrEmpty()) {
            onValidPin()
            return
        }
        if (fragmentManager == null || fragmentManager.isStateSaved) return
        ValidatePinDialog.newInstance(onValidPin, onCancel, title, cancelable).show(fragmentManager, ValidatePinDialog.TAG)
    }
}
