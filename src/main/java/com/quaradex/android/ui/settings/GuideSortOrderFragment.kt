package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentGuideSortOrderBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.filterAndSort.ChannelSort
import com.velbelix.api.presentation.models.ChannelSortType

/**
 * The guide sort order page that the preferences open (R.string.guideSortOrderMenuTag): the guide's
 * channels by number or by network name.
 */
class GuideSortOrderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGuideSortOrderBinding.inflate(inflater, container, false)
        binding.channelNumberSort.setText(R.string.settingsPreferencesGuideChannelSort)
        binding.networkNameSort.setText(R.string.settingsPreferencesGuideNetworkSort)
        for ((button, sort) in listOf(binding.channelNumberSort to ChannelSort.CHANNEL_NUMBER, binding.networkNameSort to ChannelSort.NETWORK)) {
            button.isChecked = ControllerFactory.filterAndSortController.currentSort == sort
            button.setOnClickListener {
                PresentationFactory.getFilterAndSortPresentationData().currentSort = sort
                ControllerFactory.channelsController.updateGuideChannelsForSort(ChannelSortType.sortTypeForName(sort.displayName))
            }
        }
        return binding.root
    }
}
