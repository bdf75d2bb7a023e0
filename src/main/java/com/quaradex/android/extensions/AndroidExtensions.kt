package com.quaradex.android.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager

object AndroidExtensions {

    @JvmStatic
    fun hasFragment(fragmentManager: FragmentManager, tag: String): Boolean = fragmentManager.findFragmentByTag(tag) != null

    /**
     * Hides the screen's fragments from accessibility services while something covers them (the
     * search), so that TalkBack reads only what is on top.
     */
    @JvmStatic
    fun turnOffAccessibilityOnFragment(fragmentManager: FragmentManager) =
        setFragmentsAccessibility(fragmentManager, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)

    @JvmStatic
    fun turnOnAccessibilityOnFragment(fragmentManager: FragmentManager) =
        setFragmentsAccessibility(fragmentManager, View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)

    private fun setFragmentsAccessibility(fragmentManager: FragmentManager, mode: Int) {
        fragmentManager.fragments.forEach { it.view?.importantForAccessibility = mode }
    }

    /**
     * The drawable tinted with the colour.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableResId: Int, colorResId: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableResId)?.mutate()?.let { drawable ->
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, ContextCompat.getColor(context, colorResId)) }
        }
}
