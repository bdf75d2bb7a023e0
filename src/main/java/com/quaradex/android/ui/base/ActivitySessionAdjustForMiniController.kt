package com.quaradex.android.ui.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.RenbeVik.R
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/**
 * For the activity's lifetime, keeps the bottom of the root view [rootViewId] clear of the mini player
 * while it shows over the tabs, and gives the space back once it is hidden.
 */
class ActivitySessionAdjustForMiniController(private val activity: AppCompatActivity, private val rootViewId: Int) :
    DefaultLifecycleObserver {
    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        val root = activity.findViewById<View>(rootViewId) ?: return
        val bottom = if (ViewModelFactory.miniPlayerContainerViewModel.isShowingMiniPlayer) {
            activity.resources.getDimensionPixelSize(R.dimen.mini_player_height)
        } else {
            0
        }
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottom)
    }
}
