package com.quaradex.android.ui.viewall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.velbelix.data.models.vod.VodMediaList
import com.quaradex.android.ui.base.TWCBaseActivity
import com.quaradex.android.ui.theme.SpectrumKiteTheme

/**
 * The View All grid of a home lane, opened by the lane's View All tile in place of the tab's content;
 * back returns to the lane.
 */
class ViewAllFragment : Fragment() {
    private var list: VodMediaList? = null
    private var contextType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val viewModel = OnDemandViewAllViewModel(list?.media.orEmpty())
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SpectrumKiteTheme { ViewAllScreen(viewModel, contextType) } }
        }

    override fun onResume() {
        super.onResume()
        // back leaves the grid through the dispatcher, whose fragment back stack pops it (the activity's own back would warn of exit)
        (activity as? TWCBaseActivity)?.setOnBackPressed { requireActivity().onBackPressedDispatcher.onBackPressed(); true }
    }

    override fun onPause() {
        (activity as? TWCBaseActivity)?.setOnBackPressed(null)
        super.onPause()
    }

    companion object {
        const val TAG = "ViewAllFragment"

        /** Shows all of [list] (a lane of context [contextType]) over the activity's content. */
        fun show(activity: FragmentActivity, list: VodMediaList, contextType: String?) {
            val fragment = ViewAllFragment().also { it.list = list; it.contextType = contextType }
            activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack(TAG).commit()
        }
    }
}
