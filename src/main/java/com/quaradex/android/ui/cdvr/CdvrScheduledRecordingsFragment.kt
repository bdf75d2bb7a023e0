/*
 * Shows the cloud DVR's scheduled recordings in a list under a header with a recording count and a
 * storage bar, and lets the user cancel one recording or a whole series. updateUi reads the
 * presentation data into results, keeps only scheduled events that have a CDVR or LINEAR stream,
 * finds the scheduled and recorded entries by context, then binds the adapter, header, progress
 * bar, swipe-to-cancel and pull-to-refresh. Cancelling runs in order: confirmation dialog,
 * progress dialog, a one-shot subscription to the result observable, then the controller request.
 * The subscription's handler sends analytics, closes the progress dialog and, on success,
 * refreshes the list. The coordinator's overflow menu calls back through the listener overrides
 * into these same dialogs.
 */
package com.quaradex.android.ui.cdvr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.FragmentCdvrScheduledRecordingsBinding
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.recording.CancelRecordingSteps
import com.lanrofen.analytics.definitions.recording.RecordingOptions
import com.lanrofen.analytics.definitions.recording.RecordingScheduleType
import com.lanrofen.analytics.definitions.recording.RecordingStepName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.CdvrContextType
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.data.utils.UnifiedEventFactory
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.dialog.ConfirmationDialog
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.unified.UnifiedRecordingOptionsDialog
import com.quaradex.android.ui.utils.RecyclerSectionHeaderShifter
import com.quaradex.android.ui.base.RecyclerViewSwipeToDeleteCallback
import io.reactivex.disposables.Disposable

