@file:JvmName("ActivityLoadingStateExtensionsKt")

package com.quaradex.android.extensions

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.RenbeVik.databinding.ErrorFragmentBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.errors.ErrorCodeKey

private const val LOADING_VIEW_TAG = "loadingStateView"
private const val ERROR_VIEW_TAG = "loadingErrorView"

private val Activity.contentView: ViewGroup
    get() = findViewById(android.R.id.content)

/**
 * The activity can still be acted on: it is neither finishing nor destroyed.
 */
fun Activity.isAvailableForAction(): Boolean = !isFinishing && !isDestroyed

/**
 * A progress spinner over the whole screen, until dismissLoadingState.
 */
fun Activity.showLoadingState() {
    if (!isAvailableForAction() || contentView.findViewWithTag<View>(LOADING_VIEW_TAG) != null) return
    val spinner = ProgressBar(this).apply { isIndeterminate = true }
    val overlay = FrameLayout(this).apply {
        tag = LOADING_VIEW_TAG
        isClickable = true
        addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    contentView.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

fun Activity.dismissLoadingState() {
    contentView.findViewWithTag<View>(LOADING_VIEW_TAG)?.let { contentView.removeView(it) }
}

fun Activity.showLoadingErrorView(retryAction: () -> Unit) = showLoadingErrorView(ErrorCodeKey.GENERIC_ERROR, retryAction)

/**
 * The error screen over the whole screen: the error's title and message, and a button that
 * retries (enabled after retryDelaySec seconds).
 */
@JvmOverloads
fun Activity.showLoadingErrorView(errorCodeKey: ErrorCodeKey, retryAction: () -> Unit, retryDelaySec: Int = 0, isSadTv: Boolean = false) {
    if (!isAvailableForAction()) return
    dismissLoadingState()
    dismissLoadingErrorView()
    val errorCode = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey)
    val binding = ErrorFragmentBinding.inflate(layoutInflater, contentView, false)
    binding.root.tag = ERROR_VIEW_TAG
    binding.root.isClickable = true
    binding.errorTitleTextView.text = errorCode.header
    binding.errorDescriptionTextView.text = errorCode.fullCustomerMessage
    binding.refreshButton.setOnClickListener {
        dismissLoadingErrorView()
        retryAction()
    }
    if (retryDelaySec > 0) {
        binding.refreshButton.isEnabled = false
        binding.refreshButton.postDelayed({ binding.refreshButton.isEnabled = true }, retryDelaySec * 1000L)
    }
    contentView.addView(binding.root)
}

fun Activity.dismissLoadingErrorView() {
    contentView.findViewWithTag<View>(ERROR_VIEW_TAG)?.let { contentView.removeView(it) }
}
