/*
 * Picks the NavigationControls subtype from the runtime class of the given navigation bar view;
 * only a BottomNavigationView is handled, so callers must pass one.
 */
package com.quaradex.android.ui.navigation

import android.app.Activity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

class NavigationControlFactory {
    companion object {
        fun getInstance(
            activity: Activity,
            navigationBarView: NavigationBarView,
        ): NavigationControls {
            // Any other NavigationBarView subclass throws IllegalStateException instead of falling
            // back to a default.
            val controls =
                when (navigationBarView) {
                    is BottomNavigationView -> BottomNavigationControls(activity, navigationBarView)

                    else -> throw IllegalStateException("unknown view type")
                }

            return controls
        }
    }
}
