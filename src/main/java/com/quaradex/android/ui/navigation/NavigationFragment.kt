package com.quaradex.android.ui.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.google.android.material.navigation.NavigationBarView
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.data.base.ValueObserver

/**
 * The bottom tabs of the main screen. While it is added, the activity's navigation bar shows and its
 * NavigationControls load the tab's section; a tab set in NavigationPresentationData.selectedNavigationItem
 * (NavigationFlowController) is selected.
 */
class NavigationFragment : Fragment() {
    private var controls: NavigationControls? = null
    private var selectedObserver: ValueObserver<SelectedNavigationItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val bar = activity.findViewById<NavigationBarView>(R.id.navigation) ?: return
        bar.visibility = View.VISIBLE
        val navigationControls = NavigationControlFactory.getInstance(activity, bar)
        controls = navigationControls
        val selected = PresentationFactory.getNavigationPresentationData().selectedNavigationItem
        val item = selected.value?.let { navigationControls.getItem(it) } ?: navigationControls.getLastVisitedItem()
        navigationControls.handleMenuSelection(item, activity, true)
        selectedObserver = selected.observe { item: SelectedNavigationItem -> select(item, false) }
    }

    override fun onDestroy() {
        selectedObserver?.let { PresentationFactory.getNavigationPresentationData().selectedNavigationItem.removeObserver(it) }
        activity?.findViewById<View>(R.id.navigation)?.visibility = View.GONE
        controls = null
        super.onDestroy()
    }

    /**
     * Shows the section that was selected last, as the activity comes back.
     */
    fun restoreState() {
        PresentationFactory.getNavigationPresentationData().selectedNavigationItem.value?.let { select(it, false) }
    }

    private fun select(item: SelectedNavigationItem, initialLaunch: Boolean) {
        val activity = activity ?: return
        val menuItem = controls?.getItem(item) ?: return
        if (!menuItem.isChecked || PresentationFactory.getNavigationPresentationData().currentSectionItem.value != item) {
            controls?.handleMenuSelection(menuItem, activity, initialLaunch)
        }
    }

    companion object {
        private const val TAG = "NavigationFragment"

        fun findNavigationFragment(activity: Activity?): NavigationFragment? =
            (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(TAG) as? NavigationFragment

        fun addNavigationFragment(activity: Activity?) {
            val fragmentActivity = activity as? FragmentActivity ?: return
            if (findNavigationFragment(fragmentActivity) == null) {
                fragmentActivity.supportFragmentManager.beginTransaction().add(NavigationFragment(), TAG).commitAllowingStateLoss()
            }
        }

        fun removeNavigationFragment(activity: Activity?) {
            val fragment = findNavigationFragment(activity) ?: return
            (activity as FragmentActivity).supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }
}
