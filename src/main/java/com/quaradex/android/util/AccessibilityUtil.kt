@file:JvmName("AccessibilityUtilKt")

package com.quaradex.android.util

import android.os.Build
import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * Accessibility headings and panes need API 28.
 */
fun isRequiredApiForAccessibility(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/**
 * Marks the toolbar's title as a heading, so that TalkBack users can jump to it.
 */
fun enableToolbarAccessibilityHeading(title: TextView?) {
    title?.let { ViewCompat.setAccessibilityHeading(it, true) }
}
