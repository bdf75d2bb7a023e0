package com.quaradex.android.ui.rdvr2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.Rdvr2SeriesFragmentBinding
import com.velbelix.api.presentation.models.RecordingListResponse
import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.models.rdvr.RecordingList
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.service.rdvr2.request.RecordingListRequest
import com.quaradex.android.service.rdvr2.request.UpdateSeriesPriorityRequest

/**
 * The series the set-top box records, highest priority first. A long press enters edit mode,
 * where the series are dragged into a new order; Done sends the order to the box.
 */
class SeriesRecListFragment : Fragment() {

    private var _binding: Rdvr2SeriesFragmentBinding? = null
    private val binding get() = _binding!!
    private val adapter by lazy { SeriesRecListAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Rdvr2SeriesFragmentBinding.inflate(inflater, container, false)
        binding.seriesRecordingListPullToRefresh.adapter = adapter
        binding.seriesRecordingListPullToRefresh.setRecordingCache(Rdvr2Service.instance.get().getRecordingListCache(RecordingListType.SERIES))
        binding.seriesRecordingListPullToRefresh.setOnItemLongClickListener { _, _, _, _ ->
            setInEditMode(true)
            true
        }
        binding.seriesRecordingList.setAdapter(adapter)
        binding.seriesRecordingList.setDropListener { from, to -> moveSeries(from, to) }
        binding.doneButton.setText(R.string.rdvr_done)
        binding.doneButton.setOnClickListener { saveSeriesPriorities() }
        updateEditViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadSeries()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Fetched from the box when its cached list is missing or expired, else the cached list. */
    private fun loadSeries() {
        object : RecordingListRequest(RecordingListType.SERIES, false) {
            override fun deliverResult(result: RecordingListResponse?, exception: Throwable?, cancelled: Boolean) {
                if (_binding == null) return
                binding.seriesRecordingListPullToRefresh.syncWithRecordingCacheState()
                if (result == null) {
                    Toast.makeText(activity, R.string.rdvr_list_failed, Toast.LENGTH_LONG).show()
                    return
                }
                adapter.setSeriesList(result.recordings)
            }
        }
    }

    /** The dragged series takes its new place, and the priorities are numbered anew from 1. */
    private fun moveSeries(from: Int, to: Int) {
        val series = adapter.seriesList
        val moved = series.removeAt(from)
        series.add(to, moved)
        moved.isMovedInSeriesPriority = true
        series.forEachIndexed { index, recording -> recording.setSeriesPriority(index + 1) }
        adapter.notifyDataSetChanged()
    }

    private fun setInEditMode(inEditMode: Boolean) {
        adapter.setInEditMode(inEditMode)
        updateEditViews()
    }

    private fun updateEditViews() {
        val editing = adapter.isInEditMode
        binding.seriesRecordingList.visibility = if (editing) View.VISIBLE else View.GONE
        binding.seriesRecordingListPullToRefresh.visibility = if (editing) View.GONE else View.VISIBLE
        binding.doneButtonLayout.visibility = if (editing) View.VISIBLE else View.GONE
        binding.doneButton.visibility = binding.doneButtonLayout.visibility
        binding.instructions.setText(if (editing) R.string.rdvr_series_edit_instructions else R.string.rdvr_series_instructions)
    }

    /** Unmoved series leave edit mode at once; a refused order puts the box's order back. */
    private fun saveSeriesPriorities() {
        if (adapter.seriesList.none { it.isMovedInSeriesPriority }) {
            setInEditMode(false)
            return
        }
        object : UpdateSeriesPriorityRequest(RecordingList(adapter.seriesList)) {
            override fun deliverResult(result: RdvrResponse?, exception: Throwable?, cancelled: Boolean) {
                if (_binding == null) return
                if (result?.isSuccess == true) {
                    adapter.seriesList.clearMovedInSeriesPriority()
                } else {
                    Toast.makeText(activity, R.string.rdvr_priority_failed, Toast.LENGTH_LONG).show()
                    val boxOrder = Rdvr2Service.instance.get().getRecordingListCache(RecordingListType.SERIES).recordingListResponse.recordings
                    boxOrder.forEachIndexed { index, recording -> recording.setSeriesPriority(index + 1) }
                    adapter.setSeriesList(boxOrder)
                }
                setInEditMode(false)
                binding.seriesRecordingListPullToRefresh.syncWithRecordingCacheState()
            }
        }
    }
}
