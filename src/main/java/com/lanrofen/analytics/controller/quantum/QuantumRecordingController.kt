/*
 * Turns DVR recording interactions into analytics events: each handler builds a key-value payload
 * and hands it, with an event name, to the inherited track call. Most handlers start from
 * createRecordingData, which fills the shared category, trigger, feature and step keys. They then
 * overwrite or add keys inside apply, so a later put replaces the base value for that key. The
 * request handlers pick the event name from success, series and the DvrOperations capability. The
 * select handlers branch on the Cdvr capability and, when it is absent, rewrite feature name and
 * context to RDVR values before tracking; no state is kept between calls.
 */
package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsRecordingController
import com.lanrofen.analytics.definitions.Category
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.MessageContext
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.FeatureName
import com.lanrofen.analytics.definitions.recording.CancelRecordingSteps
import com.lanrofen.analytics.definitions.recording.DeleteRecordingSteps
import com.lanrofen.analytics.definitions.recording.RecordingOptions
import com.lanrofen.analytics.definitions.recording.RecordingStepName
import com.lanrofen.analytics.definitions.recording.ScheduleRecordSteps
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * Passes Unit as both the type argument and the constructor value of the base controller; every
 * event leaves through the inherited track, which this class calls but does not define.
 */
class QuantumRecordingController : QuantumBaseController<Unit>(Unit), AnalyticsRecordingController {

    /**
     * Returns a new mutable map on every call, so a handler can add or overwrite keys without
     * touching any other event's payload. The base always says navigation category, user trigger,
     * DVR feature name and DVR context; only the feature type, step name and the two step numbers
     * vary. Example: createRecordingData(2, FeatureType.DVR_REQUEST_TO_DELETE,
     * RecordingStepName.PRODUCT_PAGE, 3) gives msgFeatureCurrStep 2 and msgFeatureNbrOfSteps 3,
     * with the step name and type taken from each constant's value.
     */
    private fun createRecordingData(currentStep: Int, featureType: FeatureType,
                                    featureStepName: RecordingStepName, numberOfSteps: Int): MutableMap<String, Any> =
            mutableMapOf("msgCategory" to Category.NAVIGATION.value,
                    "msgTriggeredBy" to TriggerBy.USER.value,
                    "msgFeatureName" to Features.DVR.value,
                    "msgFeatureType" to featureType.value,
                    "msgFeatureCurrStep" to currentStep,
                    "msgFeatureNbrOfSteps" to numberOfSteps,
                    "msgFeatureStepName" to featureStepName.value,
                    "msgContext" to Features.DVR.value)

    /**
     * Passes currentStep as both the current step and the step count, so a call with 2 reports
     * msgFeatureCurrStep 2 and msgFeatureNbrOfSteps 2. There is no success flag, no error keys and
     * no capability check here: only the two success event names can be sent.
     */
    override fun requestCDVRToEditRecordTrack(isSeries: Boolean, recordingOptions: Map<String, Any>?, currentStep: Int) {
        val data = createRecordingData(currentStep, FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.REQUEST_TO_EDIT_RECORDING, currentStep).apply {
            // Replaces the NAVIGATION category from createRecordingData; every request handler in
            // this class reports under content discovery, while the select handlers keep the
            // navigation category.
            put("msgCategory", Category.CONTENT_DISCOVERY.value)
            // The whole options map is stored as one nested value; a null map leaves the key out
            // instead of storing null.
            recordingOptions?.let { put("opRecOptions", it) }
        }
        // isSeries alone picks between the series and single success names.
        track(if (isSeries) ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SERIES_SUCCESS else ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_SUCCESS, data)
    }

