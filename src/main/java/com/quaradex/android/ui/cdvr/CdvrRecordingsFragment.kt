/*
 * The fragment shows the subscriber's cloud DVR recordings as a grid under a header that reports
 * storage use, and it runs the flow for deleting a recording. updateUi reads the cached
 * presentation data and finds the RECORDED list. It fills the count text and progress bar from the
 * subscriber quota, or from the list when there is no quota, and then hands the list to the
 * adapter. Taps on grid items come back through the adapter callback and are routed to series
 * details or to a recording options menu or sheet. A delete passes through a confirmation dialog,
 * a progress dialog and a one-shot subscription to the delete result. Success and failure handlers
 * log analytics and dismiss the progress dialog. The view binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.quaradex.android.ui.cdvr

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager

import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentCdvrRecordingsBinding
import com.torlelor.asset.pipeline.view.Component
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.recording.DeleteRecordingSteps
import com.lanrofen.analytics.definitions.recording.RecordingComponent
import com.lanrofen.analytics.definitions.recording.RecordingOptions
import com.lanrofen.analytics.definitions.recording.RecordingScheduleType
import com.lanrofen.analytics.definitions.recording.RecordingStepName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.ErrorCodesController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.CdvrContextType
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.dialog.ConfirmationDialog
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory

import io.reactivex.disposables.Disposable

class CdvrRecordingsFragment : CdvrFragment(), CdvrAccessibleRefreshListener, CdvrRecordingListener {

    /**
     * Holds the one-shot subscription for the delete request in progress. It is cleared by its own
     * callback and in onDestroyView.
     */
    private var deleteRecordingObservable: Disposable? = null
    override val pageName: PageName = PageName.DVR_RECORDINGS
    private var _binding: FragmentCdvrRecordingsBinding? = null
    /**
     * Throws if read while _binding is null, so any code that can run outside the view lifecycle
     * must check _binding first, as updateUi does.
     */
    private val binding get() = _binding!!
    private val LOG_TAG = CdvrRecordingsFragment::class.java.simpleName

    /**
     * Lazy, so context and isTabletSized are read on first use. A tablet gets a 3-column grid and
     * a phone a single column.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, if (isTabletSized) TABLET_COLUMN_COUNT else PHONE_COLUMN_COUNT)
    }

    /**
     * Lazy with requireActivity, so the first access must happen while the fragment is attached.
     */
    private val cdvrMyRecordingsAdapter: CdvrMyRecordingsAdapter by lazy {
        CdvrMyRecordingsAdapter(requireActivity())
    }

    companion object {

        fun newInstance() = CdvrRecordingsFragment()

        private const val TABLET_COLUMN_COUNT = 3
        private const val PHONE_COLUMN_COUNT = 1
    }

    /**
     * Rebinds every row only when connectivity really changes. A repeat of the same state causes
     * no redraw.
     */
    override fun networkStateChanged(newState: NetworkStatus, prevConnectedState: NetworkStatus) {
        super.networkStateChanged(newState, prevConnectedState)
        if (newState != prevConnectedState) {
            cdvrMyRecordingsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the loading state before asking for fresh data. Only updateUi dismisses it later.
     */
    override fun onAccessibleRefresh() {
        showLoadingState()
        refreshCdvrRecordings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pageView = getPageViewRootView(inflater, R.layout.fragment_cdvr_recordings, pageName, AppSection.DVR_MANAGER, null, true)
        _binding = FragmentCdvrRecordingsBinding.bind(pageView)

        return pageView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the pending delete subscription before the binding is dropped, so the success
        // and failure handlers cannot run against a destroyed view.
        deleteRecordingObservable?.dispose()
        deleteRecordingObservable = null
        _binding = null
    }

    override fun onPopUpMenuDisplay() {
        val analyticsModalController = AnalyticsManager.getInstance().analyticsModalController
        // The modal is registered with addModal before modalViewTrack reports it as viewed.
        analyticsModalController.addModal(ModalName.OVERFLOW_ACTION_SHEET, ModalType.OPTIONS, null, null)
        analyticsModalController.modalViewTrack(ModalName.OVERFLOW_ACTION_SHEET)
    }

    override fun registerCallback() {
        // The coordinator is attached before the item click handler is installed, so menu actions
        // triggered from that handler find it ready.
        cdvrCoordinator?.attach(requireContext(), this)

        cdvrMyRecordingsAdapter.onOptionSelected { unifiedEvent: UnifiedEvent, event: ClickEvents, view: View ->
            when (event) {
                ClickEvents.SHOW_RECORDED_EPISODES -> {
                    AnalyticsManager.getInstance().analyticsRecordingController.selectActionCdvrMyRecordingsSeriesDetails()
                    activity?.let {
                        it.startActivity(
                            Intent(it, CdvrRecordingsSeriesDetailsActivity::class.java)
                                .apply {
                                    putExtra("KEY_UNIFIED_EVENT", unifiedEvent)
                                })
                    }
                }

                ClickEvents.SHOW_CONTEXT_MENU -> {
                    AnalyticsManager.getInstance().analyticsRecordingController.selectActionCdvrMyRecordingsOverflowActionSheet()
                    // Phones get a bottom sheet. Tablets get a popup menu anchored to the tapped
                    // view, which must be an AppCompatImageView or the cast throws.
                    if (!isTabletSized) {
                        cdvrCoordinator?.recordingsOptionsBottomSheetDialog(unifiedEvent, requireActivity())
                    } else {
                        cdvrCoordinator?.recordingOptionsMenu(unifiedEvent, view as AppCompatImageView)
                    }
                }

                else -> {
                    // Do Nothing
                }
            }
        }
    }

    override fun showRecordingProductPage(unifiedEvent: UnifiedEvent) {
        FlowControllerFactory.navigationFlowController.launchProductPage(requireActivity(), unifiedEvent)
        AnalyticsManager.getInstance().analyticsRecordingController.selectActionCdvrOverflowActionSheetMoreInfo()
    }

    override fun showCancelOrDeleteRecordConfirmDialog(unifiedEvent: UnifiedEvent) {
        val onDeleteEvent = unifiedEvent.defaultStream?.streamProperties?.cdvrRecording
        // A recording without cdvrRecording data cannot be deleted, so it goes straight to the
        // failure path. That path shows the error from the last stored delete result, or the
        // default delete error.
        if (onDeleteEvent == null) {
            onDeleteRecordFailure(unifiedEvent)
            return
        }

        val confirmationDialog =
            ConfirmationDialog(requireContext(), R.string.cdvr_dialog_delete, R.string.cdvr_dialog_keep).apply {
                addModalView(ModalName.DVR_CONFIRM_DELETION, ModalType.OPTIONS, activity?.getString(R.string.delete_recording_prompt), Features.DVR.value)
                setFeature(Features.DVR, FeatureType.DVR_REQUEST_TO_DELETE, DeleteRecordingSteps.DELETE_MODAL_VIEW.value, DeleteRecordingSteps.TOTAL_STEPS.ordinal,
                    RecordingStepName.DVR_CONFIRM_DELETION.value)
                // Only the positive button starts a deletion. The negative button records
                // analytics and nothing else.
                setPositiveHandler {
                    AnalyticsManager.getInstance().analyticsRecordingController.selectActionDvrDeleteRecordingConfirm(getDvrRecordingOptions(unifiedEvent))
                    deleteRecording(unifiedEvent)
                }

                setNegativeHandler {
                    AnalyticsManager.getInstance().analyticsRecordingController.selectActionCdvrDeleteRecordingCancel(getDvrRecordingOptions(unifiedEvent))
                }
                setTitle(requireActivity().getString(R.string.delete_recording))
                    .setMessage(requireActivity().getString(R.string.delete_recording_prompt))
            }
        confirmationDialog.show()
    }

    /**
     * The progress dialog is shown and the result callbacks are registered before the delete
     * request is sent. The two !! assertions rely on the null check made in
     * showCancelOrDeleteRecordConfirmDialog.
     */
    private fun deleteRecording(event: UnifiedEvent) {
        FlowControllerFactory.progressDialogFlowController.showProgressDialog(requireActivity(), activity?.getString(R.string.dvr_delete_recording_progress_message))
        registerDeleteRecordingCallbacks(event)
        ControllerFactory.cDvrController.deleteShowRecording(event.defaultStream!!.streamProperties.cdvrRecording!!.recordingId)
    }

    override fun updateUi() {
        // Each early return below leaves the loading state in place, because dismissLoadingState
        // is reached only at the end.
        if (_binding == null) return
        val vodCategoryList = PresentationFactory.getCdvrRecordingsPresentationData().vodCategoryList
        val results = vodCategoryList?.results ?: return
        val myRecordingsIndex = myRecordingsIndex(results).takeIf { it >= 0 } ?: return
        val mSubscriberQuota = PresentationFactory.getCDvrPresentationData().subscriberQuotaResult

        // Despite its name, this value is the used count: the quota's used value when a quota
        // exists, otherwise the list's totalCdvrRecordings.
        val maxStorage: Float = (mSubscriberQuota?.used?.toFloat() ?: results[myRecordingsIndex].totalCdvrRecordings.toFloat())
        // Worked example: 45 used out of a total of 100 gives 45f / 100 * 100 = 45, which drives
        // both the bar's drawable and its progress.
        val percentDiskUsed = (maxStorage / (mSubscriberQuota?.total ?: cdvrMaxStorage) * 100).toInt()
        // The empty state follows the used count, not the truncated percent, so usage under 1%
        // still shows the recordings list.
        val hasRecordings = maxStorage > 0f

        binding.noRecordings.visibility = if (hasRecordings) View.GONE else View.VISIBLE

        // The same fallbacks as above, kept as raw numbers for the "used of total" count text.
        val usedStorage = mSubscriberQuota?.used ?: results[myRecordingsIndex].totalCdvrRecordings
        val maxtotaledStorage = mSubscriberQuota?.total ?: cdvrMaxStorage
        binding.myRecordingsHeader.recordingCountInfo.text = getString(R.string.cdvr_my_recordings_recording_count, usedStorage, maxtotaledStorage)

        val warningProgressBar = binding.myRecordingsHeader.warningProgressBar
        warningProgressBar.progressDrawable = progressDrawable(percentDiskUsed)
        warningProgressBar.progress = percentDiskUsed

        binding.cdvrMyRecordings.apply {
            visibility = if (hasRecordings) View.VISIBLE else View.GONE
            layoutManager = gridLayoutManager
            // The list is assigned to the adapter before the adapter is set on the RecyclerView,
            // so the adapter binds the current data.
            cdvrMyRecordingsAdapter.vodMediaList = results[myRecordingsIndex]
            adapter = cdvrMyRecordingsAdapter
        }

        binding.swipeRefreshLayout.run {
            // The refresh listener and colors are set again on every update. Pulling to refresh
            // requests new data without showing the loading state.
            setOnRefreshListener { refreshCdvrRecordings() }
            setColorSchemeResources(R.color.blue3)
        }

        // The analytics component reports a percent of totalResults over the configured
        // cdvrMaxStorage and ignores the quota. For example, 30 results with a maximum of 150
        // reports 20.
        pageViewController.setComponents(

            pageName, listOf(
                Component(
                    RecordingComponent.CDVR.value, RecordingComponent.FULL_PERCENT.value, (results[myRecordingsIndex].totalResults.toFloat()
                            / PresentationFactory.getConfigSettingsPresentationData().settings.cdvrMaxStorage * 100).toInt()
                )
            )
        )
        // Reached only when a RECORDED list exists, so the loading state ends and the pager is
        // marked rendered only after a full render.
        dismissLoadingState()
        markPagerRenderComplete()
    }

    /**
     * Returns the index of the first list whose context is RECORDED, or -1 when there is none.
     * updateUi treats -1 as nothing to render.
     */
    private fun myRecordingsIndex(results: List<VodMediaList>): Int {
        for (index in results.indices) {
            if (results[index].context == CdvrContextType.RECORDED.type) {
                return index
            }
        }
        return -1
    }

    override fun showCancelSeriesConfirmDialog(event: UnifiedEvent) {
        super.showCancelSeriesConfirmDialog(event)
    }

    override fun showRecordingOptionsDialog(event: UnifiedEvent) {
        super.showRecordingOptionsDialog(event)
    }

    /**
     * Requests a fresh list so the deleted item disappears, then logs success, closes the progress
     * dialog and shows a toast.
     */
    private fun onDeleteRecordSuccess(event: UnifiedEvent) {
        refreshCdvrRecordings()
        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToDeleteRecordTrack(true, null, null, DeleteRecordingSteps.REQUEST_TO_DELETE.ordinal, getDvrRecordingOptions(event))
        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        Toast.makeText(activity, R.string.cdvr_delete_recording_success, Toast.LENGTH_LONG).show()
    }

    private fun onDeleteRecordFailure(event: UnifiedEvent) {
        val cDvrPresentationData = PresentationFactory.getCDvrPresentationData()
        val errorCodesController: ErrorCodesController = ControllerFactory.errorCodesController
        // Uses the error key from the last delete result and falls back to
        // CDVR_DELETE_RECORDING_ERROR when that key is null.
        val errorCode = errorCodesController.getErrorCode(cDvrPresentationData.deleteRecordedShowResult.errorCodeKey ?: ErrorCodeKey.CDVR_DELETE_RECORDING_ERROR)
        SystemLog.getLogger().e(LOG_TAG, "onDeleteRecordFailure tmsSeriesId $event" + ".tmsSeriesId errorCode $errorCode")

        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToDeleteRecordTrack(false, errorCode.fullErrorCode, errorCode.fullCustomerMessage, DeleteRecordingSteps.REQUEST_TO_DELETE.ordinal,
                getDvrRecordingOptions(event))
        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(errorCode, activity, null)
    }

    private fun registerDeleteRecordingCallbacks(event: UnifiedEvent) {
        val data = PresentationFactory.getCDvrPresentationData()
        // Acts on the first emission only. ERROR counts as failure and any other state counts as
        // success, after which the subscription disposes itself.
        deleteRecordingObservable = data.deleteRecordedShowObservable.subscribeOnMainThread { dataState ->

            if (dataState == PresentationDataState.ERROR) {
                onDeleteRecordFailure(event)
            } else {
                onDeleteRecordSuccess(event)
            }
            deleteRecordingObservable?.dispose()
            deleteRecordingObservable = null

        }
    }

    /**
     * Returns null when the event has no cdvrRecording. Missing program or guide ids become empty
     * strings, and the schedule type is always SINGLE.
     */
    private fun getDvrRecordingOptions(event: UnifiedEvent): Map<String, Any>? {
        return event.defaultStream?.streamProperties?.cdvrRecording?.run {
            mapOf<String, Any>(
                Pair(RecordingOptions.RECORDING_SCHEDULE_TYPE.value, RecordingScheduleType.SINGLE.value),
                Pair(RecordingOptions.PROGRAM_ID.value, tmsProgramId ?: ""),
                Pair(RecordingOptions.TMS_GUIDE_ID.value, tmsGuideId ?: "")
            )
        }
    }
}
