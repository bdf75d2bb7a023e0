package com.quaradex.android.ui.rdvr2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.Rdvr2ScheduledFragmentBinding
import com.velbelix.api.presentation.models.RecordingListResponse
import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.models.rdvr.Recording
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.service.rdvr2.request.CancelRecordingRequest
import com.quaradex.android.service.rdvr2.request.RecordingListRequest
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The set-top box's scheduled recordings. A long press enters edit mode, where rows are checked
 * to cancel; the button then cancels them on the box (or, with none checked, leaves edit mode).
 */
class ScheduledRecListFragment : Fragment() {

    private var _binding: Rdvr2ScheduledFragmentBinding? = null
    private val binding get() = _binding!!
    private val adapter by lazy { ScheduledRecListAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Rdvr2ScheduledFragmentBinding.inflate(inflater, container, false)
        binding.recordingList.adapter = adapter
        binding.recordingList.setRecordingCache(Rdvr2Service.instance.get().getRecordingListCache(RecordingListType.SCHEDULED))
        binding.recordingList.setOnItemLongClickListener { _, _, _, _ ->
            setInEditMode(true)
            true
        }
        binding.recordingListHeader.setTimeFormat(SimpleDateFormat(getString(R.string.rdvr_day_header_format), Locale.US))
        binding.recordingList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            // The day of the first row shown stays on top while the list is in date order.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val first = view.getItemAtPosition(firstVisibleItem) as? Recording
                first?.let { binding.recordingListHeader.setUtcSec(it.startTimeUtcSec) }
                binding.recordingListHeader.visibility =
                    if (first != null && adapter.sortBy == ScheduledRecListAdapter.SortBy.DATE) View.VISIBLE else View.GONE
            }
        })
        binding.deleteButton.setOnClickListener { cancelMarkedRecordings() }
        updateEditViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadRecordings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Fetched from the box when its cached list is missing or expired, else the cached list. */
    private fun loadRecordings() {
        object : RecordingListRequest(RecordingListType.SCHEDULED, false) {
            override fun deliverResult(result: RecordingListResponse?, exception: Throwable?, cancelled: Boolean) {
                if (_binding == null) return
                binding.recordingList.syncWithRecordingCacheState()
                if (result == null) {
                    Toast.makeText(activity, R.string.rdvr_list_failed, Toast.LENGTH_LONG).show()
                    return
                }
                adapter.setRecordingList(result.recordings)
                (parentFragment as? RdvrMenuFragment)?.setConflictCount(result.recordings.count { it.isInConflict })
            }
        }
    }

    fun setSortBy(sortBy: ScheduledRecListAdapter.SortBy) {
        adapter.sortBy = sortBy
        adapter.updateRecordingsInList()
    }

    private fun setInEditMode(inEditMode: Boolean) {
        if (!inEditMode) adapter.recordingList.setMarkedForDelete(false)
        adapter.setInEditMode(inEditMode)
        updateEditViews()
    }

    /** Told by the adapter when a row is checked or unchecked. */
    fun recordingMarkedForCancelChanged() = updateEditViews()

    private fun updateEditViews() {
        val marked = adapter.recordingList.count { it.isMarkedForDelete }
        binding.deleteButtonLayout.visibility = if (adapter.isInEditMode) View.VISIBLE else View.GONE
        binding.deleteButton.visibility = binding.deleteButtonLayout.visibility
        binding.deleteButton.text = if (marked == 0) getString(R.string.rdvr_done) else getString(R.string.rdvr_cancel_marked, marked)
        binding.instructions.setText(
            if (adapter.isInEditMode) R.string.rdvr_scheduled_edit_instructions else R.string.rdvr_scheduled_instructions
        )
    }

    /** Each checked recording is cancelled on its own; those cancelled leave the list. */
    private fun cancelMarkedRecordings() {
        val marked = adapter.recordingList.filter { it.isMarkedForDelete }
        var waiting = marked.size
        var failed = false
        if (marked.isEmpty()) setInEditMode(false)
        for (recording in marked) {
            object : CancelRecordingRequest(recording, false) {
                override fun deliverResult(result: RdvrResponse?, exception: Throwable?, cancelled: Boolean) {
                    if (result?.isSuccess == true) adapter.recordingList.remove(recording) else failed = true
                    if (--waiting > 0 || _binding == null) return
                    if (failed) Toast.makeText(activity, R.string.rdvr_cancel_failed, Toast.LENGTH_LONG).show()
                    setInEditMode(false)
                    (parentFragment as? RdvrMenuFragment)?.setConflictCount(adapter.recordingList.count { it.isInConflict })
                }
            }
        }
    }
}
