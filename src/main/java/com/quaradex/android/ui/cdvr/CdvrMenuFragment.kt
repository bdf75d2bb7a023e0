package com.quaradex.android.ui.cdvr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentCdvrMenuBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * The cloud DVR tab: the recorded and the scheduled recordings, one page each under tabs. An
 * account that is only told of cloud DVR (no Cdvr capability) sees the message instead.
 */
class CdvrMenuFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCdvrMenuBinding.inflate(inflater, container, false)
        val authorized = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr)
        binding.mduView.visibility = if (authorized) View.GONE else View.VISIBLE
        binding.tabFrameLayout.visibility = if (authorized) View.VISIBLE else View.GONE
        binding.cdvrMainContentViewPager.visibility = if (authorized) View.VISIBLE else View.GONE
        if (authorized) {
            binding.cdvrMainContentViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = PAGES.size

                override fun getItem(position: Int): Fragment =
                    if (position == 0) CdvrRecordingsFragment.newInstance() else CdvrScheduledRecordingsFragment.newInstance()

                override fun getPageTitle(position: Int): CharSequence = getString(PAGES[position])
            }
            binding.tabLayout.setupWithViewPager(binding.cdvrMainContentViewPager)
        }
        return binding.root
    }

    private companion object {
        val PAGES = intArrayOf(R.string.cdvr_tab_recordings, R.string.cdvr_tab_scheduled)
    }
}
