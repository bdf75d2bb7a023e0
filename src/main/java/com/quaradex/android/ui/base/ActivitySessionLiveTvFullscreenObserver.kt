package com.quaradex.android.ui.base

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.data.base.ValueObserver

/**
 * For the activity's lifetime, shows live TV full screen on a phone turned to landscape: the toolbar
 * and the bottom tabs hide (and the content takes their room) while the Live section is shown in
 * landscape, and come back otherwise; checked on resume, on a section change and on a turn of the screen.
 */
class ActivitySessionLiveTvFullscreenObserver(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    private val sectionObserver: ValueObserver<SelectedNavigationItem> =
        PresentationFactory.getNavigationPresentationData().currentSectionItem.observe { _: SelectedNavigationItem? -> update() }

    init {
        activity.lifecycle.addObserver(this)
        activity.addOnConfigurationChangedListener { update() }
    }

    override fun onResume(owner: LifecycleOwner) = update()

    override fun onDestroy(owner: LifecycleOwner) {
        PresentationFactory.getNavigationPresentationData().currentSectionItem.removeObserver(sectionObserver)
    }

    private fun update() {
        val fullscreen = PresentationFactory.getNavigationPresentationData().currentSectionItem.value == SelectedNavigationItem.LIVE &&
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            !PresentationFactory.getApplicationPresentationData().isDeviceXLarge
        val visibility = if (fullscreen) View.GONE else View.VISIBLE
        activity.findViewById<View>(R.id.toolbarContainer)?.visibility = visibility
        activity.findViewById<View>(R.id.content_frame)?.let { content ->
            val margins = content.layoutParams as ViewGroup.MarginLayoutParams
            margins.topMargin = if (fullscreen) 0 else activity.resources.getDimensionPixelSize(R.dimen.main_content_top_margin)
            margins.bottomMargin = if (fullscreen) 0 else activity.resources.getDimensionPixelSize(R.dimen.main_content_bottom_margin)
            content.layoutParams = margins
        }
        if (fullscreen || activity.supportFragmentManager.findFragmentByTag("NavigationFragment") != null) {
            activity.findViewById<View>(R.id.navigation)?.visibility = visibility
        }
    }
}
