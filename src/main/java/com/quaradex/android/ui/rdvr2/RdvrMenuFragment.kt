package com.quaradex.android.ui.rdvr2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.RdvrMenuFragmentBinding
import com.velbelix.api.presentation.PresentationFactory

/**
 * The set-top box DVR tab: the default box's name, then its scheduled recordings (by date or by
 * name, with their conflicts counted) or its series priorities, one list at a time.
 */
class RdvrMenuFragment : Fragment() {

    private var _binding: RdvrMenuFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RdvrMenuFragmentBinding.inflate(inflater, container, false)
        binding.dvrName?.text = PresentationFactory.getStbPresentationData().defaultStb?.nameOrMac
        // The box's lists here are the scheduled recordings and the series; its disk use is not told.
        binding.myRecordings.visibility = View.GONE
        binding.percentFull?.visibility = View.GONE
        binding.percentFullText?.visibility = View.GONE
        binding.conflictCount.visibility = View.GONE
        binding.scheduled.setText(R.string.rdvr_tab_scheduled)
        binding.seriesPriority.setText(R.string.rdvr_tab_series_priority)
        binding.aToZ.setText(R.string.rdvr_sort_a_to_z)
        binding.dateRecorded.setText(R.string.rdvr_sort_date)
        binding.scheduled.setOnClickListener { showList(ScheduledRecListFragment()) }
        binding.seriesPriority.setOnClickListener { showList(SeriesRecListFragment()) }
        binding.aToZ.setOnClickListener { sortScheduled(ScheduledRecListAdapter.SortBy.NAME) }
        binding.dateRecorded.setOnClickListener { sortScheduled(ScheduledRecListAdapter.SortBy.DATE) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shown = childFragmentManager.findFragmentById(R.id.recordingListFragmentContainer)
        if (shown == null) showList(ScheduledRecListFragment()) else updateTabs(shown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showList(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.recordingListFragmentContainer, fragment).commit()
        updateTabs(fragment)
    }

    private fun updateTabs(shown: Fragment) {
        val scheduled = shown is ScheduledRecListFragment
        binding.scheduled.isSelected = scheduled
        binding.seriesPriority.isSelected = !scheduled
        val sortVisibility = if (scheduled) View.VISIBLE else View.GONE
        binding.dvrSortLayout?.visibility = sortVisibility
        binding.aToZ.visibility = sortVisibility
        binding.dateRecorded.visibility = sortVisibility
        if (!scheduled) binding.conflictCount.visibility = View.GONE
    }

    private fun sortScheduled(sortBy: ScheduledRecListAdapter.SortBy) {
        (childFragmentManager.findFragmentById(R.id.recordingListFragmentContainer) as? ScheduledRecListFragment)?.setSortBy(sortBy)
        binding.aToZ.isSelected = sortBy == ScheduledRecListAdapter.SortBy.NAME
        binding.dateRecorded.isSelected = sortBy == ScheduledRecListAdapter.SortBy.DATE
    }

    /** Told by the scheduled list once it has loaded. */
    fun setConflictCount(conflicts: Int) {
        if (_binding == null) return
        binding.conflictCount.text = getString(R.string.rdvr_conflict_count, conflicts)
        binding.conflictCount.visibility = if (conflicts > 0) View.VISIBLE else View.GONE
    }
}
