package com.quaradex.android.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory

/**
 * Asks for the parental controls PIN: the right one unlocks the restricted content and runs onValidPin, a wrong one
 * asks again; Cancel, back, a touch outside or the re-creation of its screen runs onCancel.
 */
class ValidatePinDialog : DialogFragment() {

    private var onValidPin: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created (a turn of the screen, a process restore) without the callbacks, which stayed with the old screen:
        // it closes at once, so no PIN is taken for nothing; the user asks again.
        if (onValidPin == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pinInput = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            setHint(R.string.parental_controls_pin_hint)
        }
        isCancelable = requireArguments().getBoolean(ARG_CANCELABLE, true)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE) ?: getString(R.string.parental_controls_pin_title))
            .setView(pinInput)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (ControllerFactory.parentalControlsController.validatePin(pinInput.text.toString())) {
                    dismiss()
                    onValidPin?.invoke()
                } else {
                    pinInput.text.clear()
                    pinInput.error = getString(R.string.parental_controls_pin_wrong)
                }
            }
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed still asking, as its screen is re-created: the old screen's request ends as cancelled.
        if (!isRemoving && activity?.isChangingConfigurations == true) onCancel?.invoke()
    }

    companion object {
        const val TAG = "validatePinDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_CANCELABLE = "cancelable"

        fun newInstance(onValidPin: () -> Unit, onCancel: (() -> Unit)?, title: String?, cancelable: Boolean) =
            ValidatePinDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_CANCELABLE, cancelable)
                }
                this.onValidPin = onValidPin
                this.onCancel = onCancel
            }
    }
}
