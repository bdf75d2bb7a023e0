package com.quaradex.android.ui.dialog

import android.content.Context

/**
 * A yes/no question whose answers run the handlers given to it.
 */
class ConfirmationDialog(context: Context, yesResId: Int, noResId: Int) : TwcConfirmationDialog(context, yesResId, noResId) {
    private var positiveHandler: (() -> Unit)? = null
    private var negativeHandler: (() -> Unit)? = null

    fun setPositiveHandler(handler: () -> Unit): ConfirmationDialog = apply { positiveHandler = handler }

    fun setNegativeHandler(handler: () -> Unit): ConfirmationDialog = apply { negativeHandler = handler }

    override fun onYes() {
        positiveHandler?.invoke()
    }

    override fun onNo() {
        negativeHandler?.invoke()
    }
}
