package com.quaradex.android.ui.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvMiniguideFragBinding
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.quaradex.android.service.livestreaming2.filter.FilterService
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilter
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterAll
import com.quaradex.android.ui.liveguide.LiveTvModelListener
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode

/**
 * The live TV tab's mini guide: the channel list ([LiveTvChannelListFragment]), the filter
 * button that opens and closes the filter and sort options ([LiveTvFilterFragment]) over it, and a header that
 * names the active filter, whose dismiss text clears it. A chosen filter or sort closes the options. It shows
 * only while live TV is not full screen.
 */
class LiveTvMiniGuideFragment : Fragment(), LiveTvModelListener {

    private var binding: LiveTvMiniguideFragBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveTvMiniguideFragBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.liveTvChannelListFragmentContainer, LiveTvChannelListFragment()).commit()
        }
        binding?.liveTvFilterButton?.setOnClickListener { showFilter(filterFragment() == null) }
        binding?.liveTvFilterDismissText?.setOnClickListener { LiveTvTabModel.resetChannelFilter() }
        currentChannelFilterChanged(FilterService.instance.get().miniGuide.currentChannelFilter)
        LiveTvTabModel.addListener(this)
    }

    override fun onDestroyView() {
        LiveTvTabModel.removeListener(this)
        binding = null
        super.onDestroyView()
    }

    override fun currentChannelFilterChanged(channelFilter: LiveTvChannelFilter) {
        binding?.liveTvFilterHeader?.visibility = if (channelFilter is LiveTvChannelFilterAll) View.GONE else View.VISIBLE
        binding?.liveTvFilterText?.text = channelFilter.name
        showFilter(false)
    }

    override fun channelSortOrderChanged(sortType: ChannelSortType) = showFilter(false)

    override fun modeChanged(mode: LiveTvFullscreenMode) {
        view?.visibility = if (mode == LiveTvFullscreenMode.Other) View.VISIBLE else View.GONE
    }

    private fun filterFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.liveTvFilterFragmentContainer)

    /** Opens or closes the filter and sort options; the live TV tab hides what lies behind them from accessibility. */
    private fun showFilter(show: Boolean) {
        val open = filterFragment()
        if (show == (open != null) || !isAdded) return
        childFragmentManager.beginTransaction()
            .apply { if (show) add(R.id.liveTvFilterFragmentContainer, LiveTvFilterFragment()) else remove(open!!) }
            .commitAllowingStateLoss()
        PresentationFactory.getChannelsPresentationData().filterOptionsVisibilityChangedSubject.onNext(show)
    }
}
