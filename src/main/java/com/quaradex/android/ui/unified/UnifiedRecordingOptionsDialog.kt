/*
 * Shows a full-screen dialog where the user sets the options for a new DVR recording or edits an
 * existing one, then submits it through a remote-DVR path or a cloud-DVR path, chosen once by a
 * capability check. newInstance packs the event, the recording and the option ids into arguments,
 * which onCreate reads back. onCreateView builds a baseline recording (oldRecordings) and an
 * editable one (newRecording). onViewCreated inflates the series or episode options, seeds every
 * spinner from the baseline and routes later spinner picks through onItemSelected into
 * newRecording. The action button schedules or updates the recording and the cancel button cancels
 * it; results come back as progress-dialog dismissal, toasts, analytics events, listener calls and
 * optional callbacks, or a mapped error dialog.
 */
package com.quaradex.android.ui.unified

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.fragment.app.DialogFragment
import com.RenbeVik.R
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.controller.AnalyticsRecordingController
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.lanrofen.analytics.definitions.recording.CancelRecordingSteps
import com.lanrofen.analytics.definitions.recording.RecordingOptions
import com.lanrofen.analytics.definitions.recording.RecordingScheduleType
import com.lanrofen.analytics.definitions.recording.RecordingStepName
import com.lanrofen.analytics.definitions.recording.ScheduleRecordSteps
import com.google.gson.Gson
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.extensions.SpectrumChannelExtensions
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.common.util.subscribeOnMainThreadAndDispose
import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.MpaaTvRating
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStreamProperties
import com.velbelix.data.utils.UrlUtil
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.velbelix.util.SpectrumPresentationObserver
import com.quaradex.android.analytics.ModalViewDialogFragment
import com.quaradex.android.service.rdvr2.model.ConflictResponse
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.service.rdvr2.request.CancelRecordingRequest
import com.quaradex.android.service.rdvr2.request.ScheduleRecordingRequest
import com.quaradex.android.service.rdvr2.request.UpdateRecordingRequest
import com.quaradex.android.ui.base.BaseDialogFragment
import com.quaradex.android.ui.dialog.TwcConfirmationDialog
import com.quaradex.android.ui.dvr.DvrRecordingOptions
import com.quaradex.android.ui.dvr.RdvrResolveConflict
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.ui.utils.TimeTextView
import com.quaradex.android.ui.utils.UrlImageView
import com.quaradex.android.ui.widget.SpectrumProgressBar
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * Acts as the item-selected listener for every options spinner and as its own dismiss listener,
 * registered in onCreate. Every submit path reads newRecording, and recordingOptions is recomputed
 * for each analytics event.
 */
