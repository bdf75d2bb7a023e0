/*
 * Reports playback to the Nielsen AppSdk for audience measurement: content and ad metadata, play
 * and stop transitions, playhead positions and ID3 tags. initialize builds the SDK from the app's
 * label and debug setting, and setPlayer must run before loadAdMetadata or any VOD playhead
 * update, because both read the lateinit player. The flags isStopped, isLiveStream and isPlayingAd
 * plus the adPlayHeadPos counter are shared across methods and decide whether play is resent and
 * which playhead value is reported. Every SDK call is gated by checkIsProductEnabled, and all but
 * stop also by checkIsProductEnabledForLocation, so a null result skips the call.
 */
package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.lanrofen.analytics.AnalyticsManager
import com.nielsen.app.sdk.AppSdk
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.api.extensions.minutesToSeconds
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.NielsenProductType
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.utils.TimeFormat
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.NielsenSDKFlowController
import com.quaradex.camp.common.CampPlayerWithAds
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.ads2.CampAdEvent
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.TimeZone

@StabilityInferred(parameters = 0)
class NielsenSDKFlowControllerImpl : NielsenSDKFlowController {
    /**
     * Margin in milliseconds that loadAdMetadata allows when it decides whether an ad break sits
     * at the very start or very end of a VOD stream.
     */
    private val AD_BREAK_POSITION_BUFFER = 1000L // 1 second

    /**
     * Stays null until initialize succeeds; every use goes through ?., so calls made before a
     * successful initialize do nothing on the SDK side.
     */
    private var nielsenSdk : AppSdk? = null
    private var isLiveStream = false
    /**
     * initialize sets this true so that the first playLinear or playVod sends play; stop sets it
     * back to true after playback.
     */
    private var isStopped = false
    /**
     * Counter reported as the playhead while an ad plays on VOD; end, loadMetadataLive and
     * loadMetadataVod reset it to 0.
     */
    private var adPlayHeadPos = 0
    private var isPlayingAd = false
    /**
     * Reading this before setPlayer throws UninitializedPropertyAccessException.
     */
    private lateinit var player: CampPlayerWithAds

    // Nielsen Metadata parameter
    companion object {
        private const val TAG = "NeilsenFlowController"
        private const val UNKNOWN = "Unknown"
        private const val APP_ID = "appId"
        private const val SFCODE = "dcr"
        private const val ANDROID_APP_ID = "YOUR_NIELSEN_APP_ID"
        private const val DEBUG_INFO = "INFO"
        private const val SFCODE_DCR = "dcr"

        /**
         * Added to the init parameters only when the app's presentation data is in debug mode.
         */
        private const val NOL_DEVDEBUG = "nol_devDebug"
        private const val APP_NAME = "appname"

        // Nielsen ad type definitions
        enum class NielsenAdType constructor(val value: String) {
            AD_TYPE_TV("1"),
            AD_TYPE_DYNAMIC("2")
        }

        // Metadata
        private const val TYPE = "type"
        private const val ASSET_ID = "assetid"
        private const val CHANNEL_NAME = "channelName"
        private const val TITLE = "title"
        private const val PROGRAM = "program"
        private const val AIR_DATE = "airdate"
        private const val LENGTH = "length"
        private const val IS_FULL_EPISODE = "isfullepisode"
        private const val AD_LOAD_TYPE = "adloadtype"
        private const val AD_MODEL = "admodel"
    }

