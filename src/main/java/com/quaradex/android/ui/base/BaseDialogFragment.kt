package com.quaradex.android.ui.base

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * A dialog that hands its cancelling (a touch outside it) to its own dismiss handling, when it has
 * one.
 */
open class BaseDialogFragment : DialogFragment() {

    interface BaseDialogOnDismissListener {
        fun handleDialogDismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (this as? BaseDialogOnDismissListener)?.handleDialogDismiss()
    }
}
