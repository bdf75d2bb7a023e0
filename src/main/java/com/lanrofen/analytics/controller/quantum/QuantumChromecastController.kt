/*
 * Turns Chromecast activity into analytics: device-discovery events, switch-screen events with
 * success and error fields, and JSON sender data that describes the content being cast. Each of
 * the four switch-screen methods builds the shared field map with createEventData, adds its own
 * direction, and passes the map to the inherited track call under its own event name. The two
 * sender-data methods read the current visit's application details and return an empty JSON object
 * when those details are missing. The private stream helpers pick the content identifier and
 * content class for on-demand and recorded content.
 */
package com.lanrofen.analytics.controller.quantum

import com.torlelor.asset.pipeline.Analytics
import com.torlelor.asset.pipeline.bulk.Visit
import com.torlelor.asset.quantum.AnalyticsAPI
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.controller.AnalyticsChromecastController
import com.lanrofen.analytics.definitions.SwitchScreen
import com.lanrofen.analytics.definitions.error.ErrorType
import com.lanrofen.analytics.definitions.playback.ContentClass
import com.lanrofen.analytics.definitions.playback.ContentFormat
import com.lanrofen.analytics.model.chromecast.SenderData
import com.google.android.gms.cast.CastStatusCodes
import com.google.gson.JsonObject
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.unified.UnifiedStream.UnifiedStreamType
import com.velbelix.data.models.unified.UnifiedStreamProperties

class QuantumChromecastController : QuantumBaseController<Unit>, AnalyticsChromecastController {

    /**
     * Event names used as the first argument to track.
     */
    companion object {

        // chromecast
        const val ONE_APP_CHROMECAST_DISCOVERY = "OneApp_applicationActivity_chromecastDiscovery"
        const val ONE_APP_CHROMECAST_DISCOVERY_UPDATE = "OneApp_applicationActivity_chromecastDiscovery_update"

        // switch screen
        const val ONE_APP_SWITCH_SCREEN_CHROMECAST_TO_CHROMECAST = "OneApp_switchScreen_toChromecast"
        const val ONE_APP_SWITCH_SCREEN_CHROMECAST_TO_CLIENT = "OneApp_switchScreen_toClient"
        const val ONE_APP_SWITCH_SCREEN_TO_CLIENT_FROM_CHROMECAST_FAILURE = "OneApp_switchScreen_toClient_fromChromecast_failure"
        const val ONE_APP_SWITCH_SCREEN_TO_TV = "OneApp_switchScreen_toTv"
    }

    constructor() : super(Unit)
    /**
     * The payload type is Unit; this constructor also hands the base the given AnalyticsAPI.
     */
    constructor(quantum: AnalyticsAPI): super(Unit, quantum)

    /**
     * Builds the fields shared by every switch-screen event. screenId fills both the screen and
     * the linked-device field, and opSuccess is true only when errorCodeKey is null. For example,
     * a null key yields just those four entries, with opSuccess true and no error fields.
     */
    private fun createEventData(
        screenId: String,
        errorCodeKey: ErrorCodeKey?,
        castError: Int?
    ): MutableMap<String, Any?> {

        val data = mutableMapOf<String, Any?>(
            "opSwitchScreenId" to screenId,
            "deviceLinkedId" to screenId,
            "opSuccess" to (errorCodeKey == null),
            "chromecastEnabled" to PresentationFactory.getConfigSettingsPresentationData().settings.isChromecastEnabled
        )

        // Only a connection failure adds the native cast error extras. Other error keys get just
        // the generic appError fields below.
        if (errorCodeKey == ErrorCodeKey.CHROMECAST_CONNECTION_FAILURE) {
            data["opSuccess"] = false
            data["msgTriggeredBy"] = "application"
            // cast error 2016 is reported as a suspended device connection
            if (castError == 2016) {
                data["appErrorExtras"] = mapOf(
                    "nativeErrorCode" to castError.toString(),
                    "nativeErrorName" to "DEVICE_CONNECTION_SUSPENDED"
                )
            } else {
                // Int?.toString() turns a null castError into the text "null" for nativeErrorCode,
                // and the safe call leaves nativeErrorName null.
                data["appErrorExtras"] = mapOf(
                    "nativeErrorCode" to castError.toString(),
                    "nativeErrorName" to castError?.run {
                        // Resolves the Cast SDK status code to its readable name.
                        CastStatusCodes.getStatusCodeString(this)
                    }
                )
            }
        }

        // Any non-null key, connection failure included, gets the error type, the key and the
        // customer message looked up from the error-code controller.
        if (errorCodeKey != null) {
            data["appErrorType"] = ErrorType.SWITCH_SCREEN.value
            data["appErrorCode"] = errorCodeKey.key()
            data["appErrorMessage"] = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey).fullCustomerMessage
        }

