package com.quaradex.android.ui.portal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.velbelix.api.controllers.PortalConfiguration
import com.quaradex.android.ui.theme.SpectrumKiteTheme
import com.quaradex.android.ui.uinode.compose.PortalNode
import com.quaradex.android.ui.uinode.viewmodel.UiNodeViewModel

/**
 * A tab built from a portal's UI nodes (the home portal when the settings enable it).
 */
class PortalFragment : Fragment() {
    private lateinit var viewModel: UiNodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val portal = arguments?.getString(ARG_PORTAL)?.let { PortalConfiguration.valueOf(it) } ?: PortalConfiguration.Home
        viewModel = UiNodeViewModel(portal)
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarId != 0) viewModel.statusBarHeight = resources.getDimensionPixelSize(statusBarId).toFloat()
        viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SpectrumKiteTheme { PortalNode(viewModel) } }
        }

    override fun onDestroy() {
        viewModel.clear()
        super.onDestroy()
    }

    companion object {
        private const val ARG_PORTAL = "portal"

        fun newInstance(portal: PortalConfiguration): PortalFragment =
            PortalFragment().apply { arguments = Bundle().apply { putString(ARG_PORTAL, portal.name) } }
    }
}
