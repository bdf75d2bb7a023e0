package com.quaradex.android.ui.widget.spectrumtooltip

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A bubble of text shown next to an anchor view until the user taps outside it or it is dismissed.
 * Unless its overlay is transparent, the screen behind it is dimmed.
 */
class SpectrumTooltip private constructor(
    private val context: Activity,
    private val anchorView: View,
    private val text: CharSequence,
    private val gravity: Int,
    private val transparentOverlay: Boolean,
    focusable: Boolean,
    private val onDismissListener: OnDismissListener?
) {

    fun interface OnDismissListener {
        fun onDismiss(tooltip: SpectrumTooltip)
    }

    private val popupWindow: PopupWindow

    init {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val textView = TextView(context).apply {
            text = this@SpectrumTooltip.text
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(TOOLTIP_COLOR)
                cornerRadius = padding / 2f
            }
            isFocusable = focusable
        }
        popupWindow = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            setOnDismissListener { onDismissListener?.onDismiss(this@SpectrumTooltip) }
        }
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    /** Shows the tooltip below the anchor, or above it for Gravity.TOP; nothing once the activity is finishing. */
    fun show() {
        if (context.isFinishing || popupWindow.isShowing || anchorView.windowToken == null) return
        val content = popupWindow.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (gravity == Gravity.TOP) -(anchorView.height + content.measuredHeight) else 0
        popupWindow.showAsDropDown(anchorView, 0, yOffset)
        if (!transparentOverlay) dimBehind()
    }

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    private fun dimBehind() {
        val container = popupWindow.contentView.rootView
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = DIM_AMOUNT
        (context.getSystemService(Activity.WINDOW_SERVICE) as WindowManager).updateViewLayout(container, params)
    }

    class Builder {
        private var context: Activity? = null
        private var anchorView: View? = null
        private var text: CharSequence = ""
        private var gravity = Gravity.BOTTOM
        private var transparentOverlay = true
        private var focusable = false
        private var onDismissListener: OnDismissListener? = null

        fun setContext(context: Activity) = apply { this.context = context }
        fun anchorView(anchorView: View) = apply { this.anchorView = anchorView }
        fun text(text: CharSequence) = apply { this.text = text }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun transparentOverlay(transparentOverlay: Boolean) = apply { this.transparentOverlay = transparentOverlay }
        fun focusable(focusable: Boolean) = apply { this.focusable = focusable }
        fun onDismissListener(onDismissListener: OnDismissListener) = apply { this.onDismissListener = onDismissListener }

        fun build(): SpectrumTooltip = SpectrumTooltip(
            requireNotNull(context) { "context is required" },
            requireNotNull(anchorView) { "anchorView is required" },
            text, gravity, transparentOverlay, focusable, onDismissListener
        )
    }

    private companion object {
        const val TOOLTIP_COLOR = 0xFF0E2240.toInt()
        const val DIM_AMOUNT = 0.5f
    }
}