    /**
     * Reports the outcome of a record request; as in the edit request above, currentStep fills
     * both step fields.
     */
    override fun requestToRecordTrack(isSuccess: Boolean, recordingOptions: Map<String, Any>?, errorCode: String?, message: String?, currentStep: Int) {
        val data = createRecordingData(currentStep, FeatureType.DVR_REQUEST_TO_RECORD, RecordingStepName.REQUEST_TO_RECORD, currentStep).apply {
            put("msgCategory", Category.CONTENT_DISCOVERY.value)
            put("opSuccess", isSuccess)
            recordingOptions?.let { put("opRecOptions", it) }
            // Error keys are added only on failure, and the code and message each only when
            // non-null. A failure with both null carries just appErrorType alongside opSuccess
            // false.
            if (!isSuccess) {
                put("appErrorType", Features.DVR.value)
                errorCode?.let { put("appErrorCode", it) }
                message?.let { put("appErrorMessage", it) }
            }
        }
        // The capability is queried on every call, so a change in authorization shows on the next
        // event. With DvrOperations the rdvr names are used, otherwise the plain ones. Example:
        // authorized and isSuccess false gives ONE_APP_RDVR_REQUEST_TO_RECORD_FAILURE;
        // unauthorized and isSuccess true gives ONE_APP_REQUEST_TO_RECORD_SUCCESS.
        track(if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations))
            (if (isSuccess) ONE_APP_RDVR_REQUEST_TO_RECORD_SUCCESS else ONE_APP_RDVR_REQUEST_TO_RECORD_FAILURE)
        else (if (isSuccess) ONE_APP_REQUEST_TO_RECORD_SUCCESS else ONE_APP_REQUEST_TO_RECORD_FAILURE),
                data)
    }

    /**
     * Parameter order differs from requestToRecordTrack: error code and message come before
     * currentStep, and the options map is last, so callers must match by position carefully.
     */
    override fun requestToDeleteRecordTrack(isSuccess: Boolean, errorCode: String?, message: String?, currentStep: Int, recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(currentStep, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.REQUEST_TO_DELETE_RECORDING, currentStep).apply {
            put("msgCategory", Category.CONTENT_DISCOVERY.value)
            put("opSuccess", isSuccess)
            // Each option is read by its key and turned into text through a string template. A
            // missing key or a null value therefore becomes the four-letter text "null", not an
            // absent entry. Example: options without a start time still yield recOpStartTime =
            // "null".
            recordingOptions?.let {
                put("recOpStartTime", "${it[RecordingOptions.START_TIME.value]}")
                put("recOpEndTime", "${it[RecordingOptions.END_TIME.value]}")
                put("recOpStartAdjustMinutes", "${it[RecordingOptions.START_ADJUST_MINUTES.value]}")
                put("recOpStopAdjustMinutes", "${it[RecordingOptions.STOP_ADJUST_MINUTES.value]}")
                put("recOpDeleteWhenSpaceIsNeeded", "${it[RecordingOptions.DELETE_WHEN_SPACE_IS_NEEDED.value]}")
                put("recOpProgId", "${it[RecordingOptions.PROGRAM_ID.value]}")
                put("recOpGuideId", "${it[RecordingOptions.TMS_GUIDE_ID.value]}")
                put("recordingScheduleType", "${it[RecordingOptions.RECORDING_SCHEDULE_TYPE.value]}")
                // Unlike the other request handlers, opRecOptions here is a new map holding only
                // the program id and guide id. Their original value types are kept, and either may
                // be null when the key is missing.
                put("opRecOptions", mapOf(
                        RecordingOptions.PROGRAM_ID.value to it[RecordingOptions.PROGRAM_ID.value],
                        RecordingOptions.TMS_GUIDE_ID.value to it[RecordingOptions.TMS_GUIDE_ID.value]
                ))
            }
            // Same error rule as the record request: appErrorType on every failure, code and
            // message only when present.
            if (!isSuccess) {
                put("appErrorType", Features.DVR.value)
                errorCode?.let { put("appErrorCode", it) }
                message?.let { put("appErrorMessage", it) }
            }
        }
        // Same capability split as the record request. Only the rdvr names carry the single
        // qualifier; the plain names are used whenever DvrOperations is not authorized.
        track(if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations))
            (if (isSuccess) ONE_APP_RDVR_REQUEST_TO_DELETE_RECORDING_SINGLE_SUCCESS else ONE_APP_RDVR_REQUEST_TO_DELETE_RECORDING_SINGLE_FAILURE)
        else (if (isSuccess) ONE_APP_REQUEST_TO_DELETE_RECORDING_SUCCESS else ONE_APP_REQUEST_TO_DELETE_RECORDING_FAILURE),
                data)
    }

    /**
     * The options map here is typed with Any keys, unlike the String-keyed maps of the other
     * handlers. It is still nested whole under opRecOptions.
     */
    override fun requestToEditRecordTrack(isSeries: Boolean, isSuccess: Boolean, recordingOptions: Map<Any, Any>?, errorCode: String?, message: String?, currentStep: Int) {
        val data = createRecordingData(currentStep, FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.REQUEST_TO_EDIT_RECORDING, currentStep).apply {
            put("msgCategory", Category.CONTENT_DISCOVERY.value)
            put("opSuccess", isSuccess)
            recordingOptions?.let { put("opRecOptions", it) }
            if (!isSuccess) {
                put("appErrorType", Features.DVR.value)
                errorCode?.let { put("appErrorCode", it) }
                message?.let { put("appErrorMessage", it) }
            }
        }
        // With DvrOperations there are four rdvr names, chosen by success and then by series.
        // Without it only the two cdvr success and failure names exist, and isSeries is ignored.
        // Example: unauthorized, isSeries true and isSuccess false gives
        // ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_FAILURE.
        track(if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations))
            (if (isSuccess)
                (if (isSeries) ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SERIES_SUCCESS else ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_SUCCESS)
                else (if (isSeries) ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SERIES_FAILURE else ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_FAILURE))
        else (if (isSuccess) ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SUCCESS else ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_FAILURE),
                data)
    }

    /**
     * Parameter order matches requestToDeleteRecordTrack, with the options map last.
     */
    override fun requestToCancelRecordTrack(isSuccess: Boolean, errorCode: String?, message: String?, currentStep: Int, recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(currentStep, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.REQUEST_TO_CANCEL_RECORDING, currentStep).apply {
            put("msgCategory", Category.CONTENT_DISCOVERY.value)
            put("opSuccess", isSuccess)
            recordingOptions?.let { put("opRecOptions", it) }
            // Unlike the record, delete and edit requests, a failure here adds no appErrorType.
            // Only the code and the message are added, each when non-null.
            if (!isSuccess) {
                errorCode?.let { put("appErrorCode", it) }
                message?.let { put("appErrorMessage", it) }
            }
        }
        // Same DvrOperations split as the other request handlers, choosing between rdvr and plain
        // cancel names by success.
        track(if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations))
            (if (isSuccess) ONE_APP_RDVR_REQUEST_TO_CANCEL_RECORDING_SUCCESS else ONE_APP_RDVR_REQUEST_TO_CANCEL_RECORDING_FAILURE)
        else (if (isSuccess) ONE_APP_REQUEST_TO_CANCEL_RECORDING_SUCCESS else ONE_APP_REQUEST_TO_CANCEL_RECORDING_FAILURE),
                data)
    }

    /**
     * Builds its payload inline with an immutable map instead of createRecordingData. Both step
     * numbers are 0 and there is no msgFeatureStepName key; the map is passed to track unchanged.
     */
    override fun selectActionNavigationClickDvrScheduled() {
        track(ONE_APP_SELECT_ACTION_NAVIGATION_CLICK_DVR_SCHEDULED,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.DVR_REQUEST_TO_RECORD.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.NAVIGATION_CLICK.value,
                        "currPageElemStdName" to StandardizedName.DVR_SCHEDULED.value,
                        "currPageSecName" to Section.NAV_GLOBAL.value))
    }

    /**
     * Same inline shape as the scheduled-navigation handler above, but it reports a button click
     * on the overflow action sheet in the content area. The event constant is spelled SCEDULED as
     * declared in the companion object.
     */
    override fun selectActionCdvrScheduledOverflowActionSheet() {
        track(ONE_APP_SELECT_ACTION_CDVR_DVR_SCEDULED_OVERFLOW_ACTION_SHEET,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.DVR_REQUEST_TO_RECORD.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                        "currPageElemStdName" to StandardizedName.OVERFLOW_ACTION_SHEET.value,
                        "currPageSecName" to Section.CONTENT_AREA.value))
    }

    /**
     * The current step is read through a call, value(), on the schedule-step enum, while the
     * cancel and delete step enums expose value as a property. The step count is
     * TOTAL_STEPS.ordinal, its position in the enum declaration, so reordering that enum changes
     * the reported count.
     */
    override fun selectActionDvrEditRecording() {
        val data = createRecordingData(ScheduleRecordSteps.SELECT_RECORD.value(), FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.PRODUCT_PAGE, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_EDIT_RECORDING.value)
            put("currPageSecName", Section.CONVERSION_AREA.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            put("msgFeatureType", FeatureType.DVR_REQUEST_TO_EDIT.value)
        }
        // The if-expression is evaluated before track, so any RDVR keys written in the else branch
        // are already in data when it is sent. These select handlers check Cdvr, not the
        // DvrOperations capability that the request handlers check.
        val trackMessage = if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING
        else {
            // Overwrites feature name and context in the same map; every other key built above is
            // kept, including the DVR feature type.
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_PRODUCT_PAGE_RDVR_EDIT_RECORDING
        }
        track(trackMessage, data)
    }

    /**
     * Reports the cancel button on the product page; the options are nested only when given.
     */
    override fun selectActionDvrCancelRecording(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(CancelRecordingSteps.SELECT_TO_CANCEL.value, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.PRODUCT_PAGE, CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_RECORD.value)
            put("currPageSecName", Section.CONVERSION_AREA.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        // Cdvr gives the cdvr cancel name with DVR feature name and context. Otherwise the payload
        // is switched to RDVR and the product-page rdvr name is used.
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_PRODUCT_PAGE_RDVR_CANCEL_RECORDING
        }
        track(trackMessage, data)
    }

    /**
     * Shares the confirm-cancellation step and step name with
     * selectActionDvrCancelRecordingConfirm below. Only the element name and the event name tell a
     * cancel press from a confirm press on that dialog, and neither handler sets a section name.
     */
    override fun selectActionDvrCancelRecordingCancel(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(CancelRecordingSteps.OK_CANCEL_CONFIRM.value, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.DVR_CONFIRM_CANCELLATION, CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_RECORDING.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        // Same Cdvr split: without the capability the RDVR feature name and context replace the
        // DVR ones before tracking.
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING_CANCEL
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_CANCEL_RECORDING_CANCEL
        }
        track(trackMessage, data)
    }

    /**
     * Confirm press on the cancellation dialog; it differs from the handler above only in the
     * element name and the event names.
     */
    override fun selectActionDvrCancelRecordingConfirm(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(CancelRecordingSteps.OK_CANCEL_CONFIRM.value, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.DVR_CONFIRM_CANCELLATION, CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CONFIRM.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING_CONFIRM
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_CANCEL_RECORDING_CONFIRM
        }
        track(trackMessage, data)
    }

    /**
     * Delete selection on the product page. It takes no options, so the payload never has
     * opRecOptions.
     */
    override fun selectActionDvrDeleteRecording() {
        val data = createRecordingData(DeleteRecordingSteps.SELECT_DELETE.value, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.PRODUCT_PAGE, DeleteRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_DELETE_RECORDING.value)
            put("currPageSecName", Section.CONVERSION_AREA.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            put("msgFeatureType", FeatureType.DVR_REQUEST_TO_DELETE.value)
        }
        // Without Cdvr the payload switches to RDVR keys and the rdvr delete name is used.
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_DELETE_RECORDING
        }
        track(trackMessage, data)
    }

    /**
     * Uses the delete-step enum's CANCEL_CONFIRM_RECORD value, the same step reported by
     * selectActionCdvrDeleteRecordingCancel. That handler always sends the cdvr name, while this
     * one follows the Cdvr capability.
     */
    override fun selectActionDvrDeleteRecordingConfirm(recordingOptions: Map<String, Any>?) {
        val data =  createRecordingData(DeleteRecordingSteps.CANCEL_CONFIRM_RECORD.value, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.DVR_CONFIRM_DELETION, DeleteRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CONFIRM.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING_CONFIRM
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_DELETE_RECORDING_CONFIRM
        }
        track(trackMessage, data)
    }

    /**
     * Record button on the product page, built from the first schedule step.
     */
    override fun selectActionDvrRecord() {
        val data =  createRecordingData(ScheduleRecordSteps.SELECT_RECORD.value(), FeatureType.DVR_REQUEST_TO_RECORD, RecordingStepName.PRODUCT_PAGE, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_RECORD.value)
            put("currPageSecName", Section.CONVERSION_AREA.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            put("msgFeatureType", FeatureType.DVR_REQUEST_TO_RECORD.value)
            // Stores the DVR context again. Without Cdvr the else branch below replaces it with
            // the RDVR context, so it only holds on the cdvr path.
            put("msgContext", Features.DVR.value)
        }
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
                ONE_APP_SELECT_ACTION_CDVR_RECORD
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_RECORD
        }
        track(trackMessage, data)
    }

    /**
     * Same step data as selectActionDvrRecord, but located in the episode list with a conversion
     * subsection.
     */
    override fun selectActionDvrRecordEpisode() {
        val data =  createRecordingData(ScheduleRecordSteps.SELECT_RECORD.value(), FeatureType.DVR_REQUEST_TO_RECORD, RecordingStepName.PRODUCT_PAGE, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName",StandardizedName.DVR_RECORD.value )
            put("currPageSecName", Section.EPISODE_LIST_AREA.value)
            put("currPageSubsecName", Section.EPISODE_CONVERSION_AREA.value)
            put("opType",SelectOperation.BUTTON_CLICK.value)
            put("msgFeatureType", FeatureType.DVR_REQUEST_TO_RECORD.value)
        }
        // Chooses between the cdvr and rdvr episode-record names with the same Cdvr check as the
        // other select handlers.
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_RECORD_EPISODE
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_RECORD_EPISODE
        }
        track(trackMessage, data)
    }

    /**
     * Confirm press on the schedule dialog, reported at the schedule enum's confirm step with the
     * confirm-record step name.
     */
    override fun selectActionDvrRecordConfirm(recordingOptions: Map<String, Any>?) {
        val data =  createRecordingData(ScheduleRecordSteps.CANCEL_CONFIRM_RECORD.value(), FeatureType.DVR_REQUEST_TO_RECORD, RecordingStepName.DVR_CONFIRM_RECORD, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CONFIRM_SCHEDULE_RECORDING.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            put("msgContext", Features.DVR.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        // The DVR context set above survives only on the cdvr path; the else branch overwrites it.
        val trackMessage =  if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr))
            ONE_APP_SELECT_ACTION_CDVR_RECORD_CONFIRM
        else {
            data.apply {
                put("msgFeatureName", FeatureName.RDVR.value)
                put("msgContext", MessageContext.RDVR.value)
            }
            ONE_APP_SELECT_ACTION_RDVR_RECORD_CONFIRM
        }
        track(trackMessage, data)
    }

    /**
     * Has no capability check: it always sends the cdvr cancel name and keeps the DVR feature name
     * and context from createRecordingData.
     */
    override fun selectActionCdvrRecordCancel(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(ScheduleRecordSteps.CANCEL_CONFIRM_RECORD.value(), FeatureType.DVR_REQUEST_TO_RECORD, RecordingStepName.DVR_CONFIRM_RECORD, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_RECORDING.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        track(ONE_APP_SELECT_ACTION_CDVR_RECORD_CANCEL, data)
    }

    /**
     * Always sends the cdvr delete-cancel name. It shares the step data of
     * selectActionDvrDeleteRecordingConfirm and differs in the element name.
     */
    override fun selectActionCdvrDeleteRecordingCancel(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(DeleteRecordingSteps.CANCEL_CONFIRM_RECORD.value, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.DVR_CONFIRM_DELETION, DeleteRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CANCEL.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        track(ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING_CANCEL, data)
    }

    /**
     * Edit actions reuse the schedule-step enum for their step numbers, paired with the edit
     * feature type and the confirm-edit step name.
     */
    override fun selectActionCdvrEditRecordingCancel(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(ScheduleRecordSteps.CANCEL_CONFIRM_RECORD.value(), FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.DVR_CONFIRM_EDIT, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CANCEL.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        track(ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING_CANCEL, data)
    }

    /**
     * Differs from the edit-cancel handler only in the element name and the event name; it also
     * has no capability check.
     */
    override fun selectActionCdvrEditRecordingConfirm(recordingOptions: Map<String, Any>?) {
        // Like the edit-cancel handler above, this handler adds opRecOptions when options are given.
        val data = createRecordingData(ScheduleRecordSteps.CANCEL_CONFIRM_RECORD.value(), FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.DVR_CONFIRM_EDIT, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CONFIRM.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
        }
        track(ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING_CONFIRM, data)
    }

    /**
     * Sends only feature name and context. There is no category, trigger, feature type or step
     * data, because createRecordingData is not used.
     */
    override fun selectActionRdvrRecordingsEditRecording() {
        track(ONE_APP_SELECT_ACTION_RDVR_RECORDINGS_RDVR_EDIT_RECORDING,
                mapOf("msgFeatureName" to FeatureName.RDVR.value,
                "msgContext" to MessageContext.RDVR.value))
    }

    override fun selectActionRdvrRecordingsDeleteRecording() {
        track(ONE_APP_SELECT_ACTION_RDVR_RECORDINGS_RDVR_DELETE_RECORDING,
                mapOf("msgFeatureName" to FeatureName.RDVR.value,
                        "msgContext" to MessageContext.RDVR.value))
    }

    /**
     * The feature type is a string literal here rather than a FeatureType constant, and there are
     * still no category, trigger or step keys.
     */
    override fun selectActionRdvrScheduledCancelRecording() {
        track(ONE_APP_SELECT_ACTION_RDVR_SCHEDULED_CANCEL_RECORDING,
                mapOf("msgFeatureName" to FeatureName.RDVR.value,
                        "msgContext" to MessageContext.RDVR.value,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                "msgFeatureType" to "rdvrRequestToCancel"))
    }

    /**
     * Same two-key payload as the recordings edit handler, sent under the scheduled-list event
     * name.
     */
    override fun selectActionRdvrScheduledRdvrEditRecording() {
        track(ONE_APP_SELECT_ACTION_RDVR_SCHEDULED_RDVR_EDIT_RECORDING,
                mapOf("msgFeatureName" to FeatureName.RDVR.value,
                        "msgContext" to MessageContext.RDVR.value))
    }

    /**
     * The RDVR feature name and context are written unconditionally after the base keys, and the
     * rdvr event name is always used without a capability check.
     */
    override fun selectActionRdvrEditRecordingConfirm(recordingOptions: Map<String, Any>?) {
        val data = createRecordingData(ScheduleRecordSteps.CANCEL_CONFIRM_RECORD.value(), FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.DVR_CONFIRM_EDIT, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.CONFIRM.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            recordingOptions?.let { put("opRecOptions", it) }
            put("msgFeatureName", FeatureName.RDVR.value)
            put("msgContext", MessageContext.RDVR.value)
        }
        track(ONE_APP_SELECT_ACTION_RDVR_EDIT_RECORDING_CONFIRM, data)
    }

    /**
     * Inline payload like the other overflow-sheet handlers, located in the episode list section
     * of the series details screen.
     */
    override fun selectActionCdvrSeriesRecordingDetailsOverflowActionSheet() {
        track(ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_OVERFLOW_ACTION_SHEET,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.DVR_REQUEST_TO_RECORD.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                        "currPageElemStdName" to StandardizedName.OVERFLOW_ACTION_SHEET.value,
                        "currPageSecName" to Section.EPISODE_LIST_AREA.value))
    }

    /**
     * Uses the feature-tour feature type instead of the record type, with both step numbers 0 and
     * no step name.
     */
    override fun selectActionCdvrSeriesRecordingDetailsMoreInfo() {
        track(ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_MORE_INFO,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.FEATURE_TOUR.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                        "currPageElemStdName" to StandardizedName.MORE_INFO.value,
                        "currPageSecName" to Section.CONTENT_AREA.value))
    }

    /**
     * Reports the first delete step together with the confirm-deletion step name, located in the
     * episode list; the event name is fixed to the cdvr series-details one.
     */
    override fun selectActionCdvrSeriesRecordingsDetailsSwipeDelete() {

        val data =
                createRecordingData(DeleteRecordingSteps.SELECT_DELETE.value, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.DVR_CONFIRM_DELETION, DeleteRecordingSteps.TOTAL_STEPS.ordinal).apply {
                    put("currPageElemStdName", StandardizedName.DVR_DELETE_RECORDING.value)
                    put("currPageSecName", Section.EPISODE_LIST_AREA.value)
                    put("opType", SelectOperation.BUTTON_CLICK.value)
                }
        track(ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_SWIPE_DELETE, data)
    }

    /**
     * The only handler here that reports a swipe operation type; its step data matches the other
     * cancel selections.
     */
    override fun selectActionCdvrSwipeCancelRecording() {
        val data = createRecordingData(CancelRecordingSteps.SELECT_TO_CANCEL.value,FeatureType.DVR_REQUEST_TO_CANCEL,RecordingStepName.DVR_CONFIRM_CANCELLATION,CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_RECORD.value)
            put("currPageSecName", Section.CONTENT_AREA.value)
            put("opType", SelectOperation.SWIPE.value)
        }
        track(ONE_APP_SELECT_ACTION_CDVR_SWIPE_CANCEL_RECORDING, data)
    }
    /**
     * Edit feature type with the first schedule step. No section is set, and the cdvr event name
     * is always used.
     */
    override fun selectActionCdvrOverflowActionSheetRecordingOptions() {
        val data = createRecordingData(ScheduleRecordSteps.SELECT_RECORD.value(), FeatureType.DVR_REQUEST_TO_EDIT, RecordingStepName.PRODUCT_PAGE, ScheduleRecordSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_EDIT_RECORDING.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
        }
        track(ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_RECORDING_OPTIONS, data)

    }

    /**
     * Cancel-series choice on the overflow sheet, placed in the content area with a scheduled
     * subsection.
     */
    override fun selectActionCdvrOverflowActionSheetCancelSeries() {

        val data = createRecordingData(CancelRecordingSteps.SELECT_TO_CANCEL.value, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.DVR_CONFIRM_CANCELLATION, CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_SERIES.value)
            put("currPageSecName", Section.CONTENT_AREA.value)
            put("currPageSubsecName", Section.DVR_SCHEDULED.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)
        }
        track(ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_CANCEL_SERIES, data)
    }
    /**
     * Same location keys as the cancel-series handler, but it reports the product-page step name
     * and the cancel-record element.
     */
    override fun selectActionCdvrOverflowActionSheetCancelRecording() {
        val data = createRecordingData(CancelRecordingSteps.SELECT_TO_CANCEL.value, FeatureType.DVR_REQUEST_TO_CANCEL, RecordingStepName.PRODUCT_PAGE, CancelRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_CANCEL_RECORD.value)
            put("currPageSecName", Section.CONTENT_AREA.value)
            put("currPageSubsecName", Section.DVR_SCHEDULED.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)

        }
        track(ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_CANCEL_RECORDING, data)
    }

    /**
     * Reports the first delete step with the confirm-deletion step name and sets no section.
     */
    override fun selectActionCdvrOverflowActionSheetDeleteRecording() {
        val data = createRecordingData(DeleteRecordingSteps.SELECT_DELETE.value, FeatureType.DVR_REQUEST_TO_DELETE, RecordingStepName.DVR_CONFIRM_DELETION, DeleteRecordingSteps.TOTAL_STEPS.ordinal).apply {
            put("currPageElemStdName", StandardizedName.DVR_DELETE_RECORDING.value)
            put("opType", SelectOperation.BUTTON_CLICK.value)

        }
        track(ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_DELETE_RECORDING, data)
    }

    /**
     * Each put here repeats a value createRecordingData already stored, so only opType and
     * currPageElemStdName are new. The result still differs from
     * selectActionCdvrSeriesRecordingDetailsMoreInfo: it carries the product-page step name and
     * has no section key.
     */
    override fun selectActionCdvrOverflowActionSheetMoreInfo() {
        val data = createRecordingData(0, FeatureType.FEATURE_TOUR, RecordingStepName.PRODUCT_PAGE, 0).apply {
            put("msgCategory", Category.NAVIGATION.value)
            put("msgTriggeredBy", TriggerBy.USER.value)
            put("msgContext", Features.DVR.value)
            put("msgFeatureName", Features.DVR.value)
            put("msgFeatureType", FeatureType.FEATURE_TOUR.value)
            put("msgFeatureCurrStep", 0)
            put("msgFeatureNbrOfSteps", 0)
            put("opType", SelectOperation.BUTTON_CLICK.value)
            put("currPageElemStdName", StandardizedName.MORE_INFO.value)
        }
        track(ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_MORE_INFO, data)
    }

    /**
     * Inline overflow-sheet payload for the recordings list, using the record feature type and
     * zero steps.
     */
    override fun selectActionCdvrMyRecordingsOverflowActionSheet() {
        track(ONE_APP_SELECT_ACTION_CDVR_MY_RECORDINGS_OVERFLOW_ACTION_SHEET,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.DVR_REQUEST_TO_RECORD.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                        "currPageElemStdName" to StandardizedName.OVERFLOW_ACTION_SHEET.value,
                        "currPageSecName" to Section.CONTENT_AREA.value))
    }

    /**
     * Same inline shape as the recordings overflow handler, naming the series details element
     * instead.
     */
    override fun selectActionCdvrMyRecordingsSeriesDetails() {
        track(ONE_APP_SELECT_ACTION_CDVR_MY_RECORDINGS_SERIES_DETAILS,
                mapOf("msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "msgContext" to Features.DVR.value,
                        "msgFeatureName" to Features.DVR.value,
                        "msgFeatureType" to FeatureType.DVR_REQUEST_TO_RECORD.value,
                        "msgFeatureCurrStep" to 0,
                        "msgFeatureNbrOfSteps" to 0,
                        "opType" to SelectOperation.BUTTON_CLICK.value,
                        "currPageElemStdName" to StandardizedName.SERIES_RECORDING_DETAILS.value,
                        "currPageSecName" to Section.CONTENT_AREA.value))
    }

    /**
     * Calls the one-argument form of the inherited track, so this handler builds no payload map.
     */
    override fun selectActionCdvrMessageCdvrMessageLogIn() {
        track(ONE_APP_SELECTION_ACTION_CDVR_MESSAGE_CDVR_MESSAGE_LOGIN)
    }

    /**
     * Event names sent to track. They are private, so only this class uses them. Changing a string
     * value changes the event name that gets reported, while renaming a constant does not.
     */
    companion object {

        private const val ONE_APP_SELECT_ACTION_NAVIGATION_CLICK_DVR_SCHEDULED = "OneApp_selectAction_navigationClick_dvrScheduled"
        private const val ONE_APP_SELECT_ACTION_CDVR_DVR_SCEDULED_OVERFLOW_ACTION_SHEET = "OneApp_selectAction_cdvr_dvrScheduled_overflowActionsSheet"
        private const val ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING = "OneApp_selectAction_cdvrEditRecording"
        private const val ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING_CANCEL = "OneApp_selectAction_cdvrEditRecording_cancel"
        private const val ONE_APP_SELECT_ACTION_CDVR_EDIT_RECORDING_CONFIRM = "OneApp_selectAction_cdvrEditRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_RDVR_EDIT_RECORDING = "OneApp_selectAction_productPage_rdvrEditRecording"
        private const val ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING = "OneApp_selectAction_cdvrCancelRecording"
        private const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_RDVR_CANCEL_RECORDING = "OneApp_selectAction_productPage_rdvrCancelRecording"
        private const val ONE_APP_SELECT_ACTION_RDVR_CANCEL_RECORDING_CANCEL = "OneApp_selectAction_rdvrCancelRecording_cancel"
        private const val ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING_CANCEL = "OneApp_selectAction_cdvrCancelRecording_cancel"
        private const val ONE_APP_SELECT_ACTION_RDVR_CANCEL_RECORDING_CONFIRM = "OneApp_selectAction_rdvrCancelRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_CDVR_CANCEL_RECORDING_CONFIRM = "OneApp_selectAction_cdvrCancelRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING = "OneApp_selectAction_cdvrDeleteRecording"
        private const val ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING_CANCEL = "OneApp_selectAction_cdvrDeleteRecording_cancel"
        private const val ONE_APP_SELECT_ACTION_RDVR_DELETE_RECORDING = "OneApp_selectAction_rdvrDeleteRecording"
        private const val ONE_APP_SELECT_ACTION_RDVR_DELETE_RECORDING_CONFIRM = "OneApp_selectAction_rdvrDeleteRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_CDVR_DELETE_RECORDING_CONFIRM = "OneApp_selectAction_cdvrDeleteRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_RDVR_RECORD = "OneApp_selectAction_rdvrRecord"
        private const val ONE_APP_SELECT_ACTION_CDVR_RECORD = "OneApp_selectAction_cdvrRecord"
        private const val ONE_APP_SELECT_ACTION_RDVR_RECORD_EPISODE = "OneApp_selectAction_rdvrRecordEpisode"
        private const val ONE_APP_SELECT_ACTION_CDVR_RECORD_EPISODE = "OneApp_selectAction_cdvrRecordEpisode"
        private const val ONE_APP_SELECT_ACTION_CDVR_RECORD_CONFIRM = "OneApp_selectAction_cdvrRecord_confirm"
        private const val ONE_APP_SELECT_ACTION_RDVR_RECORD_CONFIRM = "OneApp_selectAction_rdvrRecord_confirm"
        private const val ONE_APP_SELECT_ACTION_CDVR_RECORD_CANCEL = "OneApp_selectAction_cdvrRecord_cancel"
        private const val ONE_APP_SELECT_ACTION_RDVR_EDIT_RECORDING_CONFIRM = "OneApp_selectAction_rdvr_editRecording_confirm"
        private const val ONE_APP_SELECT_ACTION_RDVR_RECORDINGS_RDVR_EDIT_RECORDING = "OneApp_selectAction_rdvr_recordings_rdvrEditRecording"
        private const val ONE_APP_SELECT_ACTION_RDVR_RECORDINGS_RDVR_DELETE_RECORDING = "OneApp_selectAction_rdvr_recordings_rdvrDeleteRecording"
        private const val ONE_APP_SELECT_ACTION_RDVR_SCHEDULED_RDVR_EDIT_RECORDING = "OneApp_selectAction_rdvr_scheduled_rdvrEditRecording"
        private const val ONE_APP_SELECT_ACTION_RDVR_SCHEDULED_CANCEL_RECORDING = "OneApp_selectAction_rdvr_scheduled_cancelRecording"
        /**
         * Edit-request names: the cdvr series and single success pair is used only by
         * requestCDVRToEditRecordTrack. The rdvr series and single names and the plain cdvr
         * success and failure pair serve the two capability branches of requestToEditRecordTrack.
         */
        private const val ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SERIES_SUCCESS = "OneApp_cdvrRequestToEditRecording_series_success"
        private const val ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SERIES_SUCCESS = "OneApp_rdvr_requestToEditRecording_series_success"
        private const val ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SERIES_FAILURE = "OneApp_rdvr_requestToEditRecording_series_failure"
        private const val ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_SUCCESS = "OneApp_cdvrRequestToEditRecording_single_success"
        private const val ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_SUCCESS = "OneApp_rdvr_requestToEditRecording_single_success"
        private const val ONE_APP_RDVR_REQUEST_TO_EDIT_RECORDING_SINGLE_FAILURE = "OneApp_rdvr_requestToEditRecording_single_failure"
        private const val ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_SUCCESS = "OneApp_cdvrRequestToEditRecording_success"
        private const val ONE_APP_CDVR_REQUEST_TO_EDIT_RECORDING_FAILURE = "OneApp_cdvrRequestToEditRecording_failure"
        /**
         * Record-request names used when DvrOperations is not authorized; the rdvr pair further
         * down is used when it is.
         */
        private const val ONE_APP_REQUEST_TO_RECORD_SUCCESS = "OneApp_requestToRecord_success"
        private const val ONE_APP_REQUEST_TO_RECORD_FAILURE = "OneApp_requestToRecord_failure"
        private const val ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_OVERFLOW_ACTION_SHEET = "OneApp_selectAction_cdvr_seriesRecordingDetails_overflowActionsSheet"
        private const val ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_MORE_INFO = "OneApp_selectAction_cdvr_seriesRecordingDetails_moreInfo"
        private const val ONE_APP_SELECT_ACTION_CDVR_SERIES_RECORDING_DETAILS_SWIPE_DELETE = "OneApp_selectAction_cdvr_seriesRecordingDetails_swipeDelete"
        private const val ONE_APP_SELECT_ACTION_CDVR_SWIPE_CANCEL_RECORDING = "OneApp_selectAction_cdvr_swipe_cancelRecording"
        private const val ONE_APP_RDVR_REQUEST_TO_RECORD_SUCCESS = "OneApp_rdvrRequestToRecord_success"
        private const val ONE_APP_RDVR_REQUEST_TO_RECORD_FAILURE = "OneApp_rdvrRequestToRecord_failure"
        private const val ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_CANCEL_RECORDING = "OneApp_selectAction_cdvr_overflowActionsSheet_cancelRecording"
        private const val ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_DELETE_RECORDING = "OneApp_selectAction_cdvr_overflowActionsSheet_deleteRecording"
        private const val ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_CANCEL_SERIES = "OneApp_selectAction_cdvr_overflowActionsSheet_cancelSeries"
        private const val ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_MORE_INFO = "OneApp_selectAction_cdvr_overflowActionsSheet_moreInfo"
        private const val ONE_APP_SELECT_ACTION_CDVR_OVERFLOW_ACTION_SHEET_RECORDING_OPTIONS = "OneApp_selectAction_cdvr_overflowActionsSheet_recordingOptions"
        private const val ONE_APP_SELECT_ACTION_CDVR_MY_RECORDINGS_OVERFLOW_ACTION_SHEET = "OneApp_selectAction_cdvr_myRecordings_overflowActionsSheet"
        private const val ONE_APP_SELECT_ACTION_CDVR_MY_RECORDINGS_SERIES_DETAILS = "OneApp_selectAction_cdvr_myRecordings_seriesDetails"
        /**
         * The constant name says SELECTION while its value uses the same selectAction prefix as
         * the others. Only the value is sent.
         */
        private const val ONE_APP_SELECTION_ACTION_CDVR_MESSAGE_CDVR_MESSAGE_LOGIN = "OneApp_selectAction_cdvrMessage_cdvrMessageLogIn"
        /**
         * Delete and cancel request names. The rdvr ones are chosen when DvrOperations is
         * authorized and the plain ones otherwise, with success and failure picked by the
         * handler's flag.
         */
        private const val ONE_APP_RDVR_REQUEST_TO_DELETE_RECORDING_SINGLE_FAILURE = "OneApp_rdvrRequestToDeleteRecording_single_failure"
        private const val ONE_APP_REQUEST_TO_DELETE_RECORDING_FAILURE = "OneApp_requestToDeleteRecording_failure"
        private const val ONE_APP_RDVR_REQUEST_TO_CANCEL_RECORDING_SUCCESS = "OneApp_rdvrRequestToCancelRecording_success"
        private const val ONE_APP_RDVR_REQUEST_TO_CANCEL_RECORDING_FAILURE = "OneApp_rdvrRequestToCancelRecording_failure"
        private const val ONE_APP_REQUEST_TO_CANCEL_RECORDING_SUCCESS = "OneApp_requestToCancelRecording_success"
        private const val ONE_APP_REQUEST_TO_CANCEL_RECORDING_FAILURE = "OneApp_requestToCancelRecording_failure"
        private const val ONE_APP_RDVR_REQUEST_TO_DELETE_RECORDING_SINGLE_SUCCESS = "OneApp_rdvrRequestToDeleteRecording_single_success"
        private const val ONE_APP_REQUEST_TO_DELETE_RECORDING_SUCCESS = "OneApp_requestToDeleteRecording_success"
    }
}
