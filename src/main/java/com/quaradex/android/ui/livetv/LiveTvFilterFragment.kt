package com.quaradex.android.ui.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvFilterFragBinding
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.service.livestreaming2.LiveServiceManager
import com.quaradex.android.service.livestreaming2.filter.ChannelFilters
import com.quaradex.android.service.livestreaming2.filter.FilterService
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterAll
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterFavorites
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterGenre
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelGenre
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.util.Predicate

/**
 * The mini guide's filter and sort options: all channels, the favourites, or a genre of the live channels; the
 * channel sort orders. A choice is handed to [LiveTvTabModel], which narrows and orders the channel list.
 */
class LiveTvFilterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LiveTvFilterFragBinding.inflate(inflater, container, false)
        val current = FilterService.instance.get().miniGuide.currentChannelFilter
        for (filter in listOf(LiveTvChannelFilterAll(), LiveTvChannelFilterFavorites()) + genreFilters()) {
            addOption(binding.liveFilterRadioGroup, filter.name, filter.name == current.name) { LiveTvTabModel.setChannelFilter(filter) }
        }
        for (sort in ChannelSortType.values().filter { it != ChannelSortType.NOT_SET }) {
            addOption(binding.liveSortRadioGroup, sort.getName(), sort == LiveServiceManager.instance.get().sortOrder) { LiveTvTabModel.setSortOrder(sort) }
        }
        return binding.root
    }

    /** One filter a genre that the live channels name. */
    private fun genreFilters() = LiveServiceManager.instance.get().liveChannels.flatMap { it.genres.orEmpty() }.distinct().map { genre ->
        LiveTvChannelFilterGenre(LiveTvChannelGenre(genre, object : Predicate<SpectrumChannel> {
            override fun apply(type: SpectrumChannel) = type.genres?.contains(genre) == true
        }), ChannelFilters.ChannelFilterContext.MINI_GUIDE)
    }

    private fun addOption(group: RadioGroup, title: String, checked: Boolean, onChosen: () -> Unit) {
        group.addView(RadioButton(requireContext()).apply {
            id = View.generateViewId()
            text = title
            setTextColor(ContextCompat.getColorStateList(context, R.color.livetv_filter_item_text_color))
            isChecked = checked
            setOnClickListener { onChosen() }
        })
    }
}