    override fun end() {
        adPlayHeadPos = 0
        // The ad counter is reset even when the SDK is null or the product is disabled.
        nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
            it.end()
            SystemLog.getLogger().d(TAG, "Nielsen SDK end()")
        }
    }

    override fun getUserOptOutURLString(): String? {
        return nielsenSdk?.userOptOutURLString()
    }

    override fun initialize(
        context: Context
    ) {
        try {
            // Create the metadata object
            var labelSequence = if(context.applicationInfo.labelRes == 0) {
                context.applicationInfo.nonLocalizedLabel
            } else {
                context.getString(context.applicationInfo.labelRes)
            }

            var parameters = JSONObject()
                .put(APP_ID, ANDROID_APP_ID)
                .put(APP_NAME, labelSequence)
                .put(SFCODE, SFCODE_DCR)

            // Set debug info
            if(PresentationFactory.getApplicationPresentationData().isDebug) {
                parameters = parameters.put(NOL_DEVDEBUG, DEBUG_INFO)
            }

            // This object is passed as the SDK's listener, so SDK events arrive in onAppSdkEvent.
            nielsenSdk = AppSdk(context, parameters, this)
            // Marking the controller stopped is what lets the next play call go through.
            isStopped = true
            AnalyticsManager.getInstance().nielsenController.initializedSdk(true)
            SystemLog.getLogger().d(TAG, "Nielsen SDK initialize() : success")
        }
        catch(e: Exception) {
            AnalyticsManager.getInstance().nielsenController.initializedSdk(false)
            AnalyticsManager.getInstance().nielsenController.error("${e.message}")
            SystemLog.getLogger().d(TAG, "Nielsen SDK initialize() : failure : ${e}")
        }
    }

    override fun loadAdMetadata(adEvent: CampAdEvent) {
        // Send ad metadata to nielsen
        player.getAdBreakForPosition(player.positionMsec)?.let { adBreak ->
            adBreak.getAdAtPositionMsec(player.positionMsec)?.let { adAtPosition ->
                adBreak.getAd(adAtPosition.adIndex)?.let {
                    // The order of the checks matters. With a 600000 ms VOD stream, a break
                    // starting at 0 is preroll, a break ending at 599500 (at least 599000) is
                    // postroll, and a break from 300000 to 330000 is midroll. Every live break is
                    // midroll. A break that covers the whole stream matches preroll first.
                    val adType = when {
                        !isLiveStream && adBreak.startPositionMsec <= AD_BREAK_POSITION_BUFFER -> "preroll"
                        !isLiveStream && adBreak.endPositionMsec >= player.durationMsec - AD_BREAK_POSITION_BUFFER -> "postroll"
                        isLiveStream -> "midroll"
                        adBreak.startPositionMsec > AD_BREAK_POSITION_BUFFER && adBreak.endPositionMsec < player.durationMsec - AD_BREAK_POSITION_BUFFER -> "midroll"
                        else -> "ad"
                    }
                    // A missing ad id is reported as the literal "Unknown".
                    val assetId = adEvent.adId ?: UNKNOWN
                    val metaData = mapOf(
                        TYPE to adType,
                        ASSET_ID to assetId.removeSpecialChars(),
                        TITLE to adEvent.title,
                    )

                    // Send Ad Metadata to Nielsen
                    nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
                        // The map is serialized through Gson into a JSONObject for the SDK, then
                        // serialized again as a string for the analytics controller.
                        it.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)))
                        SystemLog.getLogger().d(TAG, "Nielsen SDK loadAdMetadata() : $metaData")
                        AnalyticsManager.getInstance().nielsenController.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)).toString())
                    }

                    // Only the first ad loaded after content metadata sets the flag and pushes a
                    // playhead. Later ads leave adPlayHeadPos running, so the counter carries on
                    // across ads until new content metadata resets it.
                    if (!isPlayingAd) {
                        isPlayingAd = true
                        updatePlayheadPosition()
                    }
                }
            }
        }
    }

    override fun loadMetadataLive(channel: SpectrumChannel, url: String?) {
        // Loading content metadata ends any ad mode, so later playhead updates report content time
        // again.
        isPlayingAd = false
        adPlayHeadPos = 0
        val nowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channel)

        // Send content metadata to Nielsen
        val assetId = nowShow?.vodAssetId ?: channel.tmsGuideId ?: UNKNOWN
        val program = nowShow?.showTitle ?: UNKNOWN
        val title = nowShow?.title ?: UNKNOWN
        val length = nowShow?.durationMinutes?.minutesToSeconds()?.toString() ?: UNKNOWN
        // With no cached show, utcSec is 0 and the epoch start is formatted in the device's
        // default time zone.
        val airDate = TimeFormat.ISO_DATE_FORMAT_PATTERN.format(
            utcSec = nowShow?.startTimeUtcSeconds ?: 0L,
            timeZone = TimeZone.getDefault()
        )
        val metaData = mapOf(
            TYPE to "content",
            ASSET_ID to assetId.removeSpecialChars(),
            PROGRAM to program,
            TITLE to title,
            LENGTH to length,
            AIR_DATE to airDate,
            IS_FULL_EPISODE to "yes",
            AD_LOAD_TYPE to NielsenAdType.AD_TYPE_TV.value,
            AD_MODEL to NielsenAdType.AD_TYPE_TV.value
        )
        // Send Metadata to Nielsen
        nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
            it.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)))
            SystemLog.getLogger().d(TAG, "Nielsen SDK loadMetadataLinear() : $metaData")
            AnalyticsManager.getInstance().nielsenController.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)).toString())
        }
    }

    override fun loadMetadataVod(event: UnifiedEvent, streamUri: String) {
        isPlayingAd = false
        adPlayHeadPos = 0
        // Uses the provider asset id, falling back to the first program id and then to "Unknown".
        val assetId = event.providerAssetId ?: event.tmsProgramIds?.firstOrNull() ?: UNKNOWN
        val label = event.seriesTitle ?: UNKNOWN
        val title = event.title ?: UNKNOWN
        val length = event.selectedStream?.streamProperties?.runtimeInSeconds?.toString() ?: UNKNOWN

        // Get airdate from metadata service first, then fallback to stream
        // startdate.
        val originalAirDate = if ((event.details?.originalAirDateUtcSec ?: 0L) > 0L) {
            event.details.originalAirDateUtcSec
        } else {
            event.selectedStream?.streamProperties?.let { it.startTime.millisToSeconds() } ?: 0L
        }
        val airDate = TimeFormat.ISO_DATE_FORMAT_PATTERN.format(
            utcSec = originalAirDate,
            timeZone = TimeZone.getDefault()
        )
        val metaData = mapOf(
            TYPE to "content",
            ASSET_ID to assetId.removeSpecialChars(),
            PROGRAM to label,
            TITLE to title,
            LENGTH to length,
            AIR_DATE to airDate,
            IS_FULL_EPISODE to "yes",
            AD_LOAD_TYPE to NielsenAdType.AD_TYPE_DYNAMIC.value,
            AD_MODEL to NielsenAdType.AD_TYPE_DYNAMIC.value
        )
        nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
            it.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)))
            SystemLog.getLogger().d(TAG, "Nielsen SDK loadMetadataVod() : $metaData")
            AnalyticsManager.getInstance().nielsenController.loadMetadata(JSONObject(GsonUtil.getGson().toJson(metaData)).toString())
        }
    }

    /**
     * SDK callbacks are only logged; they change no state.
     */
    override fun onAppSdkEvent(timeStamp: Long, eventCode: Int, description: String?) {
        SystemLog.getLogger().d(TAG, "Nielsen SDK onAppSdkEvent() : timestamp=${timeStamp} eventCode=${eventCode} description=${description}")
    }

    override fun playLinear(channel: SpectrumChannel) {
        // The live flag is set even when play is not resent, so later playhead updates use
        // wall-clock time.
        isLiveStream = true
        // Play is sent only when coming out of a stopped state; repeated calls without a stop in
        // between do nothing.
        if(isStopped) {
            isStopped = false
            val nowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channel)
            val assetId = nowShow?.vodAssetId ?: channel.tmsGuideId ?: UNKNOWN
            // The play payload carries only the channel name and asset id; full metadata comes
            // from the loadMetadata methods.
            val metaData = JSONObject()
                .put(CHANNEL_NAME, channel.networkName)
                .put(ASSET_ID, assetId.removeSpecialChars())
            nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
                it.play(metaData)
                SystemLog.getLogger().d(TAG, "Nielsen SDK playLinear() : $metaData")
            }
        }
    }

    override fun playVod(event: UnifiedEvent) {
        isLiveStream = false
        if(isStopped) {
            isStopped = false
            val assetId = event.providerAssetId
                ?: event.tmsProgramIds?.firstOrNull()
                ?: UNKNOWN
            val metaData = JSONObject()
                .put(CHANNEL_NAME, event.network.name)
                .put(ASSET_ID, assetId.removeSpecialChars())
            nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
                it.play(metaData)
                SystemLog.getLogger().d(TAG, "Nielsen SDK playVod() : $metaData")
            }
        }
    }

    /**
     * Only timed metadata whose scheme URI contains the Nielsen host is forwarded. The payload
     * bytes are decoded as UTF-8 and sent under the DTVR product check, not DCR.
     */
    override fun sendId3Tag(event: Event.EventTimedMetaData) {
        var scheme = event.getSchemeIdUri();
        // Send Nielsen metadata
        if (scheme.contains("www.nielsen.com")) {
            val message = String(event.getMessageData(), StandardCharsets.UTF_8)
            nielsenSdk?.checkIsProductEnabled(NielsenProductType.DTVR)?.checkIsProductEnabledForLocation()?.let {
                it.sendID3(message)
                // An empty message is still sent to the SDK; only the analytics flag records it as
                // not valid.
                val isValid = !message.isEmpty()
                SystemLog.getLogger().d(TAG, "Nielsen SDK sendId3() : isEmpty=${isValid.not()}")
                AnalyticsManager.getInstance().nielsenController.sendId3Tag(isValid)
            }
        }
    }

    override fun stop() {
        // The flag is flipped even when the SDK is null, so the next play call always proceeds.
        // This path skips the location check.
        if(!isStopped) {
            isStopped = true
            nielsenSdk?.checkIsProductEnabled(NielsenProductType.DCR)?.let {
                it.stop()
                SystemLog.getLogger().d(TAG, "Nielsen SDK stop()")
            }
        }
    }

    /**
     * Nothing is reported while stopped. Live streams report the current wall-clock time in
     * seconds. VOD content reports the player's entertainment position converted from milliseconds
     * to seconds, despite the Msec name. VOD ads report the ad counter.
     */
    override fun updatePlayheadPosition() {
        if(!isStopped) {
            val contentPositionMsec = if (isLiveStream) {
                System.currentTimeMillis().millisToSeconds()
            } else {
               player.positionToEntertainmentPosition(player.positionMsec).millisToSeconds()
            }
            nielsenSdk?.let {
                it.checkIsProductEnabled(NielsenProductType.DCR)?.checkIsProductEnabledForLocation()?.let {
                    // The pre-increment means the first ad tick reports 1, then 2, 3 and so on,
                    // one per call.
                    it.setPlayheadPosition(if (isLiveStream) System.currentTimeMillis().millisToSeconds() else { if (isPlayingAd) (++adPlayHeadPos).toLong() else contentPositionMsec })
                    SystemLog.getLogger().d(TAG, "Nielsen SDK updatePlayheadPosition() : adPos=${adPlayHeadPos} contentPos=${contentPositionMsec}")
                }
            }
        }
    }

    /**
     * Must be called before loadAdMetadata or any VOD updatePlayheadPosition, because both read
     * player.
     */
    override fun setPlayer(player: CampPlayerWithAds) {
        this.player = player
    }
}
