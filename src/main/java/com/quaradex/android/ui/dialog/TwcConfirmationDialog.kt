package com.quaradex.android.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanrofen.analytics.definitions.Category
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType

/**
 * A yes/no question; subclasses act on the answer (onYes, onNo). The modal details describe the
 * dialog to the analytics.
 */
open class TwcConfirmationDialog(
    private val context: Context,
    private val yesText: String?,
    private val noText: String?
) {
    constructor(context: Context) : this(context, context.getString(android.R.string.yes), context.getString(android.R.string.no))
    constructor(context: Context, yesResId: Int, noResId: Int) : this(context, context.getString(yesResId), context.getString(noResId))

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    var modalName: ModalName? = null
        private set
    var modalType: ModalType? = null
        private set
    var category: Category? = null
        private set
    var feature: Features? = null
        private set

    open fun onYes() {}

    open fun onNo() {}

    fun setTitle(titleResId: Int): TwcConfirmationDialog = apply { title = context.getString(titleResId) }

    fun setTitle(title: CharSequence?): TwcConfirmationDialog = apply { this.title = title }

    fun setMessage(messageResId: Int): TwcConfirmationDialog = apply { message = context.getString(messageResId) }

    fun setMessage(message: CharSequence?): TwcConfirmationDialog = apply { this.message = message }

    /**
     * A message with a %s placeholder, filled with the argument (the app's name).
     */
    fun setMessage(messageResId: Int, argument: String): TwcConfirmationDialog = apply { message = context.getString(messageResId, argument) }

    fun addModalView(name: ModalName, type: ModalType, text: String?, section: String?): TwcConfirmationDialog = apply {
        modalName = name
        modalType = type
    }

    fun setCategory(category: Category): TwcConfirmationDialog = apply { this.category = category }

    fun setFeature(feature: Features, featureType: FeatureType, stepNumber: Int, totalSteps: Int, stepName: String): TwcConfirmationDialog =
        apply { this.feature = feature }

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(yesText) { _, _ -> onYes() }
            .setNegativeButton(noText) { _, _ -> onNo() }
            .show()
    }
}
