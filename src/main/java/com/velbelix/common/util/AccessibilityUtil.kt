@file:JvmName("AccessibilityUtilKt")

package com.velbelix.common.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.children

/**
 * The screens' accessibility helpers: what the accessibility services ask for, announcements,
 * focus, and which views they see.
 */
object AccessibilityUtil {

    private var appContext: Context? = null

    private fun manager(context: Context) = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * TalkBack (or another spoken feedback service that explores by touch) is on.
     */
    fun isTalkBackEnabled(context: Context): Boolean = manager(context).let { it.isEnabled && it.isTouchExplorationEnabled }

    /**
     * The user asked for audio description by default (API 33+), as far as the app has seen a
     * context yet.
     */
    fun isAudioDescriptionEnabled(): Boolean {
        val context = appContext ?: return false
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && manager(context).isAudioDescriptionRequested
    }

    fun addStateChangeListener(context: Context, listener: AccessibilityManager.AccessibilityStateChangeListener) {
        appContext = context.applicationContext
        manager(context).addAccessibilityStateChangeListener(listener)
    }

    fun removeStateChangeListener(context: Context, listener: AccessibilityManager.AccessibilityStateChangeListener) {
        manager(context).removeAccessibilityStateChangeListener(listener)
    }

    fun announce(message: CharSequence, view: View?) {
        view?.announceForAccessibility(message)
    }

    fun requestFocus(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    fun disable(vararg views: View?) = views.forEach { it?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }

    fun disableDescendants(vararg views: View?) =
        views.forEach { it?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS }

    fun enable(vararg views: View?) = views.forEach { it?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO }

    /**
     * Makes the accessibility services present a view as a button.
     */
    val accessibilityDelegateForButtonBehaviour = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = Button::class.java.name
        }
    }
}

/**
 * Marks the toolbar's title as a heading.
 */
fun enableToolbarAccessibilityHeading(toolbar: Toolbar?) {
    toolbar?.children?.filterIsInstance<TextView>()?.forEach { setViewAccessibilityHeading(it, true) }
}

fun setViewAccessibilityHeading(view: View, isHeading: Boolean) = ViewCompat.setAccessibilityHeading(view, isHeading)

fun View.forceTalkBackButtonBehavior() {
    accessibilityDelegate = AccessibilityUtil.accessibilityDelegateForButtonBehaviour
}

fun View.setTraversalAfter(view: View) {
    accessibilityTraversalAfter = view.id
}

fun View.setTraversalBefore(view: View) {
    accessibilityTraversalBefore = view.id
}