/**
 * The lint suppression covers the whole-list notifyDataSetChanged call in networkStateChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class CdvrScheduledRecordingsFragment : CdvrFragment(), CdvrAccessibleRefreshListener,
    CdvrRecordingListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding is only usable while the view
     * exists; reading it outside that window throws.
     */
    private var _binding: FragmentCdvrScheduledRecordingsBinding? = null
    private val binding get() = _binding!!
    private val LOG_TAG = CdvrScheduledRecordingsFragment::class.java.simpleName
    /**
     * Rebuilt on every updateUi; updatedHeader reads its firstVisibleItemPosition to decide
     * whether the sticky date header shows.
     */
    private var recyclerSectionHeaderShifter: RecyclerSectionHeaderShifter? = null
    /**
     * Holds the pending cancel-series subscription; its handler disposes it and sets it back to
     * null after the first emission.
     */
    private var cdvrCancelSeriesRecordingObservable: Disposable? = null
    /**
     * Holds the pending single-recording delete subscription, disposed and cleared by its own
     * handler after the first emission.
     */
    private var deleteRecordingObservable: Disposable? = null

    companion object {
        /**
         * Matched against VodMediaList.context in filterResults; the index lookups compare with
         * CdvrContextType values instead.
         */
        private const val SCHEDULED = "scheduled"
        fun newInstance(): CdvrScheduledRecordingsFragment {
            return CdvrScheduledRecordingsFragment()
        }
    }

    /**
     * Built lazily so requireContext() is only called once the fragment is attached; the same
     * adapter is reused by every updateUi call.
     */
    private val cdvrScheduledRecordingsAdapter: CdvrScheduledRecordingsAdapter by lazy {
        CdvrScheduledRecordingsAdapter(requireContext())
    }

    /**
     * Cleared and refilled from the presentation data on each updateUi; the header, storage bar
     * and adapter are all read from it.
     */
    var results = mutableListOf<VodMediaList>()

    override val pageName: PageName
        get() = PageName.DVR_SCHEDULED

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCdvrScheduledRecordingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Returns early when there is no view, since everything below writes through binding.
     */
    override fun updateUi() {
        if (view == null) {
            return
        }
        val presentationData = PresentationFactory.getCdvrRecordingsPresentationData()
        // When the presentation data has no category list, results keeps whatever the previous
        // call stored.
        presentationData.vodCategoryList?.also { vodCategoryList ->
            results.clear()
            // Filtering changes the category list's own entries before they are copied, so results
            // only ever holds the filtered scheduled media.
            filterResults(vodCategoryList)
            results.addAll(vodCategoryList.results)
        }

        // A scheduled entry is expected in results. indexOfFirst returns -1 when a context is
        // absent, and the scheduled results[...] lookups below depend on a real index.
        val scheduledRecordingsResponseIndex = getScheduledRecordingsIndex(results)
        // May be -1 when no recorded entry exists; it is only read through getOrNull below.
        val recordingsResponseIndex = getRecordingsIndex(results)

        // With a quota, used 30 and total 100 give 30 / 100f * 100 = 30 percent. Without one, the
        // scheduled entry's totalResults is divided by cdvrMaxStorage.
        val subscriberQuotaResult =
            PresentationFactory.getCDvrPresentationData().subscriberQuotaResult
        val usedStorage = subscriberQuotaResult?.used
            ?: results[scheduledRecordingsResponseIndex].totalResults
        val totalStorage = subscriberQuotaResult?.total ?: cdvrMaxStorage
        val storageUsedPercent = ((usedStorage / totalStorage.toFloat()) * 100).toInt()

        val headerText = results[scheduledRecordingsResponseIndex]

        // An empty scheduled entry shows the empty message and hides both the header and the list.
        val showEmptyMessage = headerText.media.isEmpty()
        binding.noScheduledRecordings.visibility = if (showEmptyMessage) View.VISIBLE else View.GONE
        binding.headerLayout.visibility = if (showEmptyMessage) View.GONE else View.VISIBLE

        // With no quota, the count comes from the recorded entry's totalCdvrRecordings (0 without
        // one). The percentage above uses the scheduled entry's totalResults, so the two can differ.
        val totalRecordings =
            subscriberQuotaResult?.used ?: results.getOrNull(recordingsResponseIndex)?.totalCdvrRecordings ?: 0
        val maxStorage = subscriberQuotaResult?.total ?: cdvrMaxStorage

        // The format string takes the recording count first, then the maximum.
        binding.scheduledHeader.recordingCountInfo.text = getString(
            R.string.cdvr_my_recordings_recording_count,
            totalRecordings,
            maxStorage,
        )

        val warningProgressBar = binding.scheduledHeader.warningProgressBar

        // The drawable is chosen from the same percentage that sets the progress value.
        warningProgressBar.progressDrawable = progressDrawable(storageUsedPercent)
        warningProgressBar.progress = storageUsedPercent

        binding.cdvrMyRecordings.run {
            visibility = if (showEmptyMessage) View.GONE else View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            // The adapter is handed the scheduled entry after filtering, so only events with a
            // CDVR or LINEAR stream are listed.
            cdvrScheduledRecordingsAdapter.vodMediaList = results[scheduledRecordingsResponseIndex]
            adapter = cdvrScheduledRecordingsAdapter

            // The shifter gets the header layout, the dateHeader id and the list's layout manager,
            // or null if the cast fails.
            recyclerSectionHeaderShifter = RecyclerSectionHeaderShifter(
                binding.headerLayout,
                R.id.dateHeader,
                layoutManager as? LinearLayoutManager,
            )

            val swipeToDeleteCallback =
                object : RecyclerViewSwipeToDeleteCallback(requireContext()) {
                    // If the swiped position has no item, nothing happens. Otherwise the position
                    // is passed on so the dialog handlers can redraw the swiped row.
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        val item =
                            cdvrScheduledRecordingsAdapter.getItem(viewHolder.bindingAdapterPosition)
                                ?: return

                        AnalyticsManager.getInstance().analyticsRecordingController
                            .selectActionCdvrSwipeCancelRecording()
                        showCancelRecordConfirmDialog(item, viewHolder.bindingAdapterPosition)
                    }
                }

            // Recomputes the sticky date header on every scroll movement.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updatedHeader()
                }
            })

            val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
            itemTouchHelper.attachToRecyclerView(this)
        }

        binding.swipeRefreshLayout.run {
            // Pull-to-refresh reloads the recordings through refreshCdvrRecordings.
            setOnRefreshListener { refreshCdvrRecordings() }
            setColorSchemeResources(R.color.blue3)
        }

        // The loading state is dismissed only after the list and header are bound; page-view
        // tracking follows.
        dismissLoadingState()
        pageViewController.pageViewUpdateStatusTrack(pageName)
    }

    /**
     * Attaches the coordinator with this fragment as its listener, then routes adapter clicks.
     * Only SHOW_CONTEXT_MENU is acted on; other events are just logged.
     */
    override fun registerCallback() {
        cdvrCoordinator?.attach(requireContext(), this)

        cdvrScheduledRecordingsAdapter.onOptionSelected { event, clickEvent, view ->
            when (clickEvent) {
                ClickEvents.SHOW_CONTEXT_MENU -> {
                    AnalyticsManager.getInstance().analyticsRecordingController
                        .selectActionCdvrScheduledOverflowActionSheet()

                    // Phones get a bottom sheet. Tablets get a popup menu anchored on the clicked
                    // view, which must be an AppCompatImageView or the cast throws.
                    if (!isTabletSized) {
                        showMoreOptionsBottomSheetDialog(event)
                    } else {
                        showMoreOptionsMenu(event, view as AppCompatImageView)
                    }
                }

                else -> SystemLog.getLogger().i(LOG_TAG, "item not handled: $clickEvent")
            }
        }
    }

    /**
     * Only entries whose context is "scheduled" are filtered. An event stays if at least one of
     * its streams is CDVR or LINEAR, so an event with no streams or only other types is dropped.
     */
    private fun filterResults(vodCategoryList: VodCategoryList) {
        vodCategoryList.apply {
            results.forEach { li ->
                if (li.context == SCHEDULED) {
                    li.media = li.media.filter { event ->
                        event.streamList.any { stream -> isValidUnifiedStreamType(stream) }
                    }
                }
            }
        }
    }

    private fun isValidUnifiedStreamType(streamList: UnifiedStream) = streamList.type ==
        UnifiedStream.UnifiedStreamType.CDVR ||
        streamList.type ==
        UnifiedStream.UnifiedStreamType.LINEAR

    /**
     * indexOfFirst gives the first matching entry, or -1 when no entry has the recorded context.
     */
    private fun getRecordingsIndex(results: List<VodMediaList>): Int {
        return results.indexOfFirst { it.context == CdvrContextType.RECORDED.type }
    }

    /**
     * Returns -1 when absent; with duplicate scheduled entries only the first is used.
     */
    private fun getScheduledRecordingsIndex(results: List<VodMediaList>): Int {
        return results.indexOfFirst { it.context == CdvrContextType.SCHEDULED.type }
    }

    /**
     * Does nothing when there is no first visible event. The shifter is set in updateUi before the
     * scroll listener is added, so it is present here.
     */
    private fun updatedHeader() {
        val firstVisibleEvent = getFirstVisibleEvent() ?: return

        // At position 0 or less the list is at its top, so the floating date header is hidden.
        if (recyclerSectionHeaderShifter?.firstVisibleItemPosition!! <= 0) {
            binding.headerLayout.visibility = View.GONE
        } else {
            // The header text is the recording date of the first visible event's CDVR stream, as
            // formatted by the adapter.
            val cdvrEvent = cdvrScheduledRecordingsAdapter.findCdvrStream(firstVisibleEvent.streamList)
            val mixedDateAndTime = cdvrScheduledRecordingsAdapter.getRecordingDate(cdvrEvent)

            binding.dateHeader.text = mixedDateAndTime
            binding.headerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * NO_POSITION (-1) from the layout manager is turned into 0. The item is returned only if that
     * index is below itemCount, so an empty list gives null.
     */
    private fun getFirstVisibleEvent(): UnifiedEvent? {
        val layoutManager = binding.cdvrMyRecordings.layoutManager as? LinearLayoutManager

        val firstVisibleItemPosition =
            layoutManager!!.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
        return if (cdvrScheduledRecordingsAdapter.itemCount > firstVisibleItemPosition) {
            cdvrScheduledRecordingsAdapter.getItem(firstVisibleItemPosition)
        } else {
            null
        }
    }

    /**
     * Both menu helpers do nothing when there is no coordinator.
     */
    private fun showMoreOptionsBottomSheetDialog(event: UnifiedEvent) {
        cdvrCoordinator?.scheduledRecordingsOptionsBottomSheetDialog(event, requireActivity())
    }

    private fun showMoreOptionsMenu(
        event: UnifiedEvent,
        view: View,
    ) {
        cdvrCoordinator?.scheduledRecordingOptionsMenu(event, view)
    }

    /**
     * Shows the loading state first so the accessibility refresh has visible progress until
     * dismissLoadingState runs in updateUi.
     */
    override fun onAccessibleRefresh() {
        showLoadingState()
        refreshCdvrRecordings()
    }

    /**
     * Closes the scheduled-recording bottom sheet so it is not left open while the page is paused.
     */
    override fun onPause() {
        super.onPause()
        cdvrCoordinator?.dismissScheduledBottomSheetDialog()
    }

    /**
     * position is only non-null on the swipe path; menu callers omit it.
     */
    private fun showCancelRecordConfirmDialog(
        action: UnifiedEvent,
        position: Int? = null,
    ) {
        AnalyticsManager.getInstance().analyticsRecordingController
            .selectActionCdvrOverflowActionSheetCancelRecording()

        ConfirmationDialog(
            requireContext(),
            R.string.cdvr_dialog_cancel,
            R.string.cdvr_dialog_keep,
        ).apply {
            // Registers the confirmation modal and its feature step with analytics before the
            // dialog is shown.
            addModalView(
                ModalName.DVR_CONFIRM_CANCELLATION,
                ModalType.OPTIONS,
                activity?.getString(R.string.delete_recording_prompt),
                Features.DVR.value,
            )
            setFeature(
                Features.DVR,
                FeatureType.DVR_REQUEST_TO_CANCEL,
                CancelRecordingSteps.CANCEL_MODAL_VIEW.value,
                CancelRecordingSteps.TOTAL_STEPS.ordinal,
                RecordingStepName.DVR_CONFIRM_CANCELLATION.value,
            )
            // On the swipe path the swiped row is redrawn. Confirm analytics is only sent on the
            // menu path. Both paths then start the cancel request.
            setPositiveHandler {
                if (position != null) {
                    cdvrScheduledRecordingsAdapter.notifyItemChanged(position)
                } else {
                    AnalyticsManager.getInstance().analyticsRecordingController
                        .selectActionDvrCancelRecordingConfirm(getDvrRecordingOptions(action))
                }
                cancelRecording(action)
            }
            // Reassigning the adapter rebinds the whole list, which puts back a row that was
            // swiped away. The cancel analytics event is sent on both paths.
            setNegativeHandler {
                if (position != null) {
                    binding.cdvrMyRecordings.adapter = cdvrScheduledRecordingsAdapter
                }
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrCancelRecordingCancel(getDvrRecordingOptions(action))
            }
            setTitle(requireActivity().getString(R.string.cancel_recording))
                .setMessage(requireActivity().getString(R.string.dvr_cancel_recording_dialog_message))
                .show()
        }
    }

    /**
     * The only caller here passes null for position, so the row-restoring branches run only if
     * another caller passes a position.
     */
    private fun showCancelSeriesConfirmDialog(
        event: UnifiedEvent,
        position: Int?,
    ) {
        AnalyticsManager.getInstance().analyticsRecordingController
            .selectActionCdvrOverflowActionSheetCancelSeries()

        ConfirmationDialog(
            requireContext(),
            R.string.cdvr_dialog_cancel,
            R.string.cdvr_dialog_keep,
        ).apply {
            addModalView(
                ModalName.DVR_CONFIRM_CANCELLATION,
                ModalType.OPTIONS,
                activity?.getString(R.string.delete_recording_prompt),
                Features.DVR.value,
            )
            setFeature(
                Features.DVR,
                FeatureType.DVR_REQUEST_TO_CANCEL,
                CancelRecordingSteps.CANCEL_MODAL_VIEW.value,
                CancelRecordingSteps.TOTAL_STEPS.ordinal,
                RecordingStepName.DVR_CONFIRM_CANCELLATION.value,
            )
            // Unlike the single-recording dialog, confirm analytics is sent whether or not a
            // position was given.
            setPositiveHandler {
                if (position != null) {
                    cdvrScheduledRecordingsAdapter.notifyItemChanged(position)
                }
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrCancelRecordingConfirm(getDvrRecordingOptions(event))
                cancelSeriesRecording(event)
            }
            setNegativeHandler {
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrCancelRecordingCancel(getDvrRecordingOptions(event))
                if (position != null) {
                    binding.cdvrMyRecordings.adapter = cdvrScheduledRecordingsAdapter
                }
            }
            setTitle(requireActivity().getString(R.string.dvr_cancel_series_recording_title))
                .setMessage(
                    requireActivity().getString(R.string.dvr_cancel_series_recording_message),
                )
                .show()
        }
    }

    /**
     * Subscribes on the main thread to the delete result. ERROR is handled as failure; any other
     * state is handled as success.
     */
    private fun registerDeleteRecordingCallbacks(event: UnifiedEvent) {
        deleteRecordingObservable = subscribeOnMainThread(
            PresentationFactory.getCDvrPresentationData().deleteRecordedShowObservable,
        ) {
            if (it == PresentationDataState.ERROR) {
                // The error code comes from the fixed CDVR_CANCEL_RECORDING_ERROR key, not from
                // the result.
                val errorCode =
                    ControllerFactory.errorCodesController.getErrorCode(
                        ErrorCodeKey.CDVR_CANCEL_RECORDING_ERROR,
                    )
                onDeleteRecordFailure(event, errorCode)
            } else {
                onDeleteRecordSuccess(event)
            }
            // Disposing after the first emission makes the subscription one-shot, so a later
            // delete does not reach this event's handlers.
            deleteRecordingObservable?.dispose()
            deleteRecordingObservable = null
        }
    }

    /**
     * Sends success analytics with no error details, reloads the list, closes the progress dialog
     * and shows a toast.
     */
    private fun onDeleteRecordSuccess(event: UnifiedEvent) {
        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToCancelRecordTrack(
                true,
                null,
                null,
                CancelRecordingSteps.REQUEST_TO_CANCEL.ordinal,
                getDvrRecordingOptions(event),
            )
        refreshCdvrRecordings()
        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        Toast.makeText(
            activity,
            R.string.cdvr_canceled_recording_success, Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * Logs the event's series id, sends failure analytics with the error code and customer
     * message, closes the progress dialog and shows the error dialog.
     */
    private fun onDeleteRecordFailure(
        event: UnifiedEvent,
        errorCode: SpectrumErrorCode,
    ) {
        SystemLog.getLogger().i(LOG_TAG, "onDeleteRecordFailure  ${event.tmsSeriesId}")
        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToCancelRecordTrack(
                false,
                errorCode.fullErrorCode, errorCode.fullCustomerMessage,
                CancelRecordingSteps.REQUEST_TO_CANCEL.ordinal, getDvrRecordingOptions(event),
            )
        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
            errorCode, activity, null,
        )
    }

    /**
     * The progress dialog and the result subscription are both set up before the request is sent.
     * The recording id is read from the event's default stream.
     */
    private fun cancelRecording(event: UnifiedEvent) {
        val dialog = FlowControllerFactory.progressDialogFlowController
        dialog.showProgressDialog(
            requireActivity(),
            activity?.getString(R.string.dvr_cancel_recording_progress_message),
        )
        registerDeleteRecordingCallbacks(event)
        ControllerFactory.cDvrController.deleteShowRecording(
            event.defaultStream.streamProperties.cdvrRecording.recordingId,
        )
    }

    /**
     * Same order as cancelRecording, but the series ids come from the CDVR stream the adapter
     * finds. Both ids are asserted non-null, so a missing id throws before any request is made.
     */
    private fun cancelSeriesRecording(event: UnifiedEvent) {
        val dialog = FlowControllerFactory.progressDialogFlowController
        dialog.showProgressDialog(
            requireActivity(),
            activity?.getString(R.string.cancelingSeriesRecording),
        )
        createCdvrCancelSeriesRecordingCallback(event)

        val cdvrSeriesRecording =
            cdvrScheduledRecordingsAdapter.findCdvrStream(event.streamList)?.streamProperties?.cdvrRecording?.cdvrSeriesRecording
        ControllerFactory.cDvrController
            .cancelSeriesRecording(cdvrSeriesRecording?.tmsGuideId!!, cdvrSeriesRecording.tmsSeriesId!!)
    }

    /**
     * Series handlers pass isSeries = true, so analytics reports a SERIES schedule type.
     */
    private fun handleCancelSeriesRecordingFailure(
        action: UnifiedEvent,
        errorCode: SpectrumErrorCode,
    ) {
        SystemLog.getLogger().i(LOG_TAG, "handleCancelSeriesRecordingFailure ${action.tmsSeriesId}")

        AnalyticsManager.getInstance().analyticsRecordingController.requestToCancelRecordTrack(
            false,
            errorCode.fullErrorCode,
            errorCode.fullCustomerMessage,
            CancelRecordingSteps.REQUEST_TO_CANCEL.ordinal,
            getDvrRecordingOptions(action, true),
        )

        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(errorCode, activity, null)
    }

    private fun handleCancelSeriesRecordingSuccess(action: UnifiedEvent) {
        SystemLog.getLogger().i(LOG_TAG, "handleCancelSeriesRecordingSuccess  ${action.tmsSeriesId}")
        AnalyticsManager.getInstance().analyticsRecordingController.requestToCancelRecordTrack(
            true,
            null,
            null,
            CancelRecordingSteps.REQUEST_TO_CANCEL.ordinal,
            getDvrRecordingOptions(action, true),
        )

        FlowControllerFactory.progressDialogFlowController.dismissProgressDialog()
        Toast.makeText(activity, R.string.cdvr_canceled_recording_success, Toast.LENGTH_LONG).show()
        refreshCdvrRecordings()
    }

    /**
     * On ERROR, the error code is looked up from the key stored in the latest cancel-series
     * result. Any other state counts as success, and the subscription disposes itself after that
     * first emission.
     */
    private fun createCdvrCancelSeriesRecordingCallback(event: UnifiedEvent) {
        cdvrCancelSeriesRecordingObservable = subscribeOnMainThread(
            PresentationFactory.getCDvrPresentationData().getCancelRecordedSeriesObservable(),
        ) {
            if (it == PresentationDataState.ERROR) {
                val errorCode =
                    ControllerFactory.errorCodesController.getErrorCode(
                        PresentationFactory.getCDvrPresentationData().getCancelRecordedSeriesResult()
                            .errorCodeKey,
                    )
                handleCancelSeriesRecordingFailure(event, errorCode)
            } else {
                handleCancelSeriesRecordingSuccess(event)
            }
            cdvrCancelSeriesRecordingObservable?.dispose()
            cdvrCancelSeriesRecordingObservable = null
        }
    }

    /**
     * Builds the analytics options: schedule type, program id and guide id from the default
     * stream's recording. Missing ids become empty strings, so an event with no tmsProgramId maps
     * PROGRAM_ID to "".
     */
    private fun getDvrRecordingOptions(
        event: UnifiedEvent,
        isSeries: Boolean = false,
    ): Map<String, Any> {
        return mapOf(
            RecordingOptions.RECORDING_SCHEDULE_TYPE.value
                to (if (isSeries) RecordingScheduleType.SERIES.value else RecordingScheduleType.SINGLE.value),
            RecordingOptions.PROGRAM_ID.value
                to (event.defaultStream.streamProperties.cdvrRecording.tmsProgramId ?: ""),
            RecordingOptions.TMS_GUIDE_ID.value
                to (event.defaultStream.streamProperties.cdvrRecording.tmsGuideId ?: ""),
        )
    }

    /**
     * Only a real change in network state rebinds every row; equal old and new states are ignored.
     */
    override fun networkStateChanged(newState: NetworkStatus, prevConnectedState: NetworkStatus) {
        super.networkStateChanged(newState, prevConnectedState)
        if (newState != prevConnectedState) {
            cdvrScheduledRecordingsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Selects the first CDVR or LINEAR stream, asks the controller for its recording, and opens
     * the product page only when a recording is returned.
     */
    override fun showRecordingProductPage(unifiedEvent: UnifiedEvent) {
        AnalyticsManager.getInstance().analyticsRecordingController
            .selectActionCdvrOverflowActionSheetMoreInfo()

        unifiedEvent.selectedStream = unifiedEvent.streamList?.firstOrNull {
            it.type == UnifiedStream.UnifiedStreamType.CDVR || it.type == UnifiedStream.UnifiedStreamType.LINEAR
        }
        val cdvrRecording =
            ControllerFactory.cDvrController.getRecording(unifiedEvent.selectedStream.streamProperties)
        cdvrRecording?.let {
            FlowControllerFactory.navigationFlowController.launchProductPage(
                requireActivity(),
                UnifiedEventFactory.from(unifiedEvent, cdvrRecording),
                UnifiedActionContext.rdvr,
            )
        }
    }

    /**
     * Listener entry points pass no position, so the menu-path branches of the dialogs run.
     */
    override fun showCancelOrDeleteRecordConfirmDialog(unifiedEvent: UnifiedEvent) {
        showCancelRecordConfirmDialog(unifiedEvent)
    }

    override fun showCancelSeriesConfirmDialog(unifiedEvent: UnifiedEvent) {
        showCancelSeriesConfirmDialog(unifiedEvent, null)
    }

    /**
     * The options dialog is shown for the event's CDVR stream. Afterwards it is looked up by tag,
     * and the refresh-on-success callback is only attached if a UnifiedRecordingOptionsDialog is
     * found under that tag.
     */
    override fun showRecordingOptionsDialog(unifiedEvent: UnifiedEvent) {
        unifiedEvent.selectedStream = cdvrScheduledRecordingsAdapter.findCdvrStream(unifiedEvent.streamList)
        val dialogFlowController = FlowControllerFactory.dvrFlowController
        dialogFlowController.displayRecordingOptionsNow(
            unifiedEvent, unifiedEvent.selectedStream?.streamProperties?.cdvrRecording, false, parentFragmentManager,
        )

        val unifiedRecordingOptionsDialog =
            parentFragmentManager
                .findFragmentByTag("recordingOptionsDialog") as? UnifiedRecordingOptionsDialog

        unifiedRecordingOptionsDialog?.setCDvrEditRecordingSuccessCallback {
            refreshCdvrRecordings()
        }
    }

    /**
     * Registers the overflow action sheet as an options modal, then records its view.
     */
    override fun onPopUpMenuDisplay() {
        AnalyticsManager.getInstance().analyticsModalController.apply {
            addModal(ModalName.OVERFLOW_ACTION_SHEET, ModalType.OPTIONS, null, null)
            modalViewTrack(ModalName.OVERFLOW_ACTION_SHEET)
        }
    }
}
