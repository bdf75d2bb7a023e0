package com.quaradex.android.ui.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvBaseFragmentBinding
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.livetv.player.LiveTvTabContainerFragment

/**
 * The live TV tab: the player with its recent channels (LiveTvTabContainerFragment) and the mini guide
 * with the channel list (LiveTvMiniGuideFragment). The live TV model follows its lifecycle.
 */
class LiveTvBaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveTvTabModel.onCreate()
    }

    override fun onStart() {
        super.onStart()
        LiveTvTabModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        LiveTvTabModel.onResume()
    }

    override fun onStop() {
        super.onStop()
        LiveTvTabModel.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveTvBaseFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.live_tv_player_frag_container, LiveTvTabContainerFragment())
                .replace(R.id.live_tv_mini_guide_frag_container, LiveTvMiniGuideFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = LiveTvBaseFragment()
    }
}
