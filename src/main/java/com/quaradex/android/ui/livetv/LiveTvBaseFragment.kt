package com.quaradex.android.ui.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvBaseFragmentBinding
import com.quaradex.android.ui.livetv.player.LiveTvTabContainerFragment

/**
 * The live TV tab: the player with its channel list (LiveTvTabContainerFragment).
 */
class LiveTvBaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveTvBaseFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.live_tv_player_frag_container, LiveTvTabContainerFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = LiveTvBaseFragment()
    }
}