        return data
    }

    /**
     * Recorded content uses its recording id and anything else uses the provider asset id. A break
     * anywhere in the null-safe chain gives "".
     */
    private fun getContentIdentifier(event: UnifiedEvent?) =
        if (isCDVRStream(event)) {
            event?.selectedStream?.streamProperties?.cdvrRecording?.recordingId
        } else {
            event?.selectedStream?.streamProperties?.providerAssetId
        } ?: ""

    private fun isApplicationDetailsNull(visit: Visit?) = visit?.applicationDetails == null

    /**
     * True for a CDVR stream, or for a LINEAR stream that carries a cdvrRecording. False when the
     * event or its selected stream is null.
     */
    private fun isCDVRStream(event: UnifiedEvent?): Boolean =
        event?.selectedStream?.let { stream ->
            stream.type == UnifiedStreamType.CDVR ||
                (stream.type == UnifiedStreamType.LINEAR &&
                    stream.streamProperties?.cdvrRecording != null)
        } ?: false

    /**
     * LINEAR_QAM shares LINEAR's class. Every unlisted type, including the UNDEFINED fallback
     * passed by getSenderDataVod, maps to NOT_DEFINED.
     */
    private fun mapStreamTypeToContentClass(streamType: UnifiedStream.UnifiedStreamType) =
        when (streamType) {
            UnifiedStreamType.LINEAR,
            UnifiedStreamType.LINEAR_QAM -> ContentClass.LINEAR
            UnifiedStreamType.ONDEMAND -> ContentClass.FOD
            UnifiedStreamType.ONLINE_ONDEMAND -> ContentClass.SVOD
            UnifiedStreamType.DVR -> ContentClass.DVR
            UnifiedStreamType.CDVR -> ContentClass.CDVR
            else -> ContentClass.NOT_DEFINED
        }

    /**
     * chromecastEnabled mirrors castDeviceAvailable, and the device count is sent only when a
     * device is available. When none is, listOfNotNull drops the null pair and the map holds the
     * single entry chromecastEnabled=false.
     */
    override fun deviceDiscoveryTrack(isUpdate: Boolean) {
        val chromecastPresentationData = PresentationFactory.getChromecastPresentationData()
        track(
            if (isUpdate) ONE_APP_CHROMECAST_DISCOVERY_UPDATE else ONE_APP_CHROMECAST_DISCOVERY,
            listOfNotNull(
                "chromecastEnabled" to chromecastPresentationData.castDeviceAvailable,
                if (chromecastPresentationData.castDeviceAvailable) {
                    "operationIntValue" to chromecastPresentationData.deviceCountObservable.value
                } else {
                    null
                }
            ).toMap()
        )
    }

    /**
     * Live channels are always reported as LINEAR, closed-captioning capable, with no series id
     * and an expirationDate of 0. The channel's entitlementId serves as the content identifier.
     */
    override fun getSenderDataLive(channel: SpectrumChannel): String {
        val visit = Analytics.getInstance().visit
        // The check is true when the visit itself is null as well. Either way the caller gets "{}"
        // rather than sender data.
        if (isApplicationDetailsNull(visit)) return JsonObject().toString()
        with(visit.applicationDetails) {
            val senderData = SenderData(
                contentIdentifier = channel.entitlementId,
                referrerAppType = applicationType,
                referrerAppName = applicationName,
                referrerAppVisitId = AnalyticsManager.visitId,
                referrerAppIsActive = true,
                tmsProgramId = channel.sourceChannel.tmsGuideId,
                tmsSeriesId = null,
                contentFormat = if (channel.isHd) ContentFormat.HD else ContentFormat.SD,
                contentClass = ContentClass.LINEAR,
                closedCaptioningCapable = true,
                expirationDate = 0
            )

            return AnalyticsManager.gson.toJson(senderData)
        }
    }

    /**
     * Every content field tolerates a null event. A missing attribute list means SD and no
     * captioning, and a missing stream type becomes NOT_DEFINED.
     */
    override fun getSenderDataVod(unifiedEvent: UnifiedEvent?): String {
        val visit = Analytics.getInstance().visit
        if (isApplicationDetailsNull(visit)) return JsonObject().toString()

        with(visit.applicationDetails) {
            val senderData = SenderData(
                contentIdentifier = getContentIdentifier(unifiedEvent),
                referrerAppType = applicationType,
                referrerAppName = applicationName,
                referrerAppVisitId = AnalyticsManager.visitId,
                referrerAppIsActive = true,
                tmsProgramId = unifiedEvent?.tmsProgramIds?.firstOrNull(),
                tmsSeriesId = unifiedEvent?.tmsSeriesIdStr,
                contentFormat =
                unifiedEvent?.selectedStream?.streamProperties?.attributes
                    ?.let {
                        // HD only when the stream attributes include HIGH_DEF; otherwise SD.
                        if (it.contains(UnifiedStreamProperties.UnifiedStreamAttribute.HIGH_DEF)) ContentFormat.HD
                        else ContentFormat.SD
                    } ?: ContentFormat.SD,
                contentClass = mapStreamTypeToContentClass(unifiedEvent?.selectedStream?.type ?: UnifiedStream.UnifiedStreamType.UNDEFINED),
                closedCaptioningCapable = unifiedEvent?.selectedStream?.streamProperties?.attributes
                    ?.contains(UnifiedStreamProperties.UnifiedStreamAttribute.CLOSED_CAPTIONING)
                    ?: false,
                expirationDate =
                if (unifiedEvent?.selectedStream?.type == UnifiedStreamType.ONLINE_ONDEMAND) unifiedEvent.selectedStream.streamProperties.endTime else 0
            )
            // Only ONLINE_ONDEMAND streams carry their endTime as expirationDate. All other types
            // send 0.
            return AnalyticsManager.gson.toJson(senderData)
        }
    }

    /**
     * Reports a switch to Chromecast. Success or failure depends only on errorCodeKey, as set in
     * createEventData.
     */
    override fun sendToChromecast(
        screenId: String,
        errorCodeKey: ErrorCodeKey?,
        castError: Int?
    ) {
        track(
            ONE_APP_SWITCH_SCREEN_CHROMECAST_TO_CHROMECAST,
            createEventData(screenId, errorCodeKey, castError).apply {
                // Added after the shared fields, so each event has exactly one direction value.
                put("opSwitchScreenDirection", SwitchScreen.TO_CHROMECAST.value)
            }
        )
    }

    /**
     * Same fields as sendToChromecast but under the to-client event name, with the TO_CLIENT
     * direction.
     */
    override fun sendToClientTrack(
        screenId: String,
        errorCodeKey: ErrorCodeKey?,
        castError: Int?
    ) {
        track(
            ONE_APP_SWITCH_SCREEN_CHROMECAST_TO_CLIENT,
            createEventData(screenId, errorCodeKey, castError).apply {
                put("opSwitchScreenDirection", SwitchScreen.TO_CLIENT.value)
            }
        )
    }

    /**
     * Same shared fields, reported as a switch to TV.
     */
    override fun switchScreenToTv(
        screenId: String,
        errorCodeKey: ErrorCodeKey?,
        castError: Int?
    ) {
        track(
            ONE_APP_SWITCH_SCREEN_TO_TV,
            createEventData(screenId, errorCodeKey, castError).apply {
                put("opSwitchScreenDirection", SwitchScreen.TO_TV.value)
            }
        )
    }

    /**
     * Always builds the data with CHROMECAST_CONNECTION_FAILURE in place of the errorCodeKey
     * argument. The event therefore always has opSuccess false, msgTriggeredBy set, native error
     * extras from castError, and the connection-failure error fields, under its own failure event
     * name.
     */
    override fun switchToClientFromChromecastFailure(
        screenId: String,
        errorCodeKey: ErrorCodeKey?,
        castError: Int?
    ) {
        track(
            ONE_APP_SWITCH_SCREEN_TO_CLIENT_FROM_CHROMECAST_FAILURE,
            createEventData(screenId, ErrorCodeKey.CHROMECAST_CONNECTION_FAILURE, castError).apply {
                put("opSwitchScreenDirection", SwitchScreen.TO_CLIENT.value)
            }
        )
    }
}
