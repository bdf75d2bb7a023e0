package com.quaradex.android.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message with one OK button; subclasses act on it (onOk).
 */
open class TwcMessageDialog(private val context: Context) {

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    open fun onOk() {}

    fun setTitle(titleResId: Int): TwcMessageDialog = apply { title = context.getString(titleResId) }

    fun setMessage(message: CharSequence?): TwcMessageDialog = apply { this.message = message }

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
    }
}
