package com.quaradex.android.ui.base

import android.content.DialogInterface
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.RenbeVik.R

/**
 * A dialog that tells its dismiss listener when the user cancels it (a touch outside it), and
 * titles its toolbar.
 */
open class BaseDialogFragment : DialogFragment() {

    interface BaseDialogOnDismissListener {
        fun handleDialogDismiss()
    }

    private var dismissListener: BaseDialogOnDismissListener? = null

    fun setDismissListener(listener: BaseDialogOnDismissListener?) {
        dismissListener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.handleDialogDismiss()
    }

    /**
     * The title goes on the dialog's toolbar, or on the dialog itself when its view has none.
     */
    fun initToolbar(title: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)?.let { it.title = title } ?: dialog?.setTitle(title)
    }
}
