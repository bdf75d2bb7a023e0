/*
 * Passes the activity and navigation bar straight to NavigationControls, adding no behaviour of
 * its own.
 */
package com.quaradex.android.ui.navigation

import android.app.Activity

import com.google.android.material.navigation.NavigationBarView

class BottomNavigationControls(
    activity: Activity,
    navigationBarView: NavigationBarView,
) : NavigationControls(activity, navigationBarView)