class UnifiedRecordingOptionsDialog : ModalViewDialogFragment(), AdapterView.OnItemSelectedListener,
    BaseDialogFragment.BaseDialogOnDismissListener {
    /**
     * Shown before each schedule, update or cancel request. Result handlers check whether
     * dismissProgressDialog succeeded before they do any further work.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Runs only after a cloud-DVR edit completes. removeCallbacks clears it on detach, so a late
     * result cannot reach it.
     */
    private var cdvrEditRecordingSuccessCallback: (() -> Unit)? = null
    /**
     * Runs after a successful schedule, a successful cancel or a completed cloud-DVR edit. It is
     * cleared together with the other callbacks in removeCallbacks.
     */
    private var recordingActionCompleteCallback: (() -> Unit)? = null

    /**
     * Set only when the hosting context implements the interface, otherwise null, which is why
     * every call goes through a safe call.
     */
    private var recordingOptionsListener: UnifiedRecordingOptionsListener? = null


    /**
     * These view lookups are Kotlin lazy properties, so the first read fixes the value. If the
     * first read happens before the fragment has a view, null is cached for the rest of the
     * dialog's life.
     */
    private val actionButton: Button? by lazy {
        view?.findViewById(R.id.recordingOptionsActionButton)
    }

    private val cancelRecordingButton: Button? by lazy {
        view?.findViewById(R.id.recordingOptionsCancelRecordingButton)
    }

    private val seriesButton: Button? by lazy {
        view?.findViewById(R.id.seriesButton)
    }

    private val episodeButton: Button? by lazy {
        view?.findViewById(R.id.episodeButton)
    }

    private val recordingTitle: TextView? by lazy {
        view?.findViewById(R.id.recordingTitle)
    }

    private val recordingCallSign: TextView? by lazy {
        view?.findViewById(R.id.recordingCallSign)
    }

    private val recordingAiringDate: TimeTextView? by lazy {
        view?.findViewById(R.id.recordingAiringDate)
    }

    /**
     * Resolves to null when the fragment has no context at the first read; otherwise it looks up
     * the network logo view in the fragment's view.
     */
    private val networkLogo: UrlImageView? by lazy {
        val context = context
        if (context != null) {
            if (ControllerFactory.viewsController.isPhabletScreenSize(context)) {
                view?.findViewById(R.id.recordingNetworkLogo)
            } else {
                view?.findViewById(R.id.recordingNetworkLogo)
            }
        } else {
            null
        }
    }

    private val selectedDVR: TextView? by lazy {
        view?.findViewById(R.id.selectedDVR)
    }

    /**
     * Swapped in onViewCreated for the series or episode options layout. This must happen before
     * any options spinner is looked up, because those spinners live inside the inflated layout.
     */
    private val recordingOptionsViewStub: ViewStub? by lazy {
        view?.findViewById(R.id.recording_options_stub)
    }

    private val recordingAttribute: TextView? by lazy {
        view?.findViewById(R.id.recordingAttribute)
    }

    /**
     * Every options spinner is built on first read by configureSpinnerDropdownItems. That call
     * needs rootView and dvrRecordingOptions to be non-null, and it yields null when the option's
     * array id is -1, so an option that DvrRecordingOptions leaves out has no spinner.
     */
    private val startTimeSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.startSpinner, dvrRecordingOptions!!.startTimesId)
    }

    private val stopTimeSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.stopSpinner, dvrRecordingOptions!!.stopTimesId)
    }

    private val keepUntilSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.keepUntilSpinner, dvrRecordingOptions!!.keepUntilId)
    }

    private val recordSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.recordSpinner, dvrRecordingOptions!!.recordEpisodeTypeId)
    }

    private val saveAtMostSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.saveSpinner, dvrRecordingOptions!!.saveAtMostId)

    }

    private val airtimeSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.airtimeSpinner, dvrRecordingOptions!!.airTimeId)
    }

    /**
     * The adapter for this spinner is built from two strings rather than from a resource array, so
     * the id passed here only has to differ from -1 for a spinner to be returned.
     */
    private val saveMaxTimeSpinner: Spinner? by lazy {
        configureSpinnerDropdownItems(R.id.saveMaxTimeSpinner, 999)
    }

    /**
     * Entries line up by position with tmsGuideServiceIds, which onItemSelected indexes with the
     * chosen position.
     */
    private val channelSpinner: Spinner? by lazy {
        configureChannelSpinnerDropdownItems(R.id.channelSpinner, dvrRecordingOptions!!.tmsGuideServiceIds
        )
    }

    /**
     * Comes from the arguments. A null value means a new recording is being created; see
     * isNewRecording.
     */
    private var recordings: Recording? = null
    /**
     * The program being recorded. Several paths dereference it with !!, so the arguments must
     * always carry it.
     */
    private var event: UnifiedEvent? = null
    private var dvrRecordingOptions: DvrRecordingOptions? = null

    /**
     * newRecording takes every edit; oldRecordings is the baseline used to seed the spinners and
     * to detect changes. For an edit they are two separate instances; for a new recording both
     * fields point to the same object.
     */
    private var newRecording: Recording? = null
    private var oldRecordings: Recording? = null

    /**
     * Taken from the arguments. It chooses the options layout, the title shown, the cancel
     * progress message and the series flag reported to analytics.
     */
    private var isSeries = false
    /**
     * Set in onViewCreated. Spinner construction and the hide and show helpers look views up
     * through it, so those helpers have no effect before it is set.
     */
    private var rootView: View? = null
    /**
     * Computed once when the fragment is built: true when the account is not authorised for the
     * Cdvr capability. It steers scheduling, updating, the cancel button and simple-recording mode
     * toward the remote-DVR path.
     */
    private val isRDVR = !ControllerFactory.capabilitiesController.
    isAuthorizedFor(CapabilityType.Cdvr)
    /**
     * True when a single episode is targeted rather than the whole series. onViewCreated and the
     * simple-mode radio group set it, and cancelRecording reads it to choose the confirmation
     * text.
     */
    private var isEpisodeSelected = false

    /**
     * Subscriptions to the cloud-DVR schedule results, created each time a schedule call is made
     * and disposed in onDetach.
     */
    private var cDvrSeriesRecordDisposable: Disposable? = null
    private var cDvrShowRecordDisposable: Disposable? = null
    /**
     * Subscription to picture-in-picture state, disposed in onDestroy.
     */
    private var pipListener: Disposable? = null


    /**
     * Reports a cancel event to analytics, using the record variant for a new recording and the
     * edit variant otherwise, and then closes the dialog.
     */
    override fun handleDialogDismiss() {
        val analyticsRecordingController: AnalyticsRecordingController =
            AnalyticsManager.getInstance().analyticsRecordingController

        if (isNewRecording) {
            analyticsRecordingController.selectActionCdvrRecordCancel(recordingOptions as Map<String, String>)
        } else {
            analyticsRecordingController.selectActionCdvrEditRecordingCancel(
                recordingOptions as Map<String, String>
            )
        }
        dismiss()
    }

    private val recordingOptions: Map<String, String?>
        /**
         * Recording options reported to analytics.
         */
        get() {

            // Each value array is indexed by the matching spinner's selected position. For
            // example, with a start values array of [0, 5, 10] and position 2 selected,
            // START_ADJUST_MINUTES is reported as "10".
            val startAdjustmentValues: IntArray = getResources().getIntArray(
                dvrRecordingOptions!!.startTimesValueId!!
            )

            // The configured cdvrStopTimeValues take precedence when they are non-empty; otherwise
            // the resource array is used. This is the same choice configureSpinnerDropdownItems
            // makes for the stop spinner's labels, which keeps positions and values aligned.
            val stopAdjustmentValues =
                if (PresentationFactory.getConfigSettingsPresentationData()
                        .getSettings().cdvrStopTimeValues?.isEmpty() == true ||

                    PresentationFactory.getConfigSettingsPresentationData()

                        .getSettings().cdvrStopTimeValues == null
                ) {
                    getResources().getIntArray(dvrRecordingOptions!!.stopTimesValueId!!)
                } else {
                    PresentationFactory.getConfigSettingsPresentationData()
                        .getSettings().cdvrStopTimeValues
                }


            // A spinner that does not exist falls back to position 0, so the first entry of each
            // values array is reported.
            val startAdjustmentIndex = startTimeSpinner?.selectedItemPosition ?: 0
            val stopAdjustmentIndex = stopTimeSpinner?.selectedItemPosition ?: 0
             // DELETE_WHEN_SPACE_IS_NEEDED is "true" only when the keep-until spinner's selected
             // text equals the first entry of rdvr_keep_until_array. A missing spinner gives the
             // text "null", which never matches. Fields read from newRecording also become the
             // text "null" when it is absent.
             return mapOf(
                 RecordingOptions.PROGRAM_ID.value to event?.tmsProgramIds?.firstOrNull(),
                 RecordingOptions.DELETE_WHEN_SPACE_IS_NEEDED.value
                        to (getResources().getStringArray(R.array.rdvr_keep_until_array).firstOrNull()
                               == keepUntilSpinner?.selectedItem.toString()).toString(),
                 RecordingOptions.RECORDING_SCHEDULE_TYPE.value
                        to if (isSeries) RecordingScheduleType.SERIES.value
                 else RecordingScheduleType.SINGLE.value,
                 RecordingOptions.TMS_GUIDE_ID.value to newRecording?.tmsGuideServiceId,
                 RecordingOptions.SERIES_ID.value to event?.tmsSeriesIdStr,
                 RecordingOptions.RECORD_ONLY_NEW.value to newRecording?.isRecordOnlyNewEpisodes.toString(),
                 RecordingOptions.START_ADJUST_MINUTES.value to startAdjustmentValues[startAdjustmentIndex].toString(),
                 RecordingOptions.STOP_ADJUST_MINUTES.value to stopAdjustmentValues!![stopAdjustmentIndex].toString(),
                 RecordingOptions.START_TIME.value to newRecording?.startTimeSec.toString(),
                        RecordingOptions.END_TIME.value to newRecording?.stopTimeSec.toString()
            )
        }

    /**
     * Decides whether the action button is enabled by comparing each editable field of the
     * baseline and the edited copy. A series-flag difference counts only when the baseline was not
     * already a series: false to true counts as a change, true to false does not.
     */
    private fun hasRecordingChanged(): Boolean {
        // A new recording shares one instance for old and new, so it always counts as changed.
        return oldRecordings === newRecording
                || (oldRecordings?.isRecordSeries != newRecording?.isRecordSeries && oldRecordings?.isRecordSeries != true)
                || oldRecordings?.startAdjustMinutes != newRecording?.startAdjustMinutes
                || oldRecordings?.stopAdjustMinutes != newRecording?.stopAdjustMinutes
                || oldRecordings?.isDeleteWhenSpaceIsNeeded != newRecording?.isDeleteWhenSpaceIsNeeded
                || oldRecordings?.isRecordNewEpisode != newRecording?.isRecordOnlyNewEpisodes
                || oldRecordings?.isRecordOnlyAtThisAirTime != newRecording?.isRecordOnlyAtThisAirTime
                || oldRecordings?.numEpisodesToKeep != newRecording?.numEpisodesToKeep
    }

    /**
     * All three conditions must hold: a remote DVR, a default STB limited to simple recordings,
     * and simple recording enabled in the configuration. When true, onViewCreated shows the
     * episode/series radio group instead of the full option spinners.
     */
    private val isSimpleRecordingsOnly: Boolean
        get() {
            return isRDVR &&
                    PresentationFactory.getStbPresentationData()
                        .getDefaultStb().isSimpleRecordingsOnly &&
                    PresentationFactory.getConfigSettingsPresentationData().getSettings()
                        .isSimpleRecordingEnabled
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host does not implement the interface,
        // and nothing fails in that case.
        recordingOptionsListener = context as? UnifiedRecordingOptionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a frameless full-screen style so the options take the whole screen.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.STVAAppTheme_AppCompactFullscreenDialog
        )
        // requireArguments throws if no arguments were set, which is why the dialog is meant to be
        // built through newInstance. Each safe cast yields null when the stored value has another
        // type.
        recordings = requireArguments().getSerializable(RECORDING_KEY) as? Recording
        event = requireArguments().getSerializable(EVENT_KEY) as? UnifiedEvent
        dvrRecordingOptions =
            requireArguments().getSerializable(DVR_RECORDING_OPTIONS) as? DvrRecordingOptions
        isSeries = requireArguments().getBoolean(IS_SERIES_OPTION)
        // Registers this fragment so that a dismissal is routed to handleDialogDismiss for
        // analytics.
        setDismissListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val recordings = this.recordings
        if (recordings != null) {
            oldRecordings = recordings
            // A separate instance built from the stored recording, so the identity check in
            // hasRecordingChanged fails for edits and the field comparisons decide.
            newRecording = Recording(recordings)

            // Only on the cloud-DVR path is the record-only-new-episodes option seeded from the
            // stored record-new-episodes flag.
            if (!isRDVR) newRecording?.isRecordOnlyNewEpisodes = recordings.isRecordNewEpisode
            newRecording?.setSchedulingPending(true)
            isEpisodeSelected = false
        } else {
            // With no stored recording, the baseline is built from the event and takes the series
            // flag passed in the arguments. Both fields then share this instance, so every edit
            // also lands in the baseline.
            oldRecordings = Recording(event!!)
            oldRecordings!!.setRecordSeries(isSeries)
            oldRecordings!!.setSchedulingPending(true)
            newRecording = oldRecordings
        }
        // Chooses the analytics modal name for this flow, confirm-record for a new recording or
        // confirm-edit for an existing one.
        val name: ModalName =
            if (isNewRecording) ModalName.DVR_CONFIRM_RECORD else ModalName.DVR_CONFIRM_EDIT

        val view = getModalViewRootView(
            inflater,
            R.layout.unified_recording_options_fragment,
            name,
            ModalType.OPTIONS,
            null,
            Features.DVR.value
        )

        // Registers the record or edit feature, its current step and the total step count with the
        // modal controller for analytics.
        getModalController().setFeature(
            name,
            Features.DVR,
            if (isNewRecording) FeatureType.DVR_REQUEST_TO_RECORD else FeatureType.DVR_REQUEST_TO_EDIT,
            ScheduleRecordSteps.RECORD_MODAL_VIEW.value(),
            ScheduleRecordSteps.TOTAL_STEPS.ordinal,
            if (isNewRecording) RecordingStepName.DVR_CONFIRM_RECORD.value else RecordingStepName.DVR_CONFIRM_EDIT.value
        )

        return view
    }

    /**
     * The key listener exists only while the dialog is resumed; it is added here and removed in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        addKeyPressListener()
    }

    override fun onPause() {
        removeKeyPressListener()
        super.onPause()
    }

    /**
     * Acts on the back key only on ACTION_UP and not on a long press, so one press reports the
     * edit-cancel event once. Returning true consumes the key, so the dialog's default back
     * handling does not also run.
     */
    private fun addKeyPressListener() {
        dialog?.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isLongPress) {
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionCdvrEditRecordingCancel(recordingOptions as Map<String, String>)
                dialogInterface.dismiss()
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun removeKeyPressListener() {
        dialog?.setOnKeyListener(null)
    }

    override fun onDestroy() {
        // Stops listening for picture-in-picture changes once the fragment is destroyed.
        pipListener?.dispose()
        pipListener = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the cloud-DVR schedule subscriptions and clears every callback, so results that
        // arrive after detach reach no host code.
        cDvrSeriesRecordDisposable?.dispose()
        cDvrShowRecordDisposable?.dispose()
        cDvrSeriesRecordDisposable = null
        cDvrShowRecordDisposable = null

        removeCallbacks()
    }

    /**
     * Observes the cloud-DVR edit state, and every state first dismisses the progress dialog.
     * COMPLETE shows a toast, notifies the listener, tracks success, closes the dialog and runs
     * both callbacks. ERROR maps the result's error key and shows an error dialog whose button
     * reports the error and dismisses. Any other state only removes the progress dialog.
     */
    private fun addUpdateRecordingObserver() {
        subscribeOnMainThreadAndDispose(PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable()) { state: PresentationDataState ->
            dismissProgressDialog()
            if (state === PresentationDataState.COMPLETE) {
                Toast.makeText(
                    activity,
                    R.string.cdvr_edited_recording_success,
                    Toast.LENGTH_LONG
                ).show()
                if (recordingOptionsListener != null) {
                    recordingOptionsListener?.recordingScheduled()
                }
                AnalyticsManager.getInstance().analyticsRecordingController
                    .requestCDVRToEditRecordTrack(
                        isSeries, recordingOptions as Map<String, String>,
                        ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                    )
                // Dismissing with state loss allowed lets this run even after the host has saved
                // its state.
                dismissAllowingStateLoss()
                cdvrEditRecordingSuccessCallback?.invoke()
                recordingActionCompleteCallback?.invoke()
                if (recordingOptionsListener != null) {
                    recordingOptionsListener?.recordingUpdated()
                }
            } else if (state === PresentationDataState.ERROR) {
                // getErrorCode fills the recording title into the storage-full message before the
                // error is tracked and shown.
                val code = getErrorCode(
                    PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingResult().errorCodeKey
                )
                AnalyticsManager.getInstance().analyticsRecordingController
                    .requestToEditRecordTrack(
                        isSeries, false,
                        recordingOptions as Map<Any, Any>,
                        code.fullErrorCode, code.fullCustomerMessage,
                        ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                    )


                FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
                    code, activity,
                    { dialog: DialogInterface?, _: Int ->
                        if (recordingOptionsListener != null) {
                            recordingOptionsListener?.recordingError()
                        }
                        this.dismiss()
                    })
            }
        }
    }

    /**
     * Cancels the baseline recording on the remote DVR. A configuration flag chooses between the
     * rdvrController callback and the request object. Both paths hand success to the listener and
     * callback, show a toast and track the result. Both map failure status codes to an error key
     * that is resolved through the STB presentation data before the error dialog is shown.
     */
    private fun cancelRDVRRecording() {
        val message = if (isSeries) getString(R.string.cancelingSeriesRecording)
        else getString(R.string.cancelingSingleRecording)

        // The progress dialog is shown before the request starts; each result handler closes it
        // through dismissProgressDialog.
        progressDialog = ProgressDialog.show(activity, "", message, true)
        progressDialog?.setIndeterminateDrawable(
            SpectrumProgressBar.getIndeterminateDrawable(context))

        if (oldRecordings == null) return

        val rdvrRefactorEnabled =
            PresentationFactory.getConfigSettingsPresentationData().getSettings()
                .isRDVRRefactorEnabled

        if (rdvrRefactorEnabled) {
            // The response is handled on the UI thread, because it touches views and dialogs.
            // Nothing runs if the fragment no longer has an activity.
            ControllerFactory.rdvrController.cancelRecording(oldRecordings!!, isSeries) { response ->
                activity?.runOnUiThread {
                    // If the progress dialog cannot be dismissed, the response is dropped without
                    // any UI or analytics work.
                    if (!dismissProgressDialog()) return@runOnUiThread

                    if (response.isSuccessful) {
                        recordingActionCompleteCallback?.invoke()
                        recordingOptionsListener?.recordingCancelled()
                        Toast.makeText(
                            PresentationFactory.getApplicationPresentationData()
                                .appContext, PresentationFactory.getApplicationPresentationData()
                                .appContext.getString(R.string.cdvr_canceled_recording_success),
                            Toast.LENGTH_LONG
                        ).show()
                        dismissAllowingStateLoss()
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToCancelRecordTrack(
                                response.isSuccessful, null, null,
                                CancelRecordingSteps.TOTAL_STEPS.ordinal, recordingOptions as Map<String, String>
                            )
                    } else {
                        // Status 404 means the recording was already cancelled and 475 means it
                        // cannot be cancelled; any other failure falls back to the generic cancel
                        // failure.
                        val cancelRecordingFailed = when (response.code()) {
                            404 -> ErrorCodeKey.DVR_ALREADY_CANCELED_404
                            475 -> ErrorCodeKey.UNABLE_TO_CANCEL_RECORDING
                            else -> ErrorCodeKey.CANCEL_RECORDING_FAILED
                        }
                        // The chosen key passes through the STB presentation data, which returns
                        // the key that is actually used for the error lookup.
                        val errorCodeKey =
                            PresentationFactory.getStbPresentationData()
                                .getServiceFailureErrorCodeKey(cancelRecordingFailed)
                        val error = ControllerFactory.errorCodesController
                            .getErrorCode(errorCodeKey)
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToCancelRecordTrack(
                                false, error.fullErrorCode, error.fullCustomerMessage,
                                CancelRecordingSteps.TOTAL_STEPS.ordinal, recordingOptions as Map<String, String>
                            )
                        FlowControllerFactory.errorMessagingFlowController
                            .showErrorDialog(error, activity) { dialog: DialogInterface?, _: Int ->
                                if (recordingOptionsListener != null) {
                                    recordingOptionsListener?.recordingError()
                                }
                                dismissAllowingStateLoss()
                            }
                    }
                }
            }
        } else {
            // The request object delivers its result through deliverResult, which this anonymous
            // subclass overrides.
            object : CancelRecordingRequest(oldRecordings, isSeries) {
                override fun deliverResult(
                    result: RdvrResponse?,
                    exception: Throwable?,
                    cancelled: Boolean
                ) {
                    SystemLog.getLogger()
                        .i("Recording", "done deleting.  Cancelled= ", cancelled, " result= ", result)
                    if (!dismissProgressDialog()) {
                        return
                    }

                    if (result != null && result.isSuccess) {
                        recordingActionCompleteCallback?.invoke()
                        recordingOptionsListener?.recordingCancelled()
                        Toast.makeText(
                            PresentationFactory.getApplicationPresentationData().appContext,
                            PresentationFactory.getApplicationPresentationData().appContext
                                .getString(R.string.cdvr_canceled_recording_success), Toast.LENGTH_LONG
                        ).show()
                        dismissAllowingStateLoss()
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToCancelRecordTrack(
                                result.isSuccess, null, null, CancelRecordingSteps.TOTAL_STEPS.ordinal,
                                recordingOptions as Map<String, String>
                            )
                    } else {
                        // The default applies when the result is null or its code is neither 404
                        // (HTTP_NOT_FOUND) nor 475, which gives the same mapping as the refactored
                        // path.
                        var cancelRecordingFailed: ErrorCodeKey = ErrorCodeKey.CANCEL_RECORDING_FAILED
                        when (result?.responseCode) {
                            HttpURLConnection.HTTP_NOT_FOUND ->
                                cancelRecordingFailed = ErrorCodeKey.DVR_ALREADY_CANCELED_404
                            475 -> cancelRecordingFailed = ErrorCodeKey.UNABLE_TO_CANCEL_RECORDING
                        }

                        val errorCodeKey = PresentationFactory.getStbPresentationData()
                            .getServiceFailureErrorCodeKey(cancelRecordingFailed)

                        val error =
                            ControllerFactory.errorCodesController.getErrorCode(errorCodeKey)
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToCancelRecordTrack(
                                false, error.fullErrorCode, error.fullCustomerMessage,
                                CancelRecordingSteps.TOTAL_STEPS.ordinal, recordingOptions as Map<String, String>
                            )
                        FlowControllerFactory.errorMessagingFlowController
                            .showErrorDialog(error, activity) { _: DialogInterface?, _: Int ->
                                if (recordingOptionsListener != null) {
                                    recordingOptionsListener?.recordingError()
                                }
                                dismissAllowingStateLoss()
                            }
                    }
                }
            }
        }
    }

    /**
     * Asks the user to confirm the cancellation. Yes tracks the confirm event and starts
     * cancelRDVRRecording; No only tracks the cancel-of-cancel event. The message follows
     * isEpisodeSelected: an episode of a series, a single recording, or the whole series. The
     * first two carry the recording title, and event must be non-null when an episode is selected.
     */
    private fun cancelRecording() {
        val message =
            if (isEpisodeSelected) {
                if (event!!.isSeries) {
                    getString(R.string.cancelEpisodeConfirmationDailogMessage, newRecording?.title)

                } else {
                    getString(R.string.cancelRecordingConfirmationDailogMessage, newRecording?.title)

                }
            } else {
                getString(R.string.cancelSeriesRecordingConfirmationDialogMessage)
            }

        object : TwcConfirmationDialog(requireActivity()) {
            override fun onNo() {
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrCancelRecordingCancel(recordingOptions as Map<String, String>)
            }

            override fun onYes() {
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrCancelRecordingConfirm(recordingOptions as Map<String, String>)
                cancelRDVRRecording()
            }
        }
            .addModalView(
                ModalName.DVR_CONFIRM_CANCELLATION,
                ModalType.OPTIONS,
                null,
                Features.DVR.value
            )
            .setFeature(
                Features.DVR,
                FeatureType.DVR_REQUEST_TO_CANCEL,
                CancelRecordingSteps.CANCEL_MODAL_VIEW.value,
                CancelRecordingSteps.TOTAL_STEPS.ordinal,
                RecordingStepName.DVR_CONFIRM_CANCELLATION.value,
            )
            .setTitle( R.string.cancel_recording)
            .setMessage(message)
            .show()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
    /**
     * Writes the picked spinner value into newRecording, then re-enables or disables the action
     * button.
     */
    override fun onItemSelected(
        parent: AdapterView<*>, view: View,
        position: Int, id: Long
    ) {
        // onViewCreated tags each spinner after setting its starting selection. The callback that
        // follows that programmatic selection clears the tag and returns here, so the starting
        // value is not written back as a user edit.
        if (parent.tag != null) {
            parent.tag = null
            return
        }

        // Read once for the stop-time branch below. It is the same configured list that
        // configureSpinnerDropdownItems used for the stop spinner's labels.
        val stopAdjustmentValues =
            PresentationFactory.getConfigSettingsPresentationData().getSettings().cdvrStopTimeValues
        if (parent === startTimeSpinner) {

            // The position indexes the resource array that holds the start adjustment values,
            // matching the order of the start labels.
            newRecording?.setStartAdjustMinutes(getResources().getIntArray(
                dvrRecordingOptions!!.startTimesValueId!!
            )[position])
        } else
            if (parent === stopTimeSpinner) {

                // The configured stop values are used when they are non-empty, otherwise the
                // resource values. For example, position 1 with configured values [0, 15, 30] sets
                // 15 stop minutes.
                newRecording?.setStopAdjustMinutes(
                    if (PresentationFactory.getConfigSettingsPresentationData().getSettings()
                            .cdvrStopTimeValues?.isEmpty() == true ||

                        PresentationFactory.getConfigSettingsPresentationData().getSettings()

                            .cdvrStopTimeValues == null
                    ) {
                        getResources().getIntArray(dvrRecordingOptions!!.stopTimesValueId!!)[position]
                    } else {
                        stopAdjustmentValues!![position]
                    }
                )
            }

            else if (parent === keepUntilSpinner) {
                // Position 0 (NEW_EPISODES_POS) sets delete-when-space-is-needed; any other
                // position clears it.
                newRecording?.setDeleteWhenSpaceIsNeeded(position == NEW_EPISODES_POS)
            } else if (parent === recordSpinner) {
                // Position 0 sets record-only-new-episodes; any other position clears it.
                newRecording?.setRecordOnlyNewEpisodes(position == NEW_EPISODES_POS)
            } else if (parent === airtimeSpinner) {
                // Position 1 (SELECTED_TIME_POS) limits recording to this air time; position 0
                // allows any time.
                newRecording?.setRecordOnlyAtThisAirTime(position == SELECTED_TIME_POS)
            } else if (parent === saveAtMostSpinner) {

                // The position indexes the save-at-most values array to give the number of
                // episodes to keep.
                newRecording?.setNumEpisodesToKeep(getResources().getIntArray(
                    dvrRecordingOptions!!.saveAtMostValueId!!
                )[position])
            } else if (parent === saveMaxTimeSpinner) {
                // Position 0 keeps recordings until space is needed; position 1 selects the fixed
                // number of retention days.
                newRecording?.setDeleteWhenSpaceIsNeeded(position == NEW_EPISODES_POS)
            } else if (parent === channelSpinner) {
                // The position maps back to the service id, because the channel spinner's entries
                // were built in the same order as tmsGuideServiceIds.
                val serviceId: String = dvrRecordingOptions!!.tmsGuideServiceIds[position]

                val spectrumChannel =
                    PresentationFactory.getChannelsPresentationData().channelTmsIdMap[serviceId]



                // The call sign and logo are refreshed only for a channel found in the channel
                // map; the service id is stored in either case.
                if (spectrumChannel != null) {
                    updateNetworkInfo(spectrumChannel.callSign,
                        SpectrumChannelExtensions.getLogoUriDarkBg(spectrumChannel))
                }
                newRecording?.setTmsGuideServiceId(serviceId)
            }

        // Runs after every accepted change, so the button follows whether any field now differs
        // from the baseline.
        actionButton?.isEnabled = hasRecordingChanged()
    }

    /**
     * An option id of -1 means the option is not offered, so its layout is hidden.
     */
    private fun conditionallyShowView(stringArrayId: Int, viewId: Int) {
        if (stringArrayId == -1) {
            hideView(viewId)
        } else {
            showView(viewId)
        }
    }

    /**
     * Returns the position of the first candidate service whose channel has the same guide id as
     * the selected stream. It returns -1 when none match or when a candidate has no entry in the
     * channel map.
     */
    private fun getInitialChannelIndex(): Int {
        val channelTmsIdMap = PresentationFactory.getChannelsPresentationData().channelTmsIdMap
        for ((index, tmsGuideServiceId) in dvrRecordingOptions!!.tmsGuideServiceIds.withIndex()) {
            val spectrumChannel = channelTmsIdMap[tmsGuideServiceId]
            if (spectrumChannel?.tmsGuideId == event!!.selectedStream.streamProperties.tmsGuideServiceId) {
                return index
            }
        }
        return -1
    }

    /**
     * Converts an option value into its spinner position. For example, 10 in the values [0, 5, 10]
     * gives 2, and a value that is not in the array gives -1.
     */
    private fun indexOf(@ArrayRes arrayId: Int, value: Int): Int {
        return getResources().getIntArray(arrayId).toList().indexOf(value)
    }

    /**
     * Fills the title, airing date, attribute line and network details from the event. The title
     * is the episode title for a single recording and the series title otherwise.
     */
    private fun showProgramDetails() {
        recordingTitle?.text =  if (!isSeries) event!!.title else event!!.seriesTitle

        if (event?.selectedStream != null) {
            if (event?.selectedStream?.streamProperties != null) {
                // The stream start time is in milliseconds and setUtcSec takes seconds, so
                // 1,700,000,000,000 ms becomes 1,700,000,000 s.
                recordingAiringDate?.setUtcSec(event!!.selectedStream.streamProperties.startTime / 1000)

                event?.defaultStream?.streamProperties?.let { properties ->
                    if (properties.attributes?.isEmpty() == false) {
                        val attributes: MutableList<String?> = ArrayList()

                        // NEW is shown only for single recordings and is upper-cased; the rating
                        // comes from the selected stream and is skipped when undefined; HIGH_DEF
                        // comes from the default stream. The parts are joined in that order with
                        // ATTRIBUTES_SEPARATOR.
                        if (event?.defaultStream?.streamProperties
                                ?.attributes?.contains(UnifiedStreamProperties.UnifiedStreamAttribute.NEW) == true && !isSeries
                        ) {
                            attributes.add(UnifiedStreamProperties.UnifiedStreamAttribute.NEW.toString().uppercase())
                        }

                        event?.selectedStream?.streamProperties?.let { selectedProperties ->
                            if (selectedProperties.rating != null && selectedProperties.rating != MpaaTvRating.UNDEFINED) {
                                selectedProperties.rating?.toString()?.let { attributes.add(it) }
                            }
                        }


                        if (event?.defaultStream?.streamProperties?.attributes
                                ?.contains(UnifiedStreamProperties.UnifiedStreamAttribute.HIGH_DEF) == true
                        ) {
                            attributes.add(UnifiedStreamProperties.UnifiedStreamAttribute.HIGH_DEF.toString())
                        }


                        recordingAttribute?.visibility = View.VISIBLE
                        recordingAttribute?.text = formatAttributes(attributes)
                    }

                }
            }

            // When a cloud-DVR series recording is edited, the network comes from the channel
            // stored in the baseline recording; the logo view is shown even when that channel is
            // missing from the map. In every other case the selected stream's network is used when
            // it exists.
            if (isSeries && !isNewRecording && !isRDVR) {

                val channel = PresentationFactory.getChannelsPresentationData()
                    .channelTmsIdMap[oldRecordings!!.getTmsGuideId()]
                channel?.let {
                    updateNetworkInfo(
                        channel.callSign, SpectrumChannelExtensions.getLogoUriDarkBg(channel)
                    )
                }
                networkLogo?.visibility = View.VISIBLE
            } else if (event?.selectedStream?.network != null) {
                updateNetworkInfo(event!!.selectedStream.network.callsign,
                    event!!.selectedStream.network.imageUri)
                networkLogo?.visibility = View.VISIBLE
            }
        }
    }

    private fun showSelectedDVR() {
        // Shows the default STB's name or MAC, so the user can see which box will record.
        selectedDVR?.text = PresentationFactory.getStbPresentationData()
            .getDefaultStb().nameOrMac
    }

    private fun formatAttributes(formatAttributes: MutableList<String?>): String {
        return formatAttributes.joinToString(ATTRIBUTES_SEPARATOR)
    }

    /**
     * Any state other than COMPLETE is treated as a failure, and its error comes from the series
     * schedule result's code.
     */
    private fun createCdvrSeriesRecordingCallback() {
        cDvrSeriesRecordDisposable = PresentationFactory.getCDvrPresentationData()
            .getScheduleSeriesRecordingUpdatedSubject().subscribeOnMainThread(object :
            SpectrumPresentationObserver<PresentationDataState>() {
            override fun onEvent(state: PresentationDataState) {
                if (state === PresentationDataState.COMPLETE) {
                    handleScheduleRecordingSuccess()
                } else {
                    handleScheduleRecordingFailure(
                        getErrorCode(
                            PresentationFactory.getCDvrPresentationData()
                                .getScheduleSeriesRecordingResult().ecdbCode
                        )
                    )
                }
            }
        })
    }

    /**
     * Converts the stream start and end times from milliseconds to seconds. A missing stream or
     * time becomes 0, and TimeUnit truncates, so 1,700,000,000,999 ms becomes 1,700,000,000 s. The
     * adjustment and delete flags are taken from newRecording, which must be non-null.
     */
    private fun createCdvrRecordShowOptions(): CDvrRecordShowOptions {

        val startTimeInSeconds = TimeUnit.MILLISECONDS
            .toSeconds(event?.selectedStream?.let {
                if ( event?.selectedStream?.streamProperties?.let { properties-> properties?.startTime} != null){
                    event?.selectedStream?.streamProperties?.startTime
                }else {
                    0L
                }
            } ?: 0L)

        val endTimeInSeconds = TimeUnit.MILLISECONDS
            .toSeconds(event?.selectedStream
                ?.streamProperties?.endTime ?: 0L)

        return CDvrRecordShowOptions(
            startTimeInSeconds,
            endTimeInSeconds,
            newRecording!!.startAdjustMinutes,
            newRecording!!.stopAdjustMinutes,
            newRecording!!.isDeleteWhenSpaceIsNeeded
        )
    }

    /**
     * Carries the series-level choices from newRecording: only new episodes, the start and stop
     * adjustments, and delete-when-space-is-needed.
     */
    private fun createCdvrRecordSeriesOptions(): CDvrRecordSeriesOptions {

        return CDvrRecordSeriesOptions(
            newRecording!!.isRecordOnlyNewEpisodes,
            newRecording!!.startAdjustMinutes,
            newRecording!!.stopAdjustMinutes,
            newRecording!!.isDeleteWhenSpaceIsNeeded
        )
    }

    /**
     * Mirrors the series callback, but reads its error from the show schedule result.
     */
    private fun createCdvrShowRecordingCallback() {
        cDvrShowRecordDisposable = PresentationFactory.getCDvrPresentationData()
            .getScheduleShowRecordingUpdatedSubject().subscribeOnMainThread(object :
            SpectrumPresentationObserver<PresentationDataState>() {
            override fun onEvent(state: PresentationDataState) {
                if (state === PresentationDataState.COMPLETE) {
                    handleScheduleRecordingSuccess()
                } else {
                    handleScheduleRecordingFailure(
                        getErrorCode(
                            PresentationFactory.getCDvrPresentationData()
                                .getScheduleShowRecordingResult().ecdbCode
                        )
                    )
                }
            }
        })
    }

    /**
     * Tracks a failed schedule with the error's code and message. The error dialog's button
     * notifies the listener and closes this dialog.
     */
    private fun handleScheduleRecordingFailure(errorCode: SpectrumErrorCode) {
        dismissProgressDialog()
        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToRecordTrack(
                false,
                recordingOptions as Map<String, String>,
                errorCode.fullErrorCode,
                errorCode.message,
                ScheduleRecordSteps.REQUEST_TO_RECORD.value()
            )
        FlowControllerFactory.errorMessagingFlowController
            .showErrorDialog(errorCode, activity) { dialog: DialogInterface?, _: Int ->
                if (recordingOptionsListener != null) {
                    recordingOptionsListener?.recordingError()
                }
                dismiss()
            }
    }

    /**
     * Only the storage-full error is customised, by putting the recording title into its customer
     * message, so newRecording must be set.
     */
    private fun getErrorCode(errorCodeKey: ErrorCodeKey): SpectrumErrorCode {
        val error = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey)
        if (error.fullErrorCode == ErrorCodeKey.CDVR_RECORDING_STORAGE_FULL_ERROR.key()) {
            error.formatCustomerMessage(newRecording!!.title)
        }
        return error
    }

    /**
     * The view is looked up before the -1 check, so rootView must already be set even for an
     * option that is not offered. The save-max spinner gets two entries: until space is needed,
     * and a fixed number of days that uses the quota's retention days or "90" when they are
     * absent. The stop spinner uses the configured label strings when they are non-empty; every
     * other spinner uses the resource array.
     */
    private fun configureSpinnerDropdownItems(spinnerId: Int, stringArrayId: Int): Spinner? {
        val spinner: Spinner = rootView!!.findViewById(spinnerId)
        if (stringArrayId == -1) {
            return null
        }
        val adapter: ArrayAdapter<*> =
            if (spinnerId == R.id.saveMaxTimeSpinner) {
                 val saveMaxDropDown = arrayListOf<String>()
                saveMaxDropDown.add(getString(R.string.cdvr_max_time_until_space_needed))

                saveMaxDropDown.add(getString(R.string.cdvr_max_time_specific_days,
                    PresentationFactory.getCDvrPresentationData()
                        .getSubscriberQuotaResult()?.retentionDays?: "90")   )

               ArrayAdapter(
                    requireActivity(),
                    R.layout.simple_back_spinner_item, saveMaxDropDown
                )
            } else {
                val stopTimeStrings =
                    PresentationFactory.getConfigSettingsPresentationData().getSettings().cdvrStopTimeStrings

                if (spinnerId != R.id.stopSpinner || stopTimeStrings?.isEmpty() == true || stopTimeStrings == null
                ) {
                    ArrayAdapter.createFromResource(
                        requireActivity(), stringArrayId,
                        R.layout.simple_back_spinner_item
                    )
                } else {
                    ArrayAdapter(
                        requireActivity(),
                        R.layout.simple_back_spinner_item, stopTimeStrings
                    )
                }
            }
        // Spinners share one layout for the collapsed item and another for the dropdown rows.
        adapter.setDropDownViewResource(R.layout.simple_back_spinner_dropdown_item)
        spinner.adapter = adapter

        return spinner
    }

    private fun configureChannelSpinnerDropdownItems(
        spinnerId: Int,
        tmsGuideIds: List<String>
    ): Spinner {
        // Labels each candidate service as a formatted channel number with call sign when a number
        // exists, and as the call sign alone otherwise.
        val spinner: Spinner = rootView!!.findViewById(spinnerId)
        val channelTmsIdMap: Map<String, SpectrumChannel> =
            PresentationFactory.getChannelsPresentationData().channelTmsIdMap

        // One entry per id keeps positions aligned with tmsGuideIds; unknown channels stay null.
        val spinnerChannels: Array<String?> = tmsGuideIds.map { tmsGuideId ->
            channelTmsIdMap[tmsGuideId]?.let { channel ->
                val number = channel.associatedChannelNumber?.toInt()
                if (number != null) {
                    context?.getString(R.string.dvr_channel, number, channel.callSign) ?: channel.callSign
                } else {
                    channel.callSign
                }
            }
        }.toTypedArray()

        val adapter: ArrayAdapter<String?> =
            ArrayAdapter(
                requireActivity(),
                R.layout.simple_back_spinner_item, spinnerChannels
            )
        adapter.setDropDownViewResource(R.layout.simple_back_spinner_dropdown_item)
        spinner.adapter = adapter

        return spinner
    }

    /**
     * True exactly when no stored recording was passed, which makes the action button confirm
     * rather than update.
     */
    private val isNewRecording: Boolean
        get() = recordings == null

    private fun hideView(viewId: Int) {
        val view = rootView?.findViewById<View>(viewId)
        view?.visibility = View.GONE
    }

    private fun showView(viewId: Int) {
        val view = rootView?.findViewById<View>(viewId)
        view?.visibility = View.VISIBLE
    }

    /**
     * Applies a series or episode choice: it toggles the two buttons, sets the series flag on
     * newRecording and lets cDvrController decide whether the start and stop layouts show. For an
     * episode it hides the series-only layouts and shows keep-until if it is offered. For a series
     * it hides keep-until and the airing date and shows the save and air-time options when
     * offered. The channel picker appears only for a new recording with at least two candidate
     * services.
     */
    private fun setOptionsVisibility(isEpisodeSelected: Boolean) {
        seriesButton?.isSelected = !isEpisodeSelected
        episodeButton?.isSelected = isEpisodeSelected


        newRecording?.setRecordSeries((!isEpisodeSelected))



        if (ControllerFactory.cDvrController.shouldShowStartTime(
                event!!, (!isEpisodeSelected)
            )
        ) showView(R.id.startTimeLayout)
        else hideView(R.id.startTimeLayout)

        if (ControllerFactory.cDvrController.shouldShowStopTime(
                event!!, (!isEpisodeSelected)
            ) ) showView(R.id.stopTimeLayout)
        else hideView(R.id.stopTimeLayout)

        if (isEpisodeSelected) {
            hideView(R.id.recordLayout)
            hideView(R.id.airtimeLayout)
            hideView(R.id.channelLayout)
            conditionallyShowView(dvrRecordingOptions!!.keepUntilId, R.id.keepUntilLayout)
        } else {
            hideView(R.id.keepUntilLayout)
            hideView(R.id.recordingAiringDate)

            conditionallyShowView(dvrRecordingOptions!!.saveAtMostId, R.id.saveAtMostLayout)

            conditionallyShowView(dvrRecordingOptions!!.airTimeId, R.id.airtimeLayout)



            if (dvrRecordingOptions!!.tmsGuideServiceIds.size >= 2 && isNewRecording) showView(
                R.id.channelLayout
            ) else hideView(R.id.channelLayout)


            showView(R.id.recordLayout)
        }
    }

    /**
     * isRDVR alone decides between the remote-DVR and cloud-DVR scheduling paths.
     */
    private fun scheduleRecording() {
        if (isRDVR) {
            scheduleRdvrRecording()
        } else {
            scheduleCdvrRecording()
        }
    }

    /**
     * Schedules newRecording on the remote DVR. The configuration flag chooses between
     * rdvrController and the request object. Both paths treat success the same way, route
     * conflicts to the resolve-conflict activity or the listener, and map any other failure to an
     * error code.
     */
    private fun scheduleRdvrRecording() {
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings()
                .isRDVRRefactorEnabled
        ) {
            newRecording?.let { recording ->
                ControllerFactory.rdvrController.scheduleRecording(recording) { response ->
                    activity?.runOnUiThread {
                        if (!dismissProgressDialog()) {
                            return@runOnUiThread
                        }

                        if (response.isSuccessful) {
                            handleScheduleRecordingSuccess()
                            return@runOnUiThread
                        }

                        // A 500 carries no conflict list in its body.
                        if (response.code() != 500) {
                            // The error body is parsed as a conflict list with Gson. A body that
                            // fails to parse becomes null and falls through to the error mapping.
                            val conflictResponse: ConflictResponse? = response.errorBody()?.charStream()
                                ?.let { runCatching { Gson().fromJson(it, ConflictResponse::class.java) }.getOrNull() }
                            if (conflictResponse?.hasConflicts() == true) {
                                dismissAllowingStateLoss()
                                if (PresentationFactory.getConfigSettingsPresentationData().getSettings()
                                        .isRDVRRefactorEnabled
                                ) {
                                    // Opens the conflict screen with the recording, its conflicts
                                    // and its title, after this dialog has been dismissed.
                                    val intent = Intent(activity, RdvrResolveConflict::class.java)
                                    intent.putExtra(EXTRA_RECORDING_KEY, recording)
                                    intent.putExtra(EXTRA_RECORDING_LIST_KEY, conflictResponse.conflicts)
                                    intent.putExtra(EXTRA_RECORDING_BACK_KEY, recording.title)
                                    startActivity(intent)
                                } else {
                                    recordingOptionsListener?.recordingConflict(
                                        newRecording,
                                        conflictResponse.conflicts
                                    )
                                }
                                return@runOnUiThread
                            }
                        }

                        // A service-failure key from the STB data takes precedence over any status
                        // code. Without one, 439 means already scheduled, with the title filled
                        // in; 403 means not in the subscription; 474 means the channel is
                        // unavailable on the DVR; 475 means the recording cannot be scheduled;
                        // anything else is a generic failure. For example, a 474 with no
                        // service-failure key shows CHANNEL_UNAVAILABLE_ON_DVR.
                        val errorCode: SpectrumErrorCode =
                            if (PresentationFactory.getStbPresentationData().getServiceFailureErrorCodeKey() != null) {
                                ControllerFactory.errorCodesController.getErrorCode(
                                    PresentationFactory.getStbPresentationData().getServiceFailureErrorCodeKey()
                                )
                            } else if (response.code() == 439) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.ALREADY_SCHEDULED_439)
                                    .also { it.formatCustomerMessage(newRecording!!.title) }
                            } else if (response.code() == 403) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.NOT_INCLUDED_IN_SUBSCRIPTION)
                            } else if (response.code() == 474) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.CHANNEL_UNAVAILABLE_ON_DVR)
                            } else if (response.code() == 475) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.UNABLE_TO_SCHEDULE_RECORDING)
                            } else {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.RECORDING_FAILED)
                            }
                        handleScheduleRecordingFailure(errorCode)
                    }
                }
            }
        } else {
            // The request object's deliverResult receives either a success, a conflict list or a
            // failure with a response code.
            object : ScheduleRecordingRequest(newRecording) {
                override fun deliverResult(
                    result: ConflictResponse?,
                    exception: Throwable?,
                    cancelled: Boolean
                ) {
                    SystemLog.getLogger()
                        .i("Recording", "done creating.  Cancelled= ", cancelled, " result= ", result)
                    if (!dismissProgressDialog()) {
                        return
                    }
                    if (result != null && result.isSuccess) {
                        handleScheduleRecordingSuccess()
                    } else {
                        // On this path a conflict both notifies the listener and launches
                        // UnifiedConflictActivity with the resolve-conflicts title.
                        if (result != null && result.hasConflicts()) {
                            dismissAllowingStateLoss()
                            recordingOptionsListener?.recordingConflict(newRecording, result.conflicts)
                            UnifiedConflictActivity.launchActivity(
                                activity,
                                newRecording,
                                result.conflicts,
                                context?.getString(R.string.resolve_conflicts)
                            )
                            return
                        }

                        // Uses the same precedence as the refactored path, with every code check
                        // guarded against a null result, so a null result ends in
                        // RECORDING_FAILED.
                        val errorCode: SpectrumErrorCode =
                            if (PresentationFactory.getStbPresentationData().getServiceFailureErrorCodeKey() != null) {
                                ControllerFactory.errorCodesController.getErrorCode(
                                    PresentationFactory.getStbPresentationData().getServiceFailureErrorCodeKey()
                                )
                            } else if (result != null && result.responseCode == 439) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.ALREADY_SCHEDULED_439)
                                    .also { it.formatCustomerMessage(newRecording!!.title) }
                            } else if (result != null && result.responseCode == 403) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.NOT_INCLUDED_IN_SUBSCRIPTION)
                            } else if (result != null && result.responseCode == 474) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.CHANNEL_UNAVAILABLE_ON_DVR)
                            } else if (result != null && result.responseCode == 475) {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.UNABLE_TO_SCHEDULE_RECORDING)
                            } else {
                                ControllerFactory.errorCodesController
                                    .getErrorCode(ErrorCodeKey.RECORDING_FAILED)
                            }
                        handleScheduleRecordingFailure(errorCode)
                    }
                }
            }
        }
    }

    /**
     * The series flag on newRecording, set by the tabs, the radio group or onViewCreated, chooses
     * a series schedule or a single-show schedule.
     */
    private fun scheduleCdvrRecording() {
        if (newRecording!!.isRecordSeries) {
            scheduleCdvrSeriesRecording()
        } else {
            scheduleCdvrShowRecording()
        }
    }

    private fun scheduleCdvrShowRecording() {
        // The result subscription is created before the request is issued, so a state published as
        // soon as the request completes still has an observer.
        createCdvrShowRecordingCallback()


        // A single show is identified by its guide service id and its episode id.
        ControllerFactory.cDvrController
            .scheduleShowRecording(
                newRecording!!.tmsGuideServiceId, newRecording!!.episodeTmsId,
                createCdvrRecordShowOptions()
            )
    }

    private fun scheduleCdvrSeriesRecording() {
        // As with shows, the observer is attached before the series request is sent.
        createCdvrSeriesRecordingCallback()

        // A series is identified by its guide service id and its series id.
        ControllerFactory.cDvrController
            .scheduleSeriesRecording(
                newRecording!!.tmsGuideServiceId, newRecording!!.seriesTmsId,
                createCdvrRecordSeriesOptions()
            )
    }

    /**
     * Returns false only when dismiss throws, for example because the window is already gone, and
     * returns true when no progress dialog exists. Result handlers stop early on false, so no
     * further UI work is done for a dialog that can no longer be shown.
     */
    private fun dismissProgressDialog(): Boolean {
        var dismissProgressSuccess = false
        try {
            progressDialog?.dismiss()
            dismissProgressSuccess = true
        } catch (ignored: Throwable) {
        }
        return dismissProgressSuccess
    }

    /**
     * Shows the success toast through the application context, which does not depend on this
     * fragment still being attached. It then notifies the listener and callback, tracks success
     * and closes the dialog.
     */
    private fun handleScheduleRecordingSuccess() {
        dismissProgressDialog()

        Toast.makeText(
            PresentationFactory.getApplicationPresentationData().appContext,
            R.string.cdvr_set_recording_success,
            Toast.LENGTH_LONG
        ).show()

        recordingOptionsListener?.recordingScheduled()
        recordingActionCompleteCallback?.invoke()
        AnalyticsManager.getInstance().analyticsRecordingController
            .requestToRecordTrack(
                true, recordingOptions as Map<String, String>, null, null,
                ScheduleRecordSteps.REQUEST_TO_RECORD.value()
            )
        dismissAllowingStateLoss()
    }


    /**
     * Attaches the edit observer before sending the edit. A series edit is keyed by guide id and
     * series id, with empty strings when they are absent; a single recording is keyed by its
     * recording id and reuses the show options.
     */
    private fun updateCDvrRecording() {
        addUpdateRecordingObserver()

        if (isSeries) {
            ControllerFactory.cDvrController
                .editCDvrSeriesRecording(
                    newRecording?.tmsGuideId ?: "",
                    newRecording?.cDvrTmsSeriesId ?: "",
                    updateCdvrRecordSeriesOptions()
                )

        } else {
            ControllerFactory.cDvrController
                .editCDvrAssetRecording(
                    newRecording!!.recordingId,
                    createCdvrRecordShowOptions()
                )
        }
    }

    /**
     * Like the series schedule options, but it also carries the guide service id, so an edit can
     * move the series to another channel.
     */
    private fun updateCdvrRecordSeriesOptions(): CDvrUpdateRecordedSeriesOptions {

        return CDvrUpdateRecordedSeriesOptions(
            newRecording!!.isRecordOnlyNewEpisodes,
            newRecording!!.startAdjustMinutes,
            newRecording!!.stopAdjustMinutes,
            newRecording!!.isDeleteWhenSpaceIsNeeded,
            newRecording!!.tmsGuideServiceId
        )
    }

    /**
     * Sends the baseline and edited recordings to the remote DVR through the path the
     * configuration flag selects. Success notifies the listener, shows a toast with the title and
     * tracks the edit. A conflict goes to the listener and closes the dialog. Any other failure
     * shows UPDATE_RECORDING_FAILURE.
     */
    private fun updateRDvrRecording() {
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings()
                .isRDVRRefactorEnabled
        ) {
            ControllerFactory.rdvrController
                .updateRecording(oldRecordings, newRecording) { response ->
                    activity?.runOnUiThread {
                        SystemLog.getLogger()
                            .i("Recording", "done updating.  Cancelled= ", response.errorBody().toString() + " result= ", response)
                    if (!dismissProgressDialog()) {
                        return@runOnUiThread
                    }

                    if (response.isSuccessful) {
                        recordingOptionsListener?.recordingUpdated()
                        Toast.makeText(
                            activity, newRecording!!.title + " was updated",
                            Toast.LENGTH_LONG
                        ).show()
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToEditRecordTrack(
                                isSeries, true,
                                recordingOptions as Map<Any, Any>, null, null,
                                ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                            )
                        dismissAllowingStateLoss()
                    } else {
                        // A body that cannot be parsed as a conflict list becomes null and is
                        // handled as a plain update failure.
                        val conflictResponse = response.errorBody()?.charStream()
                            ?.let { runCatching { Gson().fromJson(it, ConflictResponse::class.java) }.getOrNull() }
                        if (conflictResponse?.hasConflicts() == true) {
                            recordingOptionsListener?.recordingConflict(
                                newRecording,
                                conflictResponse.conflicts
                            )
                            dismissAllowingStateLoss()
                        } else {
                            val error = ControllerFactory
                                .errorCodesController.getErrorCode(ErrorCodeKey.UPDATE_RECORDING_FAILURE)


                            AnalyticsManager.getInstance().analyticsRecordingController
                                .requestToEditRecordTrack(
                                    isSeries, false,
                                    recordingOptions as Map<Any, Any>, error.fullErrorCode,
                                    error.fullCustomerMessage, ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                                )


                            FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
                                ErrorCodeKey.UPDATE_RECORDING_FAILURE,
                                activity,
                                { dialog: DialogInterface, _ ->

                                    if (recordingOptionsListener != null) {
                                        recordingOptionsListener?.recordingError()
                                    }
                                    dismiss()
                                })
                        }
                    }
                }
                }

        }else {

            // The request object gets the baseline and edited recordings and reports its result
            // through deliverResult.
            object : UpdateRecordingRequest(oldRecordings, newRecording) {
                override fun deliverResult(
                    result: ConflictResponse?,
                    exception: Throwable?,
                    cancelled: Boolean
                ) {
                    SystemLog.getLogger()
                        .i("Recording", "done updating.  Cancelled= ", "$cancelled result= ", result)
                    if (!dismissProgressDialog()) {
                        return
                    }
                    if (result != null && result.isSuccess) {
                        recordingOptionsListener?.recordingUpdated()
                        Toast.makeText(
                            activity, newRecording!!.title + " was updated",
                            Toast.LENGTH_LONG
                        ).show()
                        AnalyticsManager.getInstance().analyticsRecordingController
                            .requestToEditRecordTrack(
                                isSeries, true,
                                recordingOptions as Map<Any, Any>, null, null,
                                ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                            )
                        dismissAllowingStateLoss()

                    } else {

                        if (result != null && result.hasConflicts()) {
                            recordingOptionsListener?.recordingConflict(
                                newRecording,
                                result.conflicts
                            )
                            dismissAllowingStateLoss()
                        } else {
                            val error = ControllerFactory
                                .errorCodesController.getErrorCode(ErrorCodeKey.UPDATE_RECORDING_FAILURE)

                            AnalyticsManager.getInstance().analyticsRecordingController
                                .requestToEditRecordTrack(
                                    isSeries, false,
                                    recordingOptions as Map<Any, Any>, error.fullErrorCode,
                                    error.fullCustomerMessage, ScheduleRecordSteps.REQUEST_TO_RECORD.value()
                                )
                            FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
                                ErrorCodeKey.UPDATE_RECORDING_FAILURE,
                                activity,
                                { _, _ ->

                                    if (recordingOptionsListener != null) {
                                        recordingOptionsListener?.recordingError()
                                    }
                                    dismiss()
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the updating progress dialog, then dispatches by isRDVR. The update handlers dismiss
     * the progress dialog when the result arrives.
     */
    private fun updateRecording() {
        progressDialog = ProgressDialog.show(
            activity, "",
            requireActivity().getString(R.string.updating), true
        )
        progressDialog?.setIndeterminateDrawable(
            SpectrumProgressBar.getIndeterminateDrawable(getContext()))

        if (isRDVR) {
            updateRDvrRecording()
        } else {
            updateCDvrRecording()
        }
    }

    /**
     * Adds the colour-hybrid source parameters to the logo URL, then sizes it for the logo view's
     * pixel bucket before loading it.
     */
    private fun updateNetworkInfo(callsign: String, imageUri: String) {
        recordingCallSign?.text = callsign
        networkLogo?.setUrl(
            ImageSize.updateUrlWithImageSizePx(
                UrlUtil.addQueryParamToUrl(
                    imageUri, "sourceType=colorhybrid&default=false"
                ),
                ImageSize.getImageSizePxBucket(networkLogo)
            )
        )
    }

    /**
     * Configures the inflated layout. It picks the options layout, decides between series and
     * episode targeting, seeds each spinner from the baseline and then attaches the selection
     * listener. It also fills in the program and DVR details and wires the action, cancel, tab and
     * picture-in-picture handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val simplifiedRecordingLayout =
            view.findViewById<View>(R.id.simplifiedRecordingLayout)
        val selectedDVRLayout = view.findViewById<View>(R.id.selectedDVRLayout)
        val selectionLayout = view.findViewById<View>(R.id.selectionLayout)
        val simplifiedRecordingRadioGroup =
            view.findViewById<RadioGroup?>(R.id.simpleRecordingRadioGroup)
        val simplifiedRecordingSeriesRadio =
            view.findViewById<View>(R.id.recordSeriesRadio) as RadioButton
        val recordingOptionsSpinnerTitle =
            view.findViewById<TextView>(R.id.recordingOptionsSpinnerTitle)

        // The spinner heading names the DVR type: remote when isRDVR is true, cloud otherwise.
        recordingOptionsSpinnerTitle.setText(
            if (isRDVR) R.string.RecordingOptionsRecordRDvr
            else R.string.RecordingOptionsRecordCDvr)
        // Only existing remote-DVR recordings can be cancelled from here.
        cancelRecordingButton?.visibility = if (isRDVR && !isNewRecording) View.VISIBLE else View.GONE
        // For a new recording the identity check makes this true, so the user can confirm the
        // defaults without touching anything.
        actionButton?.isEnabled = (hasRecordingChanged())

        // The series layout or the episode layout replaces the stub, and the options spinners are
        // found inside it.
        recordingOptionsViewStub?.layoutResource =
            if (isSeries) R.layout.recording_options_series else R.layout.recording_options_episode
        recordingOptionsViewStub?.inflate()
        // Must be assigned before the first spinner or hide/show call below, because those look
        // views up through rootView.
        rootView = view
        val tabs = view.findViewById<LinearLayout>(R.id.tabsLayout)


        if (isSeries) {

            // On a remote DVR a series event starts on whatever the stored recording targets:
            // series if it was recording the series, the episode otherwise. oldRecordings is never
            // null here, because onCreateView always sets it.
            if (isRDVR) {
                newRecording?.setRecordSeries(oldRecordings?.isRecordSeries ?: false)
                episodeButton?.isSelected = (!(oldRecordings?.isRecordSeries?: false))
                seriesButton?.isSelected =  oldRecordings?.isRecordSeries?: false
                isEpisodeSelected = !oldRecordings!!.isRecordSeries
            } else {
                // On a cloud DVR a series event always starts with the series selected.
                newRecording?.setRecordSeries(true)
                episodeButton?.isSelected = false
                seriesButton?.isSelected = true
                isEpisodeSelected = false
            }
        } else {
            // A non-series event can only record the episode, so the tabs and the simplified radio
            // group are hidden.
            tabs.visibility = View.GONE
            simplifiedRecordingLayout.visibility = View.GONE
            newRecording?.setRecordSeries(false)
            isEpisodeSelected = true
        }
        // The tabs are hidden whatever the branch above chose.
        tabs.visibility = View.GONE

        // In simple mode the option spinners are never shown; the radio group is offered only for
        // series events.
        if (isSimpleRecordingsOnly) {
            selectionLayout.visibility = View.GONE
            simplifiedRecordingLayout.visibility = if (isSeries) View.VISIBLE else View.GONE
            simplifiedRecordingSeriesRadio.isChecked = isSeries

            // Each radio change updates both the episode flag and the series flag on newRecording.
            simplifiedRecordingRadioGroup?.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
                isEpisodeSelected = checkedId == R.id.recordEpisodeRadio
                newRecording?.setRecordSeries(!isEpisodeSelected)
            }

            newRecording?.setRecordSeries((!isEpisodeSelected))



        } else {
            selectionLayout.visibility = View.VISIBLE
            simplifiedRecordingLayout.visibility = View.GONE

            // Each starting selection maps the baseline value to its position, and the tag set
            // afterwards makes onItemSelected skip the callback that follows.
            startTimeSpinner?.let {
                it.setSelection(indexOf(dvrRecordingOptions!!.startTimesValueId!!,
                    oldRecordings!!.startAdjustMinutes)
                )
                it.tag = TAG
            }

            stopTimeSpinner?.let {
                val adjustment: Int
                val stopTimeStrings = PresentationFactory
                    .getConfigSettingsPresentationData().getSettings().cdvrStopTimeValues

                // A new live-sports recording starts with the configured automatic stop time. That
                // time is written straight into newRecording, and its position is looked up in the
                // configured stop values or in the resource array. For example, values [0, 15, 30,
                // 60] and a stop time of 30 give position 2.
                if (event?.details?.isProgramTypeLiveSports == true && isNewRecording) {


                    val stopAdjustment = PresentationFactory.getConfigSettingsPresentationData()
                        .getSettings().liveSportsAutomaticRecordingStopTime

                    val stopAdjustmentValues =
                        PresentationFactory.getConfigSettingsPresentationData().getSettings()
                            .cdvrStopTimeValues
                    newRecording?.setStopAdjustMinutes(stopAdjustment)

                    adjustment =  if (stopAdjustmentValues?.isEmpty() == true || stopAdjustmentValues == null
                    ) {
                        val stopTimeValuesId = dvrRecordingOptions!!.stopTimesValueId!!
                        val stopTimeValuesInMinsArray =  stopTimeSpinner?.resources?.getIntArray(stopTimeValuesId)

                        (stopTimeValuesInMinsArray?.indexOf(stopAdjustment)?: -1)
                    }else {
                        stopAdjustmentValues.indexOf(stopAdjustment)
                    }

                }else {
                    // Otherwise the baseline stop adjustment is located in the configured stop
                    // values or in the resource array, and -1 is used when it is not found.
                    if (stopTimeStrings?.isEmpty() == true || stopTimeStrings == null
                    ) {
                        val stopTimeValuesId = dvrRecordingOptions!!.stopTimesValueId!!
                        val stopTimeValuesInMinsArray =  stopTimeSpinner?.resources?.getIntArray(stopTimeValuesId)

                        adjustment = (stopTimeValuesInMinsArray?.indexOf(oldRecordings!!.stopAdjustMinutes) ?: -1)
                    } else {
                        adjustment =
                            (PresentationFactory.getConfigSettingsPresentationData()
                                .getSettings().cdvrStopTimeValues?.indexOf(oldRecordings!!.stopAdjustMinutes) ?: -1)
                    }
                }

                it.setSelection(adjustment)
                it.tag = TAG
            }

            keepUntilSpinner?.let {
                // Position 0 stands for delete-when-space-is-needed, matching the mapping in
                // onItemSelected.
                val stopTimeIndex = if (!oldRecordings!!.isDeleteWhenSpaceIsNeeded) 1 else 0
                it.setSelection(stopTimeIndex)
                it.tag = TAG
            }

            saveAtMostSpinner?.let {
                val adjustment = indexOf(
                    dvrRecordingOptions!!.saveAtMostValueId!!,
                    oldRecordings!!.numEpisodesToKeep
                )
                it.setSelection(adjustment)
                it.tag = TAG
            }

            recordSpinner?.let {
                // Position 0 stands for recording only new episodes.
                val recordIndex = if (!oldRecordings!!.isRecordNewEpisode) 1 else 0
                it.setSelection(recordIndex)
                it.tag = TAG
            }

            airtimeSpinner?.let {
                // Position 1 stands for recording only at this air time.
                val selectedTime = if (oldRecordings!!.isRecordOnlyAtThisAirTime) 1 else 0
                it.setSelection(selectedTime)
                it.tag = TAG
            }

            saveMaxTimeSpinner?.let {
                // Position 0 stands for keeping recordings until space is needed, and position 1
                // for fixed retention.
                val selectedSaveTime = if (oldRecordings!!.isDeleteWhenSpaceIsNeeded) 0 else 1
                it.setSelection(selectedSaveTime)
                it.tag = TAG
            }

            val initialChannelIndex = getInitialChannelIndex()
            channelSpinner?.let {
                it.setSelection(initialChannelIndex)
                it.tag = TAG
            }

            // The listener is attached only after all starting selections and tags are in place. A
            // null entry, for an option that is not offered, is skipped by the safe call.
            val spinners = listOf(
                startTimeSpinner,
                stopTimeSpinner,
                keepUntilSpinner,
                recordSpinner,
                airtimeSpinner,
                saveAtMostSpinner,
                saveMaxTimeSpinner,
                channelSpinner
            )

            for (spinner in spinners ) {
                spinner?.onItemSelectedListener = this
            }

            // A recording with no guide service id gets the candidate that matches the selected
            // stream, or the stream's own service id when no candidate matches.
            if ( newRecording?.tmsGuideServiceId.isNullOrEmpty() == true){

                if (initialChannelIndex >= 0) {
                    newRecording?.setTmsGuideServiceId(
                        dvrRecordingOptions?.tmsGuideServiceIds?.get(initialChannelIndex))
                } else {
                    newRecording?.setTmsGuideServiceId(event?.selectedStream
                        ?.streamProperties?.tmsGuideServiceId)
                }
            }

            // Applies the layout visibility for the episode or series choice made above.
            setOptionsVisibility(isEpisodeSelected)
        }

        initToolbar(resources.getString(R.string.recording_options))
        showProgramDetails()

        // The selected DVR row appears only on a remote DVR whose default box has a non-empty MAC
        // address.
        if (isRDVR && PresentationFactory.getStbPresentationData().getDefaultStb().macAddress.isNotEmpty()) {
            showSelectedDVR()
        } else {
            selectedDVRLayout.visibility = View.GONE
        }

        actionButton?.text = getString( if ( isNewRecording) R.string.confirm else R.string.update)

        actionButton?.setOnClickListener {
            // A new recording tracks the confirm event, shows a scheduling progress dialog and
            // schedules. An existing one tracks the cloud or remote edit-confirm event, chosen by
            // the DvrOperations capability, and then updates.
            if (isNewRecording) {
                AnalyticsManager.getInstance().analyticsRecordingController
                    .selectActionDvrRecordConfirm(recordingOptions as Map<String, String>)
                progressDialog = ProgressDialog.show(
                    activity, "",
                    "Scheduling recording...", true
                )
                progressDialog?.setIndeterminateDrawable(
                    SpectrumProgressBar.getIndeterminateDrawable(getContext()))
                scheduleRecording()
            } else {
                if (isCdvr()) {
                    AnalyticsManager.getInstance().analyticsRecordingController
                        .selectActionCdvrEditRecordingConfirm(recordingOptions as Map<String, String>)
                } else {
                    AnalyticsManager.getInstance().analyticsRecordingController
                        .selectActionRdvrEditRecordingConfirm(recordingOptions as Map<String, String>)
                }
                updateRecording()
            }
        }


        cancelRecordingButton?.setOnClickListener {
            // Tracks the button press, then asks for confirmation before any cancellation request
            // is sent.
            AnalyticsManager.getInstance().analyticsRecordingController
                .selectActionDvrCancelRecording(recordingOptions as Map<String, String>)
            cancelRecording()
        }



        // The tab buttons only change layout visibility and the series flag on newRecording.
        seriesButton?.setOnClickListener {
            setOptionsVisibility(false)
        }


        episodeButton?.setOnClickListener {
            setOptionsVisibility(true)
        }

        // The dialog closes as soon as picture-in-picture becomes active.
        pipListener = PresentationFactory.getPictureInPicturePresentationData().pipActiveSubject.subscribe { pipState ->
            if (pipState!!) {
                dismiss()
            }
        }

    }

    /**
     * Called on detach so that no listener or callback outlives the host.
     */
    private fun removeCallbacks() {
        recordingOptionsListener = null
        cdvrEditRecordingSuccessCallback = null
        recordingActionCompleteCallback = null
    }

    /**
     * Lets the caller react after a completed cloud-DVR edit.
     */
    fun setCDvrEditRecordingSuccessCallback(callback: () -> Unit) {
        cdvrEditRecordingSuccessCallback = callback
    }

    /**
     * Lets the caller react after a successful schedule, cancel or cloud-DVR edit.
     */
    fun setScheduleRecordingCompleteCallback(callback: () -> Unit) {
        recordingActionCompleteCallback = callback
    }

    /**
     * Holds the argument and intent keys, the shared spinner positions and the factory.
     */
    companion object {
        /**
         * Also set as a spinner's tag to mark a programmatic starting selection that
         * onItemSelected must ignore.
         */
        const val TAG = "recordingOptionsDialog"
        private const val ATTRIBUTES_SEPARATOR = " \u2022 "
        private const val EVENT_KEY = "event_key"
        private const val RECORDING_KEY = "recording_key"
        private const val DVR_RECORDING_OPTIONS = "dvr_recording_options"

        private const val IS_SERIES_OPTION = "is_series_option"
        private const val EXTRA_RECORDING_KEY = "extra_recording_key"
        private const val EXTRA_RECORDING_LIST_KEY = "extra_recording_list_key"
        private const val EXTRA_RECORDING_BACK_KEY = "extra_recording_back_key"
        /**
         * Position 0 is the first entry in the keep-until, record and save-max spinners, and
         * onItemSelected and onViewCreated both rely on that order.
         */
        private const val NEW_EPISODES_POS = 0
        private const val SELECTED_TIME_POS = 1

        /**
         * Checks the DvrOperations capability, which differs from the Cdvr capability behind
         * isRDVR. It only chooses which edit-confirm analytics event is sent.
         */
        private fun isCdvr(): Boolean {

            return !ControllerFactory.capabilitiesController
                .isAuthorizedFor(CapabilityType.DvrOperations)
        }

        /**
         * Tracks the selection event unless suppressSelectActions is set. With no stored
         * recording, a series choice or an event without a series tracks a record event, while an
         * episode of a series tracks a record-episode event; a stored recording tracks an edit
         * event. It then bundles every input into the arguments that onCreate reads.
         */
        fun newInstance(event: UnifiedEvent, recordings: Recording?, dvrRecordingOptions: DvrRecordingOptions,
            isSeries: Boolean, suppressSelectActions: Boolean = false): UnifiedRecordingOptionsDialog {
            val dialog = UnifiedRecordingOptionsDialog()
            if (!suppressSelectActions) {
                if (recordings == null) {
                    if (isSeries || event.series == null) {
                        AnalyticsManager.getInstance().analyticsRecordingController.selectActionDvrRecord()
                    } else {
                        AnalyticsManager.getInstance().analyticsRecordingController.selectActionDvrRecordEpisode()
                    }
                } else {
                    AnalyticsManager.getInstance().analyticsRecordingController.selectActionDvrEditRecording()
                }
            }

            val arguments = Bundle()
            arguments.putSerializable(EVENT_KEY, event)
            arguments.putSerializable(RECORDING_KEY, recordings)
            arguments.putBoolean(IS_SERIES_OPTION, isSeries)
            arguments.putSerializable(DVR_RECORDING_OPTIONS, dvrRecordingOptions)
            dialog.setArguments(arguments)
            return dialog
        }
    }
}
