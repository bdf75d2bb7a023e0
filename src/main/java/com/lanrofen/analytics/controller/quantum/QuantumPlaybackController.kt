/*
 * Turns player, navigation and ad callbacks into named analytics events, each sent through track
 * with a map of fields. Most public methods first check a feature flag or playbackState on the
 * shared AnalyticsPlaybackModel, then build the map, pick an event name and sometimes move
 * playbackState along. The select methods start a session: they call clearData, set
 * streamPlaybackType and TUNE, and fill content ids through getDataFromChannel or
 * getDataFromUnifiedEvent. videoStartTrack moves TUNE to PLAYBACK, after which pause, resume,
 * buffering, trick play, bitrate, ad and stop events are accepted. Retry details come from the
 * player presentation data via addPlaybackRetryData, whose result picks the retry-flavoured event
 * names.
 */
package com.lanrofen.analytics.controller.quantum

import android.os.SystemClock
import android.util.Log
import com.torlelor.asset.pipeline.constants.RetryCategory
import com.torlelor.asset.pipeline.state.SegmentInfo
import com.torlelor.asset.quantum.Quantum
import com.lanrofen.analytics.controller.AnalyticsPlaybackController
import com.lanrofen.analytics.controller.AnalyticsWatchNextController
import com.lanrofen.analytics.definitions.Category
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.error.ErrorType
import com.lanrofen.analytics.definitions.pageView.FeatureName
import com.lanrofen.analytics.definitions.pinEntry.PinContext
import com.lanrofen.analytics.definitions.playback.ContentClass
import com.lanrofen.analytics.definitions.playback.DrmType
import com.lanrofen.analytics.definitions.playback.PlaybackCappingType
import com.lanrofen.analytics.definitions.playback.PlaybackDisplayType
import com.lanrofen.analytics.definitions.playback.PlaybackOperationType
import com.lanrofen.analytics.definitions.playback.PlaybackState
import com.lanrofen.analytics.definitions.playback.ScrubType
import com.lanrofen.analytics.definitions.playback.StoppedBy
import com.lanrofen.analytics.definitions.playback.StreamFormat
import com.lanrofen.analytics.definitions.select.ElementType
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectActionEventCase
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.definitions.tvod.RentStepNames
import com.lanrofen.analytics.model.AnalyticsPlaybackModel
import com.lanrofen.analytics.model.StreamRetryMethod
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.api.extensions.secondsToMillis
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.ConcurrencyEventType
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.unified.UnifiedStreamProperties
import com.quaradex.android.util.TwcLog
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Reports playback analytics for linear, VOD, TVOD, trailer and cDVR sessions. Per-session state
 * is kept in the model, so the order of calls matters. The usual order is a select call, then
 * streamUriAcquiredTrack, then videoStartTrack, then pause, resume, buffering or scrub events, and
 * finally videoStopTrack or videoErrorTrack.
 */
class QuantumPlaybackController(model: AnalyticsPlaybackModel,
                                private val watchNextController: AnalyticsWatchNextController): QuantumBaseController<AnalyticsPlaybackModel>(model), AnalyticsPlaybackController {

	/**
	 * Holds the same model instance that is passed to the base controller. Every method reads and
	 * writes session state through it, so this controller and its base class see the same data.
	 */
	override val playbackModel: AnalyticsPlaybackModel = model

	companion object {

		/**
		 * Used only when logging a malformed segment URL in onSegmentLoaded.
		 */
		private const val LOG_TAG = "PlaybackController"

		/**
		 * Reported for both videoCodec and audioCodec when streamUriAcquiredTrack gets a null or
		 * empty uri, so those fields are always present on a failed acquisition.
		 */
		private const val UNKNOWN_CODEC = "unknown"

		const val APPLICATION_VAL = "application"

		/**
		 * Event names come in LINEAR, VOD and DVR variants. The get*EventCase helpers pick a
		 * variant from playbackModel.streamPlaybackType: LINEAR gets the linear name, DVR and CDVR
		 * get the DVR name, and every other type gets the VOD name.
		 */
		const val ONE_APP_PLAYBACK_START_LINEAR = "OneApp_Playback_Start_Linear"
		const val ONE_APP_PLAYBACK_START_VOD = "OneApp_Playback_Start_VOD"
		const val ONE_APP_PLAYBACK_START_DVR = "OneApp_Playback_Start_DVR"
		const val ONE_APP_PLAYBACK_PAUSE_LINEAR = "OneApp_Playback_Pause_-_Linear"
		const val ONE_APP_PLAYBACK_PAUSE_VOD = "OneApp_Playback_Pause_-_VOD"
		const val ONE_APP_PLAYBACK_PAUSE_DVR = "OneApp_Playback_Pause_-_DVR"
		const val ONE_APP_PLAYBACK_UNPAUSE_LINEAR = "OneApp_Playback_Unpause_-_Linear"
		const val ONE_APP_PLAYBACK_UNPAUSE_VOD = "OneApp_Playback_Unpause_-_VOD"
		const val ONE_APP_PLAYBACK_UNPAUSE_DVR = "OneApp_Playback_Unpause_-_DVR"
		const val ONE_APP_PLAYBACK_STOP_LINEAR = "OneApp_Playback_Stop_Linear"
		const val ONE_APP_PLAYBACK_STOP_VOD = "OneApp_Playback_Stop_VOD"
		const val ONE_APP_PLAYBACK_STOP_DVR = "OneApp_Playback_Stop_DVR"
		/**
		 * The by-user names are the defaults in playbackExitBeforeStartTrack. The by-app names
		 * replace them when an error code is supplied.
		 */
		const val ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_BY_USER = "OneApp_playbackExitBeforeStart_vod_byUser"
		const val ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_RETRY_BY_USER = "OneApp_playbackExitBeforeStart_vodRetry_byUser"
		const val ONE_APP_PLAYBACK_EXIT_BEFORE_START_LINEAR_BY_USER = "OneApp_playbackExitBeforeStart_linear_byUser"
		const val ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_BY_APP = "OneApp_playbackExitBeforeStart_vod_byApp"
		const val ONE_APP_PLAYBACK_EXIT_BEFORE_START_LINEAR_BY_APP = "OneApp_playbackExitBeforeStart_linear_byApp"
		const val ONE_APP_ATTEMPT_RESTART_LINEAR = "OneApp_Attempt_Restart_-_Linear"
		const val ONE_APP_ATTEMPT_RESTART_VOD = "OneApp_Attempt_Restart_-_VOD"
		const val ONE_APP_ATTEMPT_RESTART_DVR = "OneApp_Attempt_Restart_-_DVR"
		/**
		 * Unlike the other restart names, these two are not used by playerResetAttemptVodTrack
		 * below, which picks from the ATTEMPT_RESTART_* and
		 * ANDROID_PLAYBACK_SELECT_PLAYBACK_RESTART_SELECTED names.
		 */
		const val ONE_APP_ATTEMPT_RESTART_STREAM_INIT_RETRY_VOD = "OneApp_attemptRestart_streamInitRetry_vod"
		const val ONE_APP_ATTEMPT_RESTART_BROKEN_STREAM_RETRY_VOD = "OneApp_attemptRestart_brokenStreamRetry_vod"
		/**
		 * These are chosen instead of the plain start names when addPlaybackRetryData reports a
		 * broken-stream retry.
		 */
		const val ONE_APP_PLAYBACK_START_AFTER_RETRY_LINEAR = "OneApp_playbackStartAfterRetry_linear"
		const val ONE_APP_PLAYBACK_START_AFTER_RETRY_VOD = "OneApp_playbackStartAfterRetry_vod"
		const val ONE_APP_PLAYBACK_START_AFTER_RETRY_DVR = "OneApp_playbackStartAfterRetry_dvr"
		const val ONE_APP_PLAYBACK_FAILURE_LINEAR = "OneApp_Playback_Failure_Linear"
		const val ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_LINEAR = "OneApp_playbackFailure_brokenStreamRetry_linear"
		const val ONE_APP_PLAYBACK_FAILURE_VOD = "OneApp_Playback_Failure_VOD"
		const val ONE_APP_PLAYBACK_FAILURE_DVR = "OneApp_Playback_Failure_DVR"
		const val ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_VOD = "OneApp_playbackFailure_brokenStreamRetry_vod"
		const val ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_CDVR = "OneApp_playbackFailure_brokenStreamRetry_cdvr"
		const val ONE_APP_BUFFERING_START_LINEAR = "OneApp_Buffering_Start_-_Linear"
		const val ONE_APP_BUFFERING_STOP_LINEAR = "OneApp_Buffering_Stop_-_Linear"
		const val ONE_APP_BUFFERING_START_VOD = "OneApp_Buffering_Start_-_VOD"
		const val ONE_APP_BUFFERING_START_DVR = "OneApp_Buffering_Start_-_DVR"
		const val ONE_APP_BUFFERING_STOP_VOD = "OneApp_Buffering_Stop_-_VOD"
		const val ONE_APP_BUFFERING_STOP_DVR = "OneApp_Buffering_Stop_-_DVR"
		/**
		 * The deselect names are chosen in getTrickPlayStopEventCase by playback type and scrub
		 * type. The select names below exist in every scrub variant for VOD, but only as
		 * fast-forward for linear and DVR.
		 */
		const val ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_LINEAR = "OneApp_User_deselects_Fast_Forward_Button_-_linear"
		const val ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_VOD = "OneApp_User_deselects_Fast_Forward_Button_-_VOD"
		const val ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_DVR = "OneApp_User_deselects_Fast_Forward_Button_-_DVR"
		const val ONE_APP_USER_DESELECTS_REWIND_BUTTON_LINEAR = "OneApp_User_deselects_Rewind_Button_-_linear"
		const val ONE_APP_USER_DESELECTS_REWIND_BUTTON_VOD = "OneApp_User_deselects_Rewind_Button_-_VOD"
		const val ONE_APP_USER_DESELECTS_REWIND_BUTTON_DVR = "OneApp_User_deselects_Rewind_Button_-_DVR"
		const val ONE_APP_USER_DESELECTS_JUMP_BACK_LINEAR = "OneApp_User_deselects_jumpBack_-_linear"
		const val ONE_APP_USER_DESELECTS_JUMP_BACK_VOD = "OneApp_User_deselects_jumpBack_-_VOD"
		const val ONE_APP_USER_DESELECTS_JUMP_BACK_DVR = "OneApp_User_deselects_jumpBack_-_cDVR"
		const val ONE_APP_USER_DESELECTS_JUMP_FORWARD_LINEAR = "OneApp_User_deselects_jumpForward_-_linear"
		const val ONE_APP_USER_DESELECTS_JUMP_FORWARD_VOD = "OneApp_User_deselects_jumpForward_-_VOD"
		const val ONE_APP_USER_DESELECTS_JUMP_FORWARD_DVR = "OneApp_User_deselects_jumpForward_-_cDVR"
		const val ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_LINEAR = "OneApp_User_selects_Fast_Forward_Button_-_linear"
		const val ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_VOD = "OneApp_User_selects_Fast_Forward_Button_-_VOD"
		const val ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_DVR = "OneApp_User_selects_Fast_Forward_Button_-_DVR"
		const val ONE_APP_USER_SELECTS_REWIND_BUTTON_VOD = "OneApp_User_selects_Rewind_Button_-_VOD"
		const val ONE_APP_USER_SELECTS_JUMP_BACK_BUTTON_VOD = "OneApp_User_selects_jumpBack_-_VOD"
		const val ONE_APP_USER_SELECTS_JUMP_FORWARD_BUTTON_VOD = "OneApp_User_selects_jumpForward_-_VOD"
		const val ONE_APP_AD_START = "OneApp_adStart"
		const val ONE_APP_AD_STOP = "OneApp_adStop"
		const val ONE_APP_AD_BREAK_START = "OneApp_adBreakStart"
		const val ONE_APP_AD_BREAK_STOP = "OneApp_adBreakStop"
		/**
		 * Chosen by getBitrateEventCase. Whether a change is up or down comes from comparing the
		 * new bitrate with the last one stored in the model.
		 */
		const val ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_LINEAR = "OneApp_Playback_Bit_Rate_Upshift_-_Linear"
		const val ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_VOD = "OneApp_Playback_Bit_Rate_Upshift_-_VOD"
		const val ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_DVR = "OneApp_Playback_Bit_Rate_Upshift_-_DVR"
		const val ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_LINEAR = "OneApp_Playback_Bit_Rate_Downshift_-_Linear"
		const val ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_VOD = "OneApp_Playback_Bit_Rate_Downshift_-_VOD"
		const val ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_DVR = "OneApp_Playback_Bit_Rate_Downshift_-_DVR"
		const val ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_LINEAR = "OneApp_Stream_URI_Acquired_Successful_-_Linear"
		const val ONE_APP_STREAM_URI_ACQUIRED_FAILURE_LINEAR = "OneApp_Stream_URI_Acquired_Failure_-_Linear"
		const val ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_VOD = "OneApp_Stream_URI_Acquired_Successful_-_VOD"
		const val ONE_APP_STREAM_URI_ACQUIRED_FAILURE_VOD = "OneApp_Stream_URI_Acquired_Failure_-_VOD"
		const val ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_DVR = "OneApp_Stream_URI_Acquired_Successful_-_DVR"
		const val ONE_APP_STREAM_URI_ACQUIRED_FAILURE_DVR = "OneApp_Stream_URI_Acquired_Failure_-_DVR"
		/**
		 * Sent by trackChange with the selected codec and the stringified list of available
		 * codecs.
		 */
		const val ONE_APP_PLAYBACK_TRACK_CHANGE = "OneApp_playbackTrackChange_audioCodec"

		const val ANDROID_PLAYBACK_SELECT_PLAYBACK_RESTART_SELECTED = "Android_playbackSelect_playbackRestartSelected"
		const val ONE_APP_PLAYBACK_SELECT_USER_PLAY_LINEAR = "OneApp_playbackSelect_UserSelectsPlayLinear"
		const val ONE_APP_PLAYBACK_SELECT_USER_SELECTS_PLAY_CDVR = "OneApp_playbackSelect_UserSelectsPlaycDVR"
		const val ONE_APP_PLAYBACK_SELECT_FORCE_TUNE_LINEAR = "OneApp_playbackSelect_applicationTriggered_forceTune_linear"
		const val ONE_APP_SELECT_ACTION_EPISODES_BUTTON_CLICKED = "OneApp_selectAction_productPage_moreEpisodes"
		const val ONE_APP_SELECT_ACTION_MY_RECORDINGS_PLAY_RECORDED_ASSET_CDVR = "OneApp_selectAction_myRecordings_playRecordedAsset_cdvr"
		const val ONE_APP_SELECT_ACTION_CDVR_RECORD = "OneApp_selectAction_cdvrRecord"
		const val ONE_APP_DISPLAY_CHANGE_LIVE_TV_MINI_GUIDE = "OneApp_displayChange_liveTvMiniGuide"
		const val ONE_APP_SELECT_ACTION_PLAY_BUTTON_CLICKED_SWIMLANE_WATCH_NOW = "OneApp_selectAction_playButtonClicked_swimlane_watchNow"
		const val ONE_APP_SELECT_ACTION_PLAY_BUTTON_CLICKED_TRIGGERED_BY_USER = "OneApp_selectAction_playButtonClicked_triggeredByUser"
		const val ONE_APP_SELECT_ACTION_RDVR_RECORD = "OneApp_selectAction_rdvrRecord"
		/**
		 * Sent by playerOperationErrorTrack for errors that are reported without ending the
		 * session.
		 */
		const val ONE_APP_ERROR_NON_FATAL_PLAYER_ERROR = "OneApp_error_nonFatalPlayerError"
		const val ANDROID_SELECT_ACTION_PROMOS_PLAY_BUTTON_CLICKED_WATCH_NOW = "Android_selectAction_promos_playButtonClicked_watchNow"
		/**
		 * Mapped one to one from ConcurrencyEventType by getConcurrentChangeEventCase.
		 */
		const val ONE_APP_CONCURRENCY_CHANGE_START = "OneApp_concurrencyChange_start"
		const val ONE_APP_CONCURRENCY_CHANGE_REFRESH = "OneApp_concurrencyChange_refresh"
		const val ONE_APP_CONCURRENCY_CHANGE_DELETE = "OneApp_concurrencyChange_delete"
		const val ONE_APP_CONCURRENCY_CHANGE_CREATE = "OneApp_concurrencyChange_create"

		const val ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_ON_DEMAND_WATCH = "OneApp_playbackSelect_productPage_OnDemandWatch"
		const val ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_ON_DEMAND_RESUME = "OneApp_playbackSelect_productPage_OnDemandResume"
		const val ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_USER_SELECTS_PLAY_TVOD = "OneApp_playbackSelect_productPage_UserSelectsPlayTVOD"
		const val ONE_APP_PRODUCT_PAGE_MORE_EPISODES_PAGE_VIEW = "OneApp_productPage_moreEpisodes_pageView"

		const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_MORE_OPTIONS = "OneApp_selectAction_productPage_moreOptions"
		const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_PLAY_BUTTON_CLICKED = "OneApp_selectAction_productPage_playButtonClicked"
		const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_PLAY_BUTTON_CLICKED_RESUME = "OneApp_selectAction_productPage_playButtonClicked_resume"
		const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_SEASON_PICKER = "OneApp_selectAction_productPage_seasonPicker"
		const val ONE_APP_SELECT_ACTION_OTHER_WAYS_TO_WATCH = "OneApp_selectAction_productPage_otherWaysToWatch"
		const val ONE_APP_SELECT_ACTION_OVERFLOW_MENU = "OneApp_selectAction_productPage_overFlowMenu"
		const val ONE_APP_SELECT_ACTION_OVERFLOW_MENU_PAGE_VIEW = "OneApp_productPage_overflowMenu_pageView"
		const val ONE_APP_SELECT_ACTION_PRODUCT_PAGE_LIVE_BUTTON_CLICKED = "OneApp_selectAction_productPage_liveButtonClicked"

		//Player error logs
		const val PLAYER_REQUESTED_URI = "uri"
		const val PLAYER_RESPONSE_HEADERS = "responseHeaders"
		const val PLAYER_RESPONSE_BODY= "responseBody"
		const val PLAYER_BYTES_LOADED = "bytesLoaded"
		const val PLAYER_LOAD_DURATION_MS = "loadDurationMs"
		const val PLAYER_BUFFERED_DURATION = "bufferedDuration"
		const val PLAYER_LOAD_WAS_CANCELED = "wasCanceled"
		const val PLAYER_ERROR_MESSAGE = "errorMessage"
		const val PLAYER_REQUEST_FAILURE = "OneApp_Player_Request_Failure"

		/**
		 * Key under which playerOperationErrorTrack stores the full error code. It is the same key
		 * the other error methods write as a literal.
		 */
		const val ERROR_CODE_KEY = "appErrorCode"
		/**
		 * Keys of the device and location flags that playbackExitBeforeStartTrack adds to
		 * appErrorExtras when the error code equals DLC_REQUIRED.
		 */
		const val BLUETOOTH_ENABLED = "bluetoothEnabled"
		const val AIRPLANE_MODE_ENABLED = "airplaneModeEnabled"
		const val POWER_SAVER_MODE_ENABLED = "powerSaverModeEnabled"
		const val WIFI_SCANNING_LOCATION_ENABLED = "wifiScanLocationEnabled"
		const val BLUETOOTH_SCANNING_LOCATION_ENABLED = "bluetoothScanLocationEnabled"
		const val FUSED_LOCATION_PROVIDER_ENABLED = "fusedLocationProviderEnabled"
		const val GPS_LOCATION_PROVIDER_ENABLED = "gpsLocationProviderEnabled"
		const val NETWORK_LOCATION_PROVIDER_ENABLED = "networkLocationProviderEnabled"
		/**
		 * Keys of the DRM details map that heads appErrorExtras in playbackFailureBeforeRetryTrack
		 * and videoErrorTrack. Extras carried by the error are merged in after these keys.
		 */
		private const val DRM_SYSTEM_ID = "drmSystemId"
		private const val DRM_DEFAULT_WIDEVINE_SECURITY_LEVEL = "drmDefaultWidevineSecurityLevel"
		private const val DRM_PLAYBACK_WIDEVINE_SECURITY_LEVEL = "drmPlaybackWidevineSecurityLevel"
		/**
		 * Same key as the "msgTriggeredBy" literal used elsewhere, so events built with either
		 * spelling carry the field under one name.
		 */
		const val MSG_TRIGGERED_KEY = "msgTriggeredBy"
		/**
		 * Picked by getPlaybackFailureBeforeRetryEventCase. Linear and cDVR use a single name
		 * whether or not a retry is in progress, while VOD switches to the broken-stream name on
		 * retry.
		 */
		const val ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_LINEAR = "OneApp_playbackFailureBeforeRetry_linear"
		const val ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_FIRST_TIME_LINEAR="OneApp_playbackFailureBeforeRetry_linear"
		const val ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_CDVR = "OneApp_playbackFailureBeforeRetry_cdvr"
		const val ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_VOD = "OneApp_playbackFailureBeforeRetry_vod"
		const val ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_BROKEN_STREAM_RETRY_VOD = "OneApp_playbackFailureBeforeRetry_brokenStreamRetry_vod"

		/**
		 * Window, in wall-clock milliseconds, within which videoErrorTrack drops a repeat of the
		 * last error code. Example: code X is recorded at 10_000, and X again at 10_800 is dropped
		 * (800 <= 1000), but at 11_200 it is reported.
		 */
		private const val DUPLICATE_ERROR_MS = 1000

	}

	/**
	 * Adds retry fields to baseData in place and returns true only for a broken-stream retry. A
	 * stream-init retry adds its fields but returns false, so callers pick non-retry event names
	 * for it. Example: broken count 2 and init count 1 gives the broken-stream fields and true.
	 * Broken count 0 and init count 1 gives the init fields and false. Both counts 0 adds nothing
	 * and returns false.
	 */
	private fun addPlaybackRetryData(baseData: MutableMap<String, Any?>): Boolean {
		// The type here is read from the player presentation data, not from
		// playbackModel.streamPlaybackType. The config chosen from it only decides the
		// plbkRetryMethod value.
		val playbackType = PresentationFactory.getPlayerPresentationData().playbackType
		val brokenStreamRetryCount = PresentationFactory.getPlayerPresentationData().brokenStreamRetryCount.get()
		val streamInitRetryCount = PresentationFactory.getPlayerPresentationData().streamInitRetryCount.get()
		val settings = PresentationFactory.getConfigSettingsPresentationData().settings
		val playerConfig = when (playbackType) {
			PlaybackType.LINEAR -> settings.linearPlayerConfigSettings
			PlaybackType.VOD -> settings.vodPlayerConfigSettings
			PlaybackType.CDVR -> settings.cdvrRecordedPlayerConfigSettings
			PlaybackType.CDVR_IN_PROGRESS -> settings.cdvrInProgressPlayerConfigSettings
			PlaybackType.TRAILER -> settings.trailerPlayerConfigSettings
			PlaybackType.TVOD -> settings.tvodPlayerConfigSettings
			else -> {
				TwcLog.w("addPlaybackRetryData", "unhandled playback type $playbackType")
				settings.linearPlayerConfigSettings
			}
		}

		if ((brokenStreamRetryCount > 0) || (streamInitRetryCount > 0)) {
			val retryTimestamp = PresentationFactory.getPlayerPresentationData().attemptRestartTimestamp.get()
			// The elapsed time is added only when a restart timestamp was stored. Example:
			// elapsedRealtime 50_000 with timestamp 47_500 gives plbkRetryTimeMs 2_500. It uses
			// the boot-relative clock, so wall-clock changes do not affect it.
			if (retryTimestamp > 0L) {
				baseData["plbkRetryTimeMs"] = (SystemClock.elapsedRealtime() - retryTimestamp)
			}

			// Broken-stream retries take priority. When both counts are positive, only the
			// broken-stream category, attempt count and method are written.
			if (brokenStreamRetryCount > 0) {
				baseData["plbkRetryAttempts"] = PresentationFactory.getPlayerPresentationData().brokenStreamRetryCount.get()
				baseData["plbkRetryCategory"] = RetryCategory.BROKEN_STREAM.value
				// The method value depends on whether the type's broken-stream retry policy asks
				// for DAI on retry.
				baseData["plbkRetryMethod"] = if (playerConfig.brokenStreamRetryPolicy.requestDaiOnRetry) StreamRetryMethod.REFETCH_STREAM_DAI_ENABLED.string else StreamRetryMethod.REFETCH_STREAM_DAI_DISABLED.string
				// Returning true here is the only way callers see a retry. They use it to pick the
				// *_AFTER_RETRY and *_BROKEN_STREAM_RETRY names.
				return true
			}
			else if (streamInitRetryCount > 0) {
				baseData["plbkRetryAttempts"] = PresentationFactory.getPlayerPresentationData().streamInitRetryCount.get()
				baseData["plbkRetryCategory"] = RetryCategory.STREAM_INIT.value
				baseData["plbkRetryMethod"] = if (playerConfig.streamInitRetryPolicy.requestDaiOnRetry) StreamRetryMethod.REFETCH_STREAM_DAI_ENABLED.string else StreamRetryMethod.REFETCH_STREAM_DAI_DISABLED.string
			}
		}
		return false
	}

	/**
	 * Picks the up-shift or down-shift name for the current stream type. Any type other than
	 * LINEAR, DVR or CDVR, such as TVOD or TRAILER, gets the VOD names.
	 */
	private fun getBitrateEventCase(isDownshift: Boolean): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> {
				eventCase = if (isDownshift) {
					ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_LINEAR
				} else {
					ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_LINEAR
				}
			}

			PlaybackType.DVR, PlaybackType.CDVR -> {
				eventCase = if (isDownshift) {
					ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_DVR
				} else {
					ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_DVR
				}
			}

			else -> {
				eventCase = if (isDownshift) {
					ONE_APP_PLAYBACK_BIT_RATE_DOWN_SHIFT_VOD
				} else {
					ONE_APP_PLAYBACK_BIT_RATE_UP_SHIFT_VOD
				}
			}
		}

		return eventCase
	}

	/**
	 * Buffering names follow the same three-way split by stream type as the other get*EventCase
	 * helpers, with VOD as the fallback.
	 */
	private fun getBufferingStartEventCase(): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_BUFFERING_START_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_BUFFERING_START_DVR
			else -> eventCase = ONE_APP_BUFFERING_START_VOD
		}

		return eventCase
	}

	private fun getBufferingStopEventCase(): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_BUFFERING_STOP_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_BUFFERING_STOP_DVR
			else -> eventCase = ONE_APP_BUFFERING_STOP_VOD
		}

		return eventCase
	}

	/**
	 * A dropped-frame L3 downgrade takes precedence over plain HDCP status. Example: hdcpSupported
	 * true with the flag true gives HDCP_COMPLIANT_DROPPED_FRAMES, and false with false gives
	 * HDCP_NON_COMPLIANT. videoStartTrack leaves the flag at its default false, so only
	 * setPlaybackCapping can yield the dropped-frame values.
	 */
	private fun getCappingType(hdcpSupported: Boolean, isL3ForcedByDropFrame: Boolean = false): String {
		var cappingType = if (hdcpSupported && isL3ForcedByDropFrame) PlaybackCappingType.HDCP_COMPLIANT_DROPPED_FRAMES.value
		else if (!hdcpSupported && isL3ForcedByDropFrame) PlaybackCappingType.HDCP_NON_COMPLIANT_DROPPED_FRAMES.value
		else if (hdcpSupported) PlaybackCappingType.HDCP_COMPLIANT.value
		else if (!hdcpSupported) PlaybackCappingType.HDCP_NON_COMPLIANT.value
		else ""
		return cappingType
	}

	private fun getConcurrentChangeEventCase(
		concurrencyEventType: ConcurrencyEventType
	): String {
		// This when is an expression over an enum, so it must cover every ConcurrencyEventType
		// value. Adding a value to the enum will not compile until a name is mapped here.
		return when (concurrencyEventType) {
			ConcurrencyEventType.CREATE -> ONE_APP_CONCURRENCY_CHANGE_CREATE
			ConcurrencyEventType.START -> ONE_APP_CONCURRENCY_CHANGE_START
			ConcurrencyEventType.REFRESH -> ONE_APP_CONCURRENCY_CHANGE_REFRESH
			ConcurrencyEventType.DELETE -> ONE_APP_CONCURRENCY_CHANGE_DELETE
		}
	}

	/**
	 * Builds the content fields for a linear channel. Content class, streaming format and DRM type
	 * are always those of LINEAR, whatever the session type.
	 */
	private fun getDataFromChannel(channel: SpectrumChannel): MutableMap<String, Any?> {
		val playbackType = PlaybackType.LINEAR
		// Linear channels report no scrubbing and no SAP or CC capability. The HD flag picks
		// between the "HD" and "SD" format labels.
		val retVal = mutableMapOf<String, Any?>(
			"ctntStrmScrubbingCapability" to ScrubType.NONE.value,
			"ctntIdTmsGuideId" to channel.tmsGuideId,
			"ctntContentClass" to playbackType.value,
			"ctntContentFormat" to if (channel.isHd) {
				"HD"
			} else {
				"SD"
			},
			"ctntStrmParntllyBlocked" to channel.isParentallyBlocked,
			"ctntStrmEntitled" to channel.isOnlineEntitled,
			"ctntStrmingFormat" to StreamFormat.getStreamFormat(playbackType).value,
			"ctntStrmDrmType" to DrmType.getDrmTypeForStream(playbackType).value,
			"ctntStrmSapCapable" to false,
			"ctntStrmCCCapable" to false)

		//update the model data
		playbackModel.identifierTmsGuideId = channel.tmsGuideId
		// The program id comes from the cached now-showing program. When nothing is cached for the
		// channel, the key is left out.
		ControllerFactory.programDataController.getCachedNowShowForChannel(channel)?.let { program ->
			retVal["ctntIdTmsProgramId"] = program.tmsProgramId
		}
		channel.callSign?.let { stationCallSign ->
			retVal["ctntStrmPgmrCallSign"] = stationCallSign
		}
		return retVal
	}

	/**
	 * Fills the model's identifiers from the event and stream, and returns the content fields for
	 * the event. With a null unifiedEvent it returns an empty map and leaves the model untouched.
	 * Callers must set playbackModel.streamPlaybackType first, because the streaming format and
	 * DRM type fields are derived from it. Callers also read the bookmark fields it writes to
	 * choose between play and resume.
	 */
	private fun getDataFromUnifiedEvent(unifiedEvent: UnifiedEvent?, stream: UnifiedStream?): MutableMap<String, Any?> {
		val retVal = mutableMapOf<String, Any?>()

		unifiedEvent?.let {
			val selectedStream = it.selectedStream
			val unifiedStreamProperties = selectedStream?.streamProperties
			// A recording lookup is done only when the selected stream and its properties both
			// exist. Otherwise identifierRecordingId is written as null.
			val recording: Recording? = if (selectedStream != null && unifiedStreamProperties != null) ControllerFactory.cDvrController.getRecording(unifiedStreamProperties) else null

			//update the model
			playbackModel.identifierTmsProgramId = it.tmsProgramIds?.getOrNull(0) ?: stream?.streamProperties?.tmsProviderProgramID
			playbackModel.identifierProviderAssetId = it.providerAssetId ?: stream?.streamProperties?.providerAssetId ?: selectedStream?.streamProperties?.providerAssetId
			playbackModel.identifierTmsGuideId = selectedStream?.streamProperties?.tmsGuideServiceId
			playbackModel.identifierRecordingId = recording?.recordingId
			playbackModel.identifierTmsSeriesId = it.tmsSeriesIdStr

			// These are defaults. Trick modes below can change scrubbing to NONE, and the event's
			// details can set entitled to true.
			retVal["ctntStrmScrubbingCapability"] = ScrubType.ALL.value
			retVal["ctntStrmEntitled"] = false

			// Only non-null ids are copied into the map, so missing ids leave their keys absent
			// rather than null.
			playbackModel.identifierTmsProgramId?.apply {
				retVal["ctntIdTmsProgramId"] = this
			}

			playbackModel.identifierProviderAssetId?.apply {
				retVal["ctntIdProviderAssetId"] = this
			}

			playbackModel.identifierTmsGuideId?.apply {
				retVal["ctntIdTmsGuideId"] = this
			}

			playbackModel.identifierRecordingId?.apply {
				retVal["ctntIdDvrRecordingId"] = this
			}

			playbackModel.identifierTmsSeriesId?.apply {
				retVal["ctntIdTmsSeriesId"] = this
			}

			// streams without a type are treated as online on-demand
			val unifiedStreamType = stream?.type ?: UnifiedStream.UnifiedStreamType.ONLINE_ONDEMAND
			// Stream-derived fields are written only when the stream has properties. Without them
			// there are no bookmark, runtime, rental or format fields, and the model's bookmark
			// state is left as is.
			stream?.streamProperties?.apply {
				ondemandStreamType?.apply {
					// The content class is the enum name in lower case. A cDVR stream overwrites
					// it further down.
					val contentClass = this.name.lowercase()
					retVal["ctntContentClass"] = contentClass
				}
				attributes?.run {
					// HD is reported only when the HIGH_DEF attribute is present. CC and SAP
					// capability come from their attributes in the same set.
					val contentFormat = if (contains(UnifiedStreamProperties.UnifiedStreamAttribute.HIGH_DEF)) {
						"HD"
					} else {
						"SD"
					}
					retVal["ctntContentFormat"] = contentFormat
					retVal["ctntStrmCCCapable"] = contains(UnifiedStreamProperties.UnifiedStreamAttribute.CLOSED_CAPTIONING)
					retVal["ctntStrmSapCapable"] = contains(UnifiedStreamProperties.UnifiedStreamAttribute.SAP)
				}
				this.tricksModes?.apply {
					// A non-empty fast-forward trick-mode list reports NONE. An empty or null list
					// reports ALL.
					val scrubType = if (this.fastForwardTrickModes != null && fastForwardTrickModes.isNotEmpty()) ScrubType.NONE else ScrubType.ALL
					retVal["ctntStrmScrubbingCapability"] = scrubType.value
				}

				// With no bookmark, position 0 and not-played-to-end are written. Example:
				// positionSec 600 with isPlayedToEnd false later makes the select methods report a
				// resume.
				bookmark?.let {
					playbackModel.streamBookmarkPositionSeconds = it.positionSec
					playbackModel.isPlayedToEnd = it.isPlayedToEnd
				}?: run {
					playbackModel.streamBookmarkPositionSeconds = 0
					playbackModel.isPlayedToEnd = false
				}
				retVal["ctntStrmBkmrkPosSec"] = playbackModel.streamBookmarkPositionSeconds.toInt()
				// Example: runtimeInSeconds 5_400 becomes 5_400_000 ms. Converting to Int limits
				// the value to about 24 days of runtime.
				retVal["ctntDetailsRuntime"] = TimeUnit.SECONDS.toMillis(runtimeInSeconds).toInt()
				// A TVOD entitlement marks the stream as a rental and records when the rental
				// ends.
				tvodEntitlement?.run {
					retVal["ctntRntlExpDate"] = rentalEndTimeUtcSeconds
					retVal["ctntStrmPurchaseType"] = "rent"
				}
				priceString?.run {
					retVal["ctntStrmPrice"] = priceString
				}
				retVal["ctntRntlDurHours"] = rentalWindowInHours
				retVal["ctntDetailsExpirationDate"] = endTime
			}

			retVal["ctntStrmParntllyBlocked"] = it.isParentallyBlockedByChannel
			unifiedEvent.details?.entitled?.apply {
				retVal["ctntStrmEntitled"] = this
			}
			unifiedEvent.network?.callsign?.apply {
				retVal["ctntStrmPgmrCallSign"] = this
			}
			// A cDVR stream reports the CDVR content class and its recording start and stop times
			// in milliseconds. Example: a start of 1_700 s becomes 1_700_000 ms.
			if (unifiedStreamType == UnifiedStream.UnifiedStreamType.CDVR) {
				retVal["ctntContentClass"] = PlaybackType.CDVR.value
				unifiedEvent.selectedStream?.apply {
					streamProperties?.apply {
						cdvrRecording?.apply {
							retVal["ctntStrmRecStartTs"] = startTimeSec.toLong().secondsToMillis()
							retVal["ctntStrmRecStopTs"] = stopTimeSec.toLong().secondsToMillis()
						}
					}
				}
			}
			retVal["ctntStrmingFormat"] = StreamFormat.getStreamFormat(playbackModel.streamPlaybackType).value
			retVal["ctntStrmDrmType"] = DrmType.getDrmTypeForStream(playbackModel.streamPlaybackType).value
			// A negative count means no count is reported, so both watch-next element fields are
			// left out.
			val totalWatchNextEligibleEpisodes = watchNextController.getTotalWatchNextEligibleEpisodes(it)
			if (totalWatchNextEligibleEpisodes >= 0) {
				retVal["currPageElemType"] = ElementType.TOTAL_WATCH_NEXT_ELIGIBLE_EPISODES.value
				retVal["currPageElemIntValue"] = totalWatchNextEligibleEpisodes
			}
		}
		return retVal
	}

	/**
	 * Gives text of the form "hevc = true", taken from the device's media framework support flag.
	 */
	private fun getHevcSupportString(): String {
		return "hevc = ${ControllerFactory.mediaFrameworkController.isHevcPlaybackSupportedByDevice}"
	}

	/**
	 * Only the VOD fallback depends on isRetry. Linear and DVR/CDVR return the same name either
	 * way.
	 */
	private fun getPlaybackFailureBeforeRetryEventCase(isRetry: Boolean): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_CDVR
			else -> eventCase = if(isRetry) {
				ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_BROKEN_STREAM_RETRY_VOD
			} else {
				ONE_APP_PLAYBACK_FAILURE_BEFORE_RETRY_VOD
			}
		}

		return eventCase
	}

	/**
	 * The failure name depends on the stream type and on whether addPlaybackRetryData reported a
	 * broken-stream retry, and is picked through the *PlaybackFailureType helpers at the end of
	 * the class.
	 */
	private fun getPlaybackFailureEventCase(isRetry: Boolean): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = linearPlaybackFailureType(isRetry)
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = dvrPlaybackFailureType(isRetry)
			else -> eventCase = vodPlaybackFailureType(isRetry)
		}

		return eventCase
	}

	private fun getPlaybackPauseEventCase(): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_PLAYBACK_PAUSE_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_PLAYBACK_PAUSE_DVR
			else -> eventCase = ONE_APP_PLAYBACK_PAUSE_VOD
		}

		return eventCase
	}

	/**
	 * Like the failure helper, this defers to the per-type success helpers. A broken-stream retry
	 * yields the START_AFTER_RETRY names.
	 */
	private fun getPlaybackStartEventCase(isRetry: Boolean): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = linearPlaybackSuccessType(isRetry)
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = dvrPlaybackSuccessType(isRetry)
			else -> eventCase = vodPlaybackSuccessType(isRetry)
		}

		return eventCase
	}

	private fun getPlaybackStopEventCase(): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_PLAYBACK_STOP_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_PLAYBACK_STOP_DVR
			else -> eventCase = ONE_APP_PLAYBACK_STOP_VOD
		}

		return eventCase
	}

	private fun getPlaybackUnpauseEventCase(): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_PLAYBACK_UNPAUSE_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_PLAYBACK_UNPAUSE_DVR
			else -> eventCase = ONE_APP_PLAYBACK_UNPAUSE_VOD
		}

		return eventCase
	}

	/**
	 * isSuccess is true when streamUriAcquiredTrack got a non-empty uri. Each stream type then
	 * picks its successful or failure name.
	 */
	private fun getStreamAcquiredEventCase(isSuccess: Boolean): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = if (isSuccess) ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_LINEAR else ONE_APP_STREAM_URI_ACQUIRED_FAILURE_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = if (isSuccess) ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_DVR else ONE_APP_STREAM_URI_ACQUIRED_FAILURE_DVR
			else -> eventCase = if (isSuccess) ONE_APP_STREAM_URI_ACQUIRED_SUCCESSFUL_VOD else ONE_APP_STREAM_URI_ACQUIRED_FAILURE_VOD
		}

		return eventCase
	}

	/**
	 * Gives text of the form "systemId=<id>", using the Widevine system id reported by the DRM
	 * controller.
	 */
	private fun getSystemIdString(): String {
		return "systemId=${ControllerFactory.drmController.widevineDrmSystemId}"
	}

	/**
	 * Linear and DVR/CDVR always report the fast-forward select name, whatever the scrub type.
	 * Only VOD-type streams tell rewind and the two jump types apart. A null or fast-forward type
	 * falls to fast forward.
	 */
	private fun getTrickPlayStartEventCase(scrubType: ScrubType?): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_LINEAR
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_DVR
			else -> {
				eventCase = when (scrubType) {
					ScrubType.REWIND -> ONE_APP_USER_SELECTS_REWIND_BUTTON_VOD
					ScrubType.JUMP_BACK -> ONE_APP_USER_SELECTS_JUMP_BACK_BUTTON_VOD
					ScrubType.JUMP_FORWARD -> ONE_APP_USER_SELECTS_JUMP_FORWARD_BUTTON_VOD
					else -> ONE_APP_USER_SELECTS_FAST_FORWARD_BUTTON_VOD
				}
			}
		}

		return eventCase
	}

	/**
	 * Unlike the start helper, this one tells rewind, jump back, jump forward and fast forward
	 * apart for every stream type. scrubEndTrack passes a type it has inferred when none was
	 * recorded.
	 */
	private fun getTrickPlayStopEventCase(scrubType: ScrubType): String {
		var eventCase = ""

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> eventCase = when (scrubType) {
				ScrubType.REWIND -> ONE_APP_USER_DESELECTS_REWIND_BUTTON_LINEAR
				ScrubType.JUMP_BACK -> ONE_APP_USER_DESELECTS_JUMP_BACK_LINEAR
				ScrubType.JUMP_FORWARD -> ONE_APP_USER_DESELECTS_JUMP_FORWARD_LINEAR
				else -> ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_LINEAR
			}
			PlaybackType.DVR, PlaybackType.CDVR -> eventCase = when (scrubType) {
				ScrubType.REWIND -> ONE_APP_USER_DESELECTS_REWIND_BUTTON_DVR
				ScrubType.JUMP_BACK -> ONE_APP_USER_DESELECTS_JUMP_BACK_DVR
				ScrubType.JUMP_FORWARD -> ONE_APP_USER_DESELECTS_JUMP_FORWARD_DVR
				else -> ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_DVR
			}
			else -> {
				eventCase = when (scrubType) {
					ScrubType.REWIND -> ONE_APP_USER_DESELECTS_REWIND_BUTTON_VOD
					ScrubType.JUMP_BACK -> ONE_APP_USER_DESELECTS_JUMP_BACK_VOD
					ScrubType.JUMP_FORWARD -> ONE_APP_USER_DESELECTS_JUMP_FORWARD_VOD
					else -> ONE_APP_USER_DESELECTS_FAST_FORWARD_BUTTON_VOD
				}
			}
		}

		return eventCase
	}

	/**
	 * Opens an ad break only when ad tracking is on and the state is PLAYBACK or any state
	 * declared after it in PlaybackState. Setting isPlayingAds is what lets adStartTrack,
	 * adStopTracking and adBreakStopEvent report, so it must run first.
	 */
	override fun adBreakStart(number: Int, durationMs: Int, position: Int) {
		if (playbackModel.isAdEnabled && playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal) {
			playbackModel.isPlayingAds = true
			val data = mapOf(
				"msgCategory" to Category.AD.value,
				"msgTriggeredBy" to TriggerBy.APPLICATION.value,
				"adBreakNumber" to number,
				"adBreakStartPosSec" to position
			)
			track(ONE_APP_AD_BREAK_START, data)
		}
	}

	/**
	 * Reports the end of an ad break once. Clearing isPlayingAds makes a second call, and any
	 * later ad start or stop, return early until the next break.
	 */
	override fun adBreakStopEvent() {
		if (!playbackModel.isPlayingAds || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal)) {
			return
		}

		if (!playbackModel.isPlayingAds) {
			return
		}

		playbackModel.isPlayingAds = false

		val data = mapOf(
			"msgCategory" to Category.AD.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value
		)
		track(ONE_APP_AD_BREAK_STOP, data)
	}

	/**
	 * Requires ad tracking on, a state at or after PLAYBACK, and an open ad break. The id and
	 * title are added only when present.
	 */
	override fun adStartTrack(adId: String?, adTitle: String?, adNumber: Int) {
		if (!playbackModel.isAdEnabled || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal) || !playbackModel.isPlayingAds) {
			return
		}
		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.AD.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"adNbr" to adNumber
		)
		adId?.apply {
			data["adId"] = this
		}
		adTitle?.apply {
			data["adTitle"] = this
		}
		track(ONE_APP_AD_START, data)
	}

	/**
	 * The duration is truncated to whole seconds. Example: 2_999 ms is reported as 2.
	 */
	override fun adStopTracking(stopReason: String?, durationMs: Int) {
		if (!playbackModel.isAdEnabled || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal) || !playbackModel.isPlayingAds) {
			return
		}
		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.AD.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"adDurSec" to TimeUnit.MILLISECONDS.toSeconds(durationMs.toLong()).toInt()
		)
		stopReason?.apply {
			data["adStoppedReason"] = this
		}
		track(ONE_APP_AD_STOP, data)
	}

	/**
	 * The first positive bitrate after a reset is only stored, as a baseline, with no event. Later
	 * changes are compared with it. Example: a stored 3_000_000 then 1_500_000 reports a
	 * down-shift and stores the new value. An identical value is ignored.
	 */
	override fun bitrateChangeTrack(currentBitrate: Double) {
		if (!playbackModel.isBitrateEnabled || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal)) {
			return
		}

		if (playbackModel.bitrate == currentBitrate) {
			return
		}

		if (playbackModel.bitrate <= 0.0) {
			playbackModel.bitrate = currentBitrate
			return
		}

		val isDownShift = currentBitrate < playbackModel.bitrate
		playbackModel.bitrate = currentBitrate
		val eventCase = getBitrateEventCase(isDownShift)

		val data = mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"plbkBtRtCurrBtRtBps" to currentBitrate.toInt()
		)
		track(eventCase, data)
	}

	/**
	 * Buffering can start only from PLAYBACK. Moving to BUFFERING makes a second start call return
	 * early until bufferingStopTrack runs.
	 */
	override fun bufferingStartTrack() {
		if (!playbackModel.isBufferingEnabled || playbackModel.playbackState != PlaybackState.PLAYBACK) {
			return
		}

		playbackModel.playbackState = PlaybackState.BUFFERING
		track(getBufferingStartEventCase(), mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value
		))
	}

	/**
	 * Accepts BUFFERING, and also TUNE. Either way the state becomes PLAYBACK and a buffering-stop
	 * event is sent.
	 */
	override fun bufferingStopTrack() {
		if (!playbackModel.isBufferingEnabled ||
			!(playbackModel.playbackState == PlaybackState.BUFFERING || playbackModel.playbackState == PlaybackState.TUNE)) {
			return
		}

		playbackModel.playbackState = PlaybackState.PLAYBACK
		track(getBufferingStopEventCase(), mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value
		))
	}

	/**
	 * Reports a play click on a recorded cDVR asset. The feature step fields are fixed at 0, and
	 * the content class carries the DVR feature name rather than a playback type. The guide id is
	 * added only when the event's selected stream supplies one.
	 */
	override fun cDvrPlayClickedTrack(pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, selectOperation: SelectOperation, context: String?, playbackType: PlaybackType, unifiedEvent: UnifiedEvent?) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		val msgFeatureName = Features.DVR
		val retVal = mutableMapOf<String, Any?>(
			"msgCategory" to Category.NAVIGATION.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"msgFeatureName" to msgFeatureName.value,
			"msgFeatureType" to FeatureType.FEATURE_TOUR.value,
			"msgFeatureCurrStep" to 0,
			"msgFeatureNbrOfSteps" to 0,
			"currPageElemStdName" to standardizedName.value,
			"opType" to selectOperation.value,
			"ctntStrmPlbkType" to playbackType.value,
			"ctntContentClass" to msgFeatureName.value)

		pageSection?.let {
			retVal["currPageSecName"] = it.value
		}
		pageSubSection?.let {
			retVal["currPageSubsecName"] = it.value
		}
		context?.let {
			retVal["msgContext"] = it
		}
		unifiedEvent?.selectedStream?.streamProperties?.tmsGuideServiceId?.let {
			retVal["ctntIdTmsGuideId"] = it
		}
		track(ONE_APP_SELECT_ACTION_MY_RECORDINGS_PLAY_RECORDED_ASSET_CDVR, retVal)
	}

	/**
	 * Clears the guide, program, asset and series ids, which lets selectLinearPlaybackTrack report
	 * the same channel again. identifierRecordingId is left as is.
	 */
	override fun clearIds() {
		playbackModel.identifierTmsGuideId = null
		playbackModel.identifierTmsProgramId = null
		playbackModel.identifierProviderAssetId = null
		playbackModel.identifierTmsSeriesId = null
	}

	/**
	 * Not gated by any feature flag or state. Every optional policy field is added only when
	 * non-null, and the event name follows eventType.
	 */
	override fun concurrencyChangeTrack(
		aegisCount: Int?,
		eventType: ConcurrencyEventType,
		isBlocked: Boolean,
		aegisToken: String?,
		sessionLimit: Int?,
		limitName: String?,
		requestedContentType: String?,
		contentTypes: List<String>?,
		networkLimitIds: List<String>?,
		requestedNetworkId: String?
	) {
		val data = mutableMapOf<String, Any?>(
			"plbkConcurrencyEvent" to eventType.value,
			"plbkConcurrencyBlocked" to isBlocked
		)

		aegisCount?.apply {
			data["plbkConcurrencyAegisCount"] = this
		}
		aegisToken?.apply {
			data["plbkConcurrencyToken"] = this
		}
		sessionLimit?.apply {
			data["plbkConcurrencyPolicyMaxAegisLimit"] = this
		}
		limitName?.apply {
			data["plbkConcurrencyPolicyName"] = this
		}
		requestedContentType?.apply {
			data["plbkConcurrencyPolicyType"] = this
		}
		contentTypes?.apply {
			data["plbkConcurrencyPolicyContentTypes"] = this
		}
		networkLimitIds?.apply {
			data["plbkConcurrencyPolicyNetworkIds"] = this
		}

		track(getConcurrentChangeEventCase(eventType), data)
	}

	override fun linearPlayClickedTrack(
		tmsGuideId: String?,
		pageSection: Section?,
		pageSubSection: Section?,
		standardizedName: StandardizedName,
		position: Int,
		numberOfElements: Int,
		swimlaneIndex: Int,
		numberOfSwimlanes: Int
	) {
		// The map is built before the tune-start check, but nothing is sent when tracking is off.
		// A null guide id is sent as an empty string.
		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.NAVIGATION.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
			"currPageElemStdName" to standardizedName.value,
			"ctntStrmPlbkType" to PlaybackType.LINEAR.value,
			"ctntIdTmsGuideId" to (tmsGuideId ?: ""))

		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		// A negative index or count means unknown, so each such field is left out.
		if (position >= 0) {
			data["currPageElemIndex"] = position
		}

		if (numberOfElements >= 0) {
			data["currPageElemItemCnt"] = numberOfElements
		}

		if (swimlaneIndex >= 0) {
			data["currPageSubsecIndex"] = swimlaneIndex
		}

		if (numberOfSwimlanes >= 0) {
			data["currPageSubsecItemCnt"] = numberOfSwimlanes
		}

		pageSection?.let {
			data["currPageSecName"] = it.value
		}
		pageSubSection?.let {
			// Lowercases the first character and removes all whitespace. Example: "Live TV Guide"
			// becomes "liveTVGuide". The section value must be non-empty, because indexing [0] on
			// an empty string throws.
			val formatted = it.value[0].lowercaseChar() + it.value.substring(1).replace("\\s+".toRegex(), "")
			data["currPageSubsecName"] = formatted
		}

		// The program id comes from the next cached show on the channel found by this guide id.
		// Without a channel or a cached program, the key is left out.
		PresentationFactory.getChannelsPresentationData().channelTmsIdMap.get(tmsGuideId)?.let {
			ControllerFactory.programDataController.getCachedNextShowForChannel(it)?.let { program ->
				data["ctntIdTmsProgramId"] = program.tmsProgramId
			}
		}
		track(SelectActionEventCase.ONE_APP_SELECT_ACTION_LIVE_TV_MINI_GUIDE_PLAY_BUTTON_CLICKED.value, data)
	}

	/**
	 * Records segment size and download time. Both are converted to Int.
	 */
	override fun onSegmentLoaded(index: Int, url: String?, size: Long, duration: Long, downloadTime: Long) {
		val data = mutableMapOf<String, Any?>(
			"sizeBytes" to size.toInt(),
			"downloadDurationMs" to duration.toInt())
		try {
			val thisUrl = URL(url)
			// Formats the URL as host:port followed by the path. java.net.URL reports port -1 when
			// none is given, so a URL with host h and no port gives "h:-1/path".
			data["segmentUrl"] = String.format("%s:%s%s", thisUrl.host, thisUrl.port, thisUrl.path)
		} catch (malformedURLException: MalformedURLException) {
			malformedURLException.printStackTrace()
			Log.e(LOG_TAG, Unit.toString())
		}
	}

	/**
	 * Reports leaving during TUNE at most once per session. The flag set at the end blocks later
	 * calls until reset() clears it. A null error code means the user left. A non-null code
	 * switches to the by-app names, even when a retry was in progress.
	 */
	override fun playbackExitBeforeStartTrack(playbackType: PlaybackType, spectrumErrorCode: SpectrumErrorCode?) {
		if (playbackModel.isPlaybackExitBeforeStartEventTriggered || playbackModel.playbackState.ordinal != PlaybackState.TUNE.ordinal) {
			return
		}

		val data = mutableMapOf<String,Any?>(
			"msgCategory" to Category.PLAYBACK.value
		)
		// The return value only chooses between the two VOD by-user names. Every non-VOD type uses
		// the linear names.
		val isRetry = addPlaybackRetryData(data)
		var event = if (playbackType == PlaybackType.VOD) {
			if (isRetry) {
				ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_RETRY_BY_USER
			} else {
				ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_BY_USER
			}
		} else {
			ONE_APP_PLAYBACK_EXIT_BEFORE_START_LINEAR_BY_USER
		}

		spectrumErrorCode?.let {
			data["appErrorCode"] = it.fullErrorCode
			data["appErrorType"] = ErrorType.PLAYBACK.value
			data["appErrorMessage"] = it.message
			event = if (playbackType == PlaybackType.VOD) {
				ONE_APP_PLAYBACK_EXIT_BEFORE_START_VOD_BY_APP
			}
			else {
				ONE_APP_PLAYBACK_EXIT_BEFORE_START_LINEAR_BY_APP
			}

			// For the DLC_REQUIRED code, the location statuses go both as top-level fields and,
			// with the device and provider flags, inside appErrorExtras.
			if (ErrorCodeKey.DLC_REQUIRED.key() == it.fullErrorCode) {
				val deviceLocationController = ControllerFactory.deviceLocationSettingsController
				val deviceController = ControllerFactory.deviceController
				data["locationStatus"] = deviceLocationController.locationStatus.reportedValue
				data["gpsLocationStatus"] = deviceLocationController.gpsLocationStatus.reportedValue
				data["networkLocationStatus"] = deviceLocationController.networkLocationStatus.reportedValue
				data["bleLocationStatus"] = deviceLocationController.bleLocationStatus.reportedValue
				data["appErrorExtras"] = mapOf(
					"locationStatus" to deviceLocationController.locationStatus.reportedValue,
					"gpsLocationStatus" to deviceLocationController.gpsLocationStatus.reportedValue,
					"networkLocationStatus" to deviceLocationController.networkLocationStatus.reportedValue,
					"bleLocationStatus" to deviceLocationController.bleLocationStatus.reportedValue,
					BLUETOOTH_ENABLED to deviceController.isBluetoothEnabled,
					AIRPLANE_MODE_ENABLED to deviceController.isAirplaneModeEnabled,
					POWER_SAVER_MODE_ENABLED to deviceController.isPowerSaveModeEnabled,
					WIFI_SCANNING_LOCATION_ENABLED to deviceLocationController.wifiOffScanningPermitted(),
					BLUETOOTH_SCANNING_LOCATION_ENABLED to deviceLocationController.bleOffScanningPermitted(),
					FUSED_LOCATION_PROVIDER_ENABLED to deviceLocationController.fusedProviderEnabled(),
					GPS_LOCATION_PROVIDER_ENABLED to deviceLocationController.gpsProviderEnabled(),
					NETWORK_LOCATION_PROVIDER_ENABLED to deviceLocationController.networkProviderEnabled())
			}
		}

		track(
			event, data)

		playbackModel.isPlaybackExitBeforeStartEventTriggered = true
		// Runs after track so that the event is built from the session data before the model is
		// cleared.
		playbackModel.clearData()
	}

	/**
	 * Reports an error that is about to be retried. It has no feature-flag or state check, and it
	 * does not touch the dedupe fields or clear the model, so the session goes on.
	 */
	override fun playbackFailureBeforeRetryTrack(spectrumError: SpectrumErrorCode) {
		var details = mapOf<String,Any?>(
			DRM_SYSTEM_ID to ControllerFactory.drmController.widevineDrmSystemId,
			DRM_DEFAULT_WIDEVINE_SECURITY_LEVEL to ControllerFactory.drmController.widevineDrmDefaultSecurityLevel,
			DRM_PLAYBACK_WIDEVINE_SECURITY_LEVEL to PresentationFactory.getPlayerPresentationData().widevineSecurity.name)

		// The error's own extras are merged after the DRM details, so an extras key equal to a DRM
		// key replaces it.
		spectrumError.errorExtras?.let {
			it.removeNullValues()?.let { extras ->
				details = details.plus(extras)
			}
		}

		val baseData = mutableMapOf<String,Any?>(
			MSG_TRIGGERED_KEY to TriggerBy.APPLICATION.value,
			"msgCategory" to Category.PLAYBACK.value,
			"appErrorType" to ErrorType.PLAYBACK_RETRY_ATTEMPT.value,
			"appErrorCode" to spectrumError.fullErrorCode,
			"appErrorExtras" to details,
			"appErrorMessage" to (spectrumError.playerError ?: spectrumError.name),
			"appClientErrorCode" to spectrumError.apiError,
			"opType" to PlaybackOperationType.PLAYBACK_PLAY_SELECTED.value,
			"opSuccess" to false)

		// Retry fields are added to the same map. A broken-stream retry switches VOD to its
		// broken-stream name.
		val isRetry = addPlaybackRetryData(baseData)
		track(getPlaybackFailureBeforeRetryEventCase(isRetry), baseData)
	}

	/**
	 * Sent under a generic event name, with customName identifying it. The numeric and boolean
	 * values are converted to strings inside customMessage.
	 */
	override fun playerLoadErrorEvent(
		errorMessage: String?,
		uri: String?,
		responseHeaders: String?,
		responseBody: String?,
		bytesLoaded: Long,
		loadDurationMs: Long,
		bufferedDuration: Long,
		wasCanceled: Boolean
	) {
		val data = mapOf(
			"appErrorMessage" to errorMessage,
			"customName" to PLAYER_REQUEST_FAILURE,
			"customMessage" to mapOf<String, Any?>(
				PLAYER_ERROR_MESSAGE to errorMessage,
				PLAYER_REQUESTED_URI to uri,
				PLAYER_RESPONSE_HEADERS to responseHeaders,
				PLAYER_RESPONSE_BODY to responseBody,
				PLAYER_BYTES_LOADED to bytesLoaded.toString(),
				PLAYER_LOAD_DURATION_MS to loadDurationMs.toString(),
				PLAYER_BUFFERED_DURATION to bufferedDuration.toString(),
				PLAYER_LOAD_WAS_CANCELED to wasCanceled.toString())
		)
		track("generic_custom_event", data)
	}

	/**
	 * Runs only with operation-failure tracking on and a state at or after TUNE in PlaybackState
	 * order. The error code, extras and client code are added only when present.
	 */
	override fun playerOperationErrorTrack(spectrumError: SpectrumErrorCode?) {
		if (!playbackModel.isPlayerOperationFailuresEnabled || playbackModel.playbackState.ordinal < PlaybackState.TUNE.ordinal) {
			return
		}

		val eventCase = ONE_APP_ERROR_NON_FATAL_PLAYER_ERROR
		val data = mutableMapOf<String,Any?>(
			"msgCategory" to Category.NON_FATAL_PLAYER_ERROR.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"opSuccess" to false,
			"appErrorType" to Category.NON_FATAL_PLAYER_ERROR.value)
		spectrumError?.let { spectrumError->
			spectrumError.fullErrorCode?.let { fullErrorCode ->
				data[ERROR_CODE_KEY] = fullErrorCode
			}
			val message = spectrumError.playerError ?: spectrumError.name
			data["appErrorMessage"] = message

			spectrumError.errorExtras?.let { extras ->
				data["appErrorExtras"] = extras
			}

			spectrumError.apiError?.let { clientErrorCode ->
				data["appClientErrorCode"] = clientErrorCode
			}
		}

		track(eventCase, data)
	}

	/**
	 * Starts a fresh linear session in TUNE, even when channel is null, in which case only the
	 * fixed fields below are sent.
	 */
	override fun playerResetAttemptLinearTrack(channel: SpectrumChannel?) {
		playbackModel.clearData()
		val playbackType = PlaybackType.LINEAR

		playbackModel.streamPlaybackType = playbackType
		playbackModel.playbackState = PlaybackState.TUNE

		val baseData = channel?.let {
			getDataFromChannel(channel)
		} ?: mutableMapOf()

		baseData["msgTriggeredBy"] = TriggerBy.APPLICATION.value
		baseData["msgCategory"] = Category.PLAYBACK.value
		baseData["opType"] = PlaybackOperationType.PLAYBACK_RESTART_SELECTED.value
		baseData["currPageElemStdName"] = StandardizedName.LIVE_TV_WATCH.value
		baseData["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		baseData["ctntStrmPlbkType"] = playbackType
		track(ONE_APP_ATTEMPT_RESTART_LINEAR, baseData)

		// Clearing the last error makes the next videoErrorTrack call report even if it repeats
		// the previous code within DUPLICATE_ERROR_MS.
		playbackModel.lastErrorTimestamp = 0
		playbackModel.lastErrorCode = null
	}

	/**
	 * Starts a fresh VOD or cDVR session in TUNE and reports the restart. A stream of type CDVR
	 * makes it a CDVR session. Any other or missing stream type makes it VOD.
	 */
	override fun playerResetAttemptVodTrack(isRetry: Boolean, isPlaybackStarted: Boolean?, unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?, fromSection: Section?, fromSubSection: Section?) {
		var triggerBy = TriggerBy.APPLICATION.value
		val isCdvr = (unifiedStream?.type == UnifiedStream.UnifiedStreamType.CDVR)

		playbackModel.clearData()
		playbackModel.streamPlaybackType = if (isCdvr) PlaybackType.CDVR else PlaybackType.VOD
		playbackModel.playbackState = PlaybackState.TUNE

		val baseData = getDataFromUnifiedEvent(unifiedEvent, unifiedStream)
		fromSection?.run { baseData["currPageSecName"] = this.value }
		fromSubSection?.run { baseData["currPageSubsecName"] = this.value }
		// Event choice: a cDVR retry gives ATTEMPT_RESTART_DVR. A VOD retry gives the
		// broken-stream name only when isPlaybackStarted is true, and the plain VOD name when it
		// is false or null. A non-retry counts as a user restart and changes triggerBy to USER.
		val eventCase =  if (isRetry && isCdvr) {
			ONE_APP_ATTEMPT_RESTART_DVR
		} else if (isRetry) {
			if (isPlaybackStarted == true) {
				ONE_APP_ATTEMPT_RESTART_BROKEN_STREAM_RETRY_VOD
			} else {
				ONE_APP_ATTEMPT_RESTART_VOD
			}
		} else {
			triggerBy = TriggerBy.USER.value
			ANDROID_PLAYBACK_SELECT_PLAYBACK_RESTART_SELECTED
		}

		baseData["msgCategory"] = Category.PLAYBACK.value
		baseData["msgTriggeredBy"] = triggerBy
		baseData["opType"] = PlaybackOperationType.PLAYBACK_RESTART_SELECTED.value
		baseData["ctntStrmPlbkType"] = playbackModel.streamPlaybackType.value
		baseData["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		baseData["playbackDisplayType"] = PlaybackDisplayType.PlayerOnDemand.value

		// Retry fields are added only for retries. A user-started restart carries none, whatever
		// the retry counters hold.
		if (isRetry) {
			addPlaybackRetryData(baseData)
		}

		track(eventCase, baseData)
	}

	/**
	 * Reports a live button click from a product page. It reads ids straight from the event
	 * without touching the model. The guide id is the first of tmsGuideServiceIds, or else the
	 * selected stream's, converted to a string.
	 */
	override fun productPageLinearPlayClickedTrack(
		pageSection: Section?,
		pageSubSection: Section?,
		standardizedName: StandardizedName,
		unifiedEvent: UnifiedEvent?,
		position: Int
	) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.NAVIGATION.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
			"currPageElemStdName" to standardizedName.value,
			"ctntStrmPlbkType" to PlaybackType.LINEAR.value)

		if (position >= 0) {
			data["currPageElemIndex"] = position
		}

		pageSection?.let {
			data["currPageSecName"] = it.value
		}

		pageSubSection?.let {
			data["currPageSubsecName"] = it.value
		}

		val tmsProgramId = unifiedEvent?.tmsProgramIds?.getOrNull(0) ?: unifiedEvent?.selectedStream?.streamProperties?.tmsProviderProgramID
		val providerAssetId = unifiedEvent?.providerAssetId ?: unifiedEvent?.selectedStream?.streamProperties?.providerAssetId
		val tmsGuideServiceId = unifiedEvent?.tmsGuideServiceIds?.firstOrNull() ?: unifiedEvent?.selectedStream?.streamProperties?.tmsGuideServiceId

		tmsProgramId?.apply {
			data["ctntIdTmsProgramId"] = this
		}

		providerAssetId?.apply {
			data["ctntIdProviderAssetId"] = this
		}

		unifiedEvent?.tmsSeriesIdStr?.apply {
			data["ctntIdTmsSeriesId"] = this
		}

		tmsGuideServiceId?.apply {
			data["ctntIdTmsGuideId"] = this.toString()
		}

		track(ONE_APP_SELECT_ACTION_PRODUCT_PAGE_LIVE_BUTTON_CLICKED, data)
	}

	/**
	 * Only re-arms playbackExitBeforeStartTrack. No other model state changes.
	 */
	override fun reset() {
		playbackModel.isPlaybackExitBeforeStartEventTriggered = false
	}

	/**
	 * When scrubStartTrack recorded no type, one is inferred from the positions. An end past the
	 * start is FAST_FORWARD, and anything else, equal included, is REWIND. Example: start 120, end
	 * 90 gives REWIND. The type and start are reset after sending, so the next scrub starts clean.
	 */
	override fun scrubEndTrack(endPosition: Int, scrubSpeed: Int) {
		if (!playbackModel.isTrickPlayEnabled || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal)) {
			return
		}
		var scrubType = playbackModel.scrubType
		scrubType = scrubType ?: if (endPosition > playbackModel.scrubStartPosition) {
			ScrubType.FAST_FORWARD
		} else {
			ScrubType.REWIND
		}

		val eventCase = getTrickPlayStopEventCase(scrubType)
		val retVal = mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"plbkTrickPlayScrubType" to scrubType.value,
			"plbkTrickPlayScrubStartPosSec" to playbackModel.scrubStartPosition,
			"plbkTrickPlayScrubEndPosSec" to endPosition,
			"plbkTrickPlayScrubSpeed" to "$scrubSpeed")

		track(eventCase, retVal)
		playbackModel.scrubType = null
		playbackModel.scrubStartPosition = 0
	}

	/**
	 * The start position and type are kept on the model for scrubEndTrack. The speed is sent as a
	 * string, and the scrub type field is added only when a type is given.
	 */
	override fun scrubStartTrack(startPosition: Int, scrubType: ScrubType?, scrubSpeed: Int) {
		if (!playbackModel.isTrickPlayEnabled || !(playbackModel.playbackState.ordinal >= PlaybackState.PLAYBACK.ordinal)) {
			return
		}
		playbackModel.scrubStartPosition = startPosition
		playbackModel.scrubType = scrubType
		playbackModel.scrubStartPosition = startPosition
		playbackModel.scrubType = scrubType
		val eventCase = getTrickPlayStartEventCase(playbackModel.scrubType)
		val retVal = mutableMapOf<String, Any?>(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"plbkTrickPlayScrubStartPosSec" to startPosition,
			"plbkTrickPlayScrubSpeed" to "$scrubSpeed")
		scrubType?.apply {
			retVal["plbkTrickPlayScrubType"] = value
		}
		track(eventCase, retVal)
	}

	/**
	 * Starts a cDVR session and reports the user's play. It does not set playbackState, so the
	 * state left by clearData applies. The type is set to DVR before getDataFromUnifiedEvent,
	 * because format and DRM fields are derived from it.
	 */
	override fun selectCdvrPlaybackTrack(unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		playbackModel.clearData()
		val playbackType = PlaybackType.DVR
		playbackModel.streamPlaybackType = playbackType
		val retVal = getDataFromUnifiedEvent(unifiedEvent, unifiedStream)

		// Resume is reported when a positive bookmark exists and the program was not played to
		// end. Example: bookmark 0, or 600 with played-to-end, gives play selected.
		val operationType = if (playbackModel.streamBookmarkPositionSeconds > 0 && !playbackModel.isPlayedToEnd) {
			PlaybackOperationType.PLAYBACK_RESUME_SELECTED
		} else {
			PlaybackOperationType.PLAYBACK_PLAY_SELECTED
		}
		retVal["opType"] = operationType.value
		retVal["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName

		unifiedEvent?.fromPage?.let {
			retVal["currPageSecName"] = it
		}

		retVal["linkAdditionalInfo"] = getSystemIdString()
		retVal["msgCategory"] = Category.PLAYBACK.value
		retVal["msgTriggeredBy"] = TriggerBy.USER.value
		retVal["currPageElemType"] = ElementType.LINK.value
		retVal["ctntStrmPlbkType"] = playbackType.value
		retVal["visitAdditionalInformation"] = getHevcSupportString()
		retVal["playbackDisplayType"] = PlaybackDisplayType.PlayerOnDemand.value
		track(ONE_APP_PLAYBACK_SELECT_USER_SELECTS_PLAY_CDVR, retVal)
	}

	/**
	 * Starts a linear session without the same-channel check used by selectLinearPlaybackTrack. A
	 * null channel sends nothing. The last error fields are left as they were.
	 */
	override fun selectLinearForceTuneTrack(channel: SpectrumChannel?, displayType: String?) {
		if (!playbackModel.isTuneStartEnabled || channel == null) {
			return
		}

		playbackModel.clearData()
		playbackModel.streamPlaybackType = PlaybackType.LINEAR
		playbackModel.playbackState = PlaybackState.TUNE

		val retVal = getDataFromChannel(channel)
		retVal["linkAdditionalInfo"] = getSystemIdString()
		retVal["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		retVal["tuneType"] = PresentationFactory.getPlayerPresentationData().playbackTuneType.toString()
		retVal["visitAdditionalInformation"] = getHevcSupportString()
		retVal["playbackDisplayType"] = displayType
		track(ONE_APP_PLAYBACK_SELECT_FORCE_TUNE_LINEAR, retVal)
	}

	override fun selectLinearPlaybackTrack(channel: SpectrumChannel?, fromSection: Section?, isInitialLaunch: Boolean, displayType: String?) {
		if (!playbackModel.isTuneStartEnabled || channel == null) {
			return
		}

		// Selecting the channel whose guide id is already on the model sends nothing.
		// getDataFromChannel stores that id, so a repeat select of one channel is reported once
		// until clearIds runs.
		if (!playbackModel.identifierTmsGuideId.isNullOrEmpty() && playbackModel.identifierTmsGuideId == channel.tmsGuideId) {
			return
		}

		playbackModel.clearData()
		val playbackType = PlaybackType.LINEAR
		playbackModel.streamPlaybackType = playbackType
		playbackModel.playbackState = PlaybackState.TUNE

		val retVal = getDataFromChannel(channel)
		fromSection?.run {
			retVal["currPageSecName"] = this.value
		}

		retVal["linkAdditionalInfo"] = getSystemIdString()
		// An initial launch counts as triggered by the application, and any other select as
		// triggered by the user.
		retVal["msgTriggeredBy"] = (if (isInitialLaunch) TriggerBy.APPLICATION else TriggerBy.USER).value
		retVal["msgCategory"] = Category.PLAYBACK.value
		retVal["opType"] = PlaybackOperationType.PLAYBACK_PLAY_SELECTED.value
		retVal["currPageElemStdName"] = StandardizedName.LIVE_TV_WATCH.value
		retVal["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		retVal["ctntStrmPlbkType"] = playbackType
		retVal["playbackDisplayType"] = displayType
		retVal["visitAdditionalInformation"] = getHevcSupportString()
		track(ONE_APP_PLAYBACK_SELECT_USER_PLAY_LINEAR, retVal)

		playbackModel.lastErrorTimestamp = 0
		playbackModel.lastErrorCode = null
	}

	/**
	 * Starts a TVOD session, typed VOD, in TUNE. The play or resume decision uses the bookmark
	 * that getDataFromUnifiedEvent has just stored. The step numbers are always sent, while the
	 * optional feature fields are added only when non-null.
	 */
	override fun selectTVodPlaybackTrack(
		unifiedEvent: UnifiedEvent?,
		unifiedStream: UnifiedStream?,
		fromSection: Section?,
		fromSubSection: Section?,
		name: FeatureName?,
		type: FeatureType?,
		step: Int,
		totalSteps: Int,
		context: String?,
		stepName: String?
	) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		playbackModel.clearData()
		playbackModel.streamPlaybackType = PlaybackType.VOD
		playbackModel.playbackState = PlaybackState.TUNE
		val retVal = getDataFromUnifiedEvent(unifiedEvent, unifiedStream)
		val operationType = if (playbackModel.streamBookmarkPositionSeconds > 0 && !playbackModel.isPlayedToEnd) PlaybackOperationType.PLAYBACK_RESUME_SELECTED else
			PlaybackOperationType.PLAYBACK_PLAY_SELECTED
		retVal["currPageElemStdName"] = (if (operationType == PlaybackOperationType.PLAYBACK_RESUME_SELECTED) StandardizedName.RESUME else StandardizedName.ON_DEMAND_WATCH).value
		fromSection?.apply { retVal["currPageSecName"] = this.value }
		fromSubSection?.apply { retVal["currPageSubsecName"] = this.value }
		context?.apply { retVal["msgContext"] = this }
		name?.apply { retVal["msgFeatureName"] = this.value }
		type?.apply { retVal["msgFeatureType"] = this.value }
		stepName?.apply { retVal["msgFeatureStepName"] = this }
		retVal["msgFeatureCurrStep"] = step
		retVal["msgFeatureNbrOfSteps"] = totalSteps
		retVal["linkAdditionalInfo"] = getSystemIdString()
		retVal["msgCategory"] = Category.PLAYBACK.value
		retVal["msgTriggeredBy"] = TriggerBy.USER.value
		retVal["opType"] = operationType.value
		retVal["ctntStrmPlbkType"] = playbackModel.streamPlaybackType.value
		retVal["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		retVal["visitAdditionalInformation"] = getHevcSupportString()
		track(ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_USER_SELECTS_PLAY_TVOD, retVal)

		playbackModel.lastErrorTimestamp = 0
		playbackModel.lastErrorCode = null
	}

	/**
	 * Starts a VOD session in TUNE. A trailer overrides the content class. A caller-given
	 * standardized name replaces the RESUME or ON_DEMAND_WATCH default. The event is the resume or
	 * the watch name, depending on the bookmark.
	 */
	override fun selectVodPlaybackTrack(unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?, fromSection: Section?, fromSubSection: Section?, isTrailer: Boolean, standardizedName: StandardizedName?) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		playbackModel.clearData()
		playbackModel.streamPlaybackType = PlaybackType.VOD
		playbackModel.playbackState = PlaybackState.TUNE

		val retVal = getDataFromUnifiedEvent(unifiedEvent, unifiedStream)
		if (isTrailer) {
			retVal["ctntContentClass"] = ContentClass.TRAILER.value
		}

		val operationType = if (playbackModel.streamBookmarkPositionSeconds > 0 && !playbackModel.isPlayedToEnd) PlaybackOperationType.PLAYBACK_RESUME_SELECTED else
			PlaybackOperationType.PLAYBACK_PLAY_SELECTED

		val standardName = (standardizedName ?: (if (operationType == PlaybackOperationType.PLAYBACK_RESUME_SELECTED) StandardizedName.RESUME else StandardizedName.ON_DEMAND_WATCH)).value
		retVal["currPageElemStdName"] = standardName

		fromSection?.apply {
			retVal["currPageSecName"] = this.value
		}
		fromSubSection?.apply {
			retVal["currPageSubsecName"] = this.value
		}
		val eventCase = if (operationType == PlaybackOperationType.PLAYBACK_RESUME_SELECTED) ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_ON_DEMAND_RESUME else ONE_APP_PLAYBACK_SELECT_PRODUCT_PAGE_ON_DEMAND_WATCH
		retVal["linkAdditionalInfo"] = getSystemIdString()
		retVal["msgCategory"] = Category.PLAYBACK.value
		retVal["msgTriggeredBy"] = TriggerBy.USER.value
		retVal["opType"] = operationType.value
		retVal["ctntStrmPlbkType"] = playbackModel.streamPlaybackType.value
		retVal["devicePlayerDetails"] = PresentationFactory.getPlayerPresentationData().playerName
		retVal["visitAdditionalInformation"] = getHevcSupportString()
		retVal["playbackDisplayType"] = PlaybackDisplayType.PlayerOnDemand.value
		track(eventCase, retVal)

		playbackModel.lastErrorTimestamp = 0
		playbackModel.lastErrorCode = null
	}

	/**
	 * Sends the capping type from getCappingType straight to Quantum, with no event.
	 */
	override fun setPlaybackCapping(hdcpSupported: Boolean, isL3ForcedByFrameDrop: Boolean) {
		Quantum.setPlaybackCapping(getCappingType(hdcpSupported, isL3ForcedByFrameDrop))
	}

	override fun setPlayerTestFields(droppedFrameCount: Int) {
		Quantum.setPlayerTestFields(droppedFrameCount)
	}

	/**
	 * Success is a non-null, non-empty uri. Codecs come from the presentation data on success,
	 * where each is added only when known. On failure both are set to UNKNOWN_CODEC. Retry fields
	 * are always added, but their return value is not used to pick the event name.
	 */
	override fun streamUriAcquiredTrack(uri: String?) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		val acquiredSuccessful = !uri.isNullOrEmpty()
		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"nielsenMetrics" to PresentationFactory.getPlayerPresentationData().nielsenProductsEnabled,
			"multiDrmFormat" to PresentationFactory.getPlayerPresentationData().streamDrm,
			"opSuccess" to acquiredSuccessful,
			"daiEnabled" to PresentationFactory.getPlayerPresentationData().isDai)

		uri?.apply {
			data["ctntStrmCtntUri"] = this
		}

		if (acquiredSuccessful) {
			PresentationFactory.getPlayerPresentationData().streamVideoCodec?.apply {
				data["videoCodec"] = this
			}
			PresentationFactory.getPlayerPresentationData().streamAudioCodec?.apply {
				data["audioCodec"] = this
			}
		}
		else {
			data["videoCodec"] = UNKNOWN_CODEC
			data["audioCodec"] = UNKNOWN_CODEC
		}
		addPlaybackRetryData(data)
		track(getStreamAcquiredEventCase(acquiredSuccessful), data)
	}

	/**
	 * Not gated by any flag or state, so a codec change is reported in any session phase.
	 */
	override fun trackChange(audioCodec: String?, availableAudioCodecs: List<String>) {
		val data = mapOf(
			"audioCodec" to audioCodec,
			"availableAudioTracks" to availableAudioCodecs.toString()
		)
		track(ONE_APP_PLAYBACK_TRACK_CHANGE, data)
	}

	/**
	 * Reports the play click in the TVOD rental flow with fixed feature, step-name and PIN context
	 * fields. It shares its event name with vodPlayClickedTrack, and they differ only in these
	 * fields.
	 */
	override fun tvodPlayClickedTrack(
		pageSection: Section?,
		pageSubSection: Section?,
		standardizedName: StandardizedName,
		unifiedEvent: UnifiedEvent?,
		currentStep: Int,
		totalSteps: Int
	) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.NAVIGATION.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"msgFeatureName" to FeatureName.TVOD.value,
			"msgFeatureType" to FeatureType.TVOD_PURCHASE.value,
			"msgFeatureCurrStep" to currentStep,
			"msgFeatureNbrOfSteps" to totalSteps,
			"msgFeatureStepName" to RentStepNames.PLAYBACK_SELECT.value,
			"msgContext" to PinContext.TVOD_FLOW.value,
			"opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
			"currPageElemStdName" to standardizedName.value,
			"ctntStrmPlbkType" to PlaybackType.VOD.value)

		pageSection?.let {
			data["currPageSecName"] = it.value
		}

		pageSubSection?.let {
			data["currPageSubsecName"] = it.value
		}

		val tmsProgramId = unifiedEvent?.tmsProgramIds?.getOrNull(0) ?: unifiedEvent?.selectedStream?.streamProperties?.tmsProviderProgramID
		val providerAssetId = unifiedEvent?.providerAssetId ?: unifiedEvent?.selectedStream?.streamProperties?.providerAssetId

		tmsProgramId?.apply {
			data["ctntIdTmsProgramId"] = this
		}
		providerAssetId?.apply {
			data["ctntIdProviderAssetId"] = this
		}
		unifiedEvent?.tmsSeriesIdStr?.apply {
			data["ctntIdTmsSeriesId"] = this
		}

		track(ONE_APP_SELECT_ACTION_PRODUCT_PAGE_PLAY_BUTTON_CLICKED, data)
	}

	/**
	 * Reports a fatal playback error in any state but INIT, then clears the model to end the
	 * session. Repeats of one code within DUPLICATE_ERROR_MS are dropped. The dedupe fields are
	 * updated before the event is built, so they stay set even though clearData runs afterwards.
	 */
	override fun videoErrorTrack(spectrumError: SpectrumErrorCode, failedSegments: List<SegmentInfo>, droppedFramesCount: Int, drmCached: Boolean, videoDecoderSelected: String?) {
		if (playbackModel.playbackState == PlaybackState.INIT) {
			return
		}

		// If this error has happened twice within 1 second of each other, simply ignore. Sometimes
		// this error gets repeatedly emitted often within a second apart
		if (playbackModel.lastErrorCode != null &&
			playbackModel.lastErrorCode == spectrumError.fullErrorCode &&
			(System.currentTimeMillis() - playbackModel.lastErrorTimestamp) <= DUPLICATE_ERROR_MS) {
			return
		}

		playbackModel.lastErrorCode = spectrumError.fullErrorCode
		playbackModel.lastErrorTimestamp = System.currentTimeMillis()

		// Merged the same way as in playbackFailureBeforeRetryTrack. Error extras overwrite any
		// DRM key they share.
		var details = mapOf<String,Any?>(
			DRM_SYSTEM_ID to ControllerFactory.drmController.widevineDrmSystemId,
			DRM_DEFAULT_WIDEVINE_SECURITY_LEVEL to ControllerFactory.drmController.widevineDrmDefaultSecurityLevel,
			DRM_PLAYBACK_WIDEVINE_SECURITY_LEVEL to PresentationFactory.getPlayerPresentationData().widevineSecurity.name)

		spectrumError.errorExtras?.let {
			it.removeNullValues()?.let { extras ->
				details = details.plus(extras)
			}
		}

		val baseData = mutableMapOf<String,Any?>(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"opSuccess" to false,
			"plbkDroppedFrames" to droppedFramesCount,
			"plbkSegmentInfo" to failedSegments,
			"appErrorCode" to spectrumError.fullErrorCode,
			"appErrorType" to ErrorType.PLAYBACK.value,
			"appErrorExtras" to details,
			"appErrorMessage" to (spectrumError.playerError ?: spectrumError.name),
			"appClientErrorCode" to spectrumError.apiError,
			"drmCached" to drmCached,
			"videoDecoder" to videoDecoderSelected
		)
		// A broken-stream retry turns the failure into its broken-stream name for the stream type.
		val isRetry = addPlaybackRetryData(baseData)
		track(getPlaybackFailureEventCase(isRetry), baseData)
		playbackModel.clearData()
	}

	/**
	 * Pause is accepted only from PLAYBACK, so a second pause, or a pause while buffering, sends
	 * nothing.
	 */
	override fun videoPauseTrack(triggerBy: TriggerBy) {
		if (!playbackModel.isTuneStartEnabled || playbackModel.playbackState != PlaybackState.PLAYBACK) {
			return
		}

		playbackModel.playbackState = PlaybackState.PAUSE
		val eventCase = getPlaybackPauseEventCase()
		val map = mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to triggerBy.value)
		track(eventCase, map)
	}

	/**
	 * Only a paused session can resume, and it returns to PLAYBACK.
	 */
	override fun videoResumeTrack(triggerBy: TriggerBy) {
		if (!playbackModel.isTuneStartEnabled || playbackModel.playbackState != PlaybackState.PAUSE) {
			return
		}

		playbackModel.playbackState = PlaybackState.PLAYBACK
		val eventCase = getPlaybackUnpauseEventCase()
		val map = mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to triggerBy.value)
		track(eventCase, map)
	}

	/**
	 * Reports the first frame of a session once. States declared after TUNE return early, and this
	 * call sets PLAYBACK. The bitrate stored here is the baseline for bitrateChangeTrack.
	 */
	override fun videoStartTrack(
		bitrate: Double,
		positionMs: Int,
		actualRuntime: Long,
		isPlayingDai: Boolean,
		hdcpSupported: Boolean,
		drmCached: Boolean,
		widevineSecurityLevel: String,
		thumbnailsEnabled: Boolean,
		thumbnailsAvailable: List<String>,
		audioCodec: String?,
		selectedVideoDecoder: String?
	) {
		if (!playbackModel.isTuneStartEnabled || playbackModel.playbackState.ordinal > PlaybackState.TUNE.ordinal) {
			return
		}

		playbackModel.bitrate = bitrate
		playbackModel.playbackState = PlaybackState.PLAYBACK
		playbackModel.actualRuntime = actualRuntime

		var currentVideoPosition = positionMs

		when (playbackModel.streamPlaybackType) {
			PlaybackType.LINEAR -> {
				// For linear, the position is the whole seconds since streamStartTimestamp when
				// that is set, or else positionMs converted to seconds. Example: 65_400 ms since
				// start gives 65, and positionMs 12_345 gives 12. This value is not sent, since
				// position fields are added only for non-linear streams.
				currentVideoPosition = (if (playbackModel.streamStartTimestamp > 0) {
					TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - playbackModel.streamStartTimestamp)
				} else {
					TimeUnit.MILLISECONDS.toSeconds(currentVideoPosition.toLong())
				}).toInt()
			}
			else -> {
			}
		}

		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.APPLICATION.value,
			"daiEnabled" to isPlayingDai,
			"plbkBtRtCurrBtRtBps" to bitrate.toInt(),
			"drmCached" to drmCached,
			"videoPlyrSetProfileDrmSecurityLevel" to widevineSecurityLevel,
			"playbackCapping" to getCappingType(hdcpSupported),
			"thumbnailsEnabled" to thumbnailsEnabled,
			"thumbnailsAvailable" to thumbnailsAvailable,
			"videoCodec" to PresentationFactory.getPlayerPresentationData().streamVideoCodec,
			"audioCodec" to audioCodec,
			"videoDecoder" to selectedVideoDecoder)
		// Non-linear streams report positionMs unchanged as both current and entry position,
		// together with the actual runtime.
		if (playbackModel.streamPlaybackType != PlaybackType.LINEAR) {
			data["currVideoPos"] = currentVideoPosition
			data["entryVideoPos"] = currentVideoPosition
			data["ctntDetailsActualRuntime"] = actualRuntime.toInt()
		}
		// Retry fields go into the start event, and a broken-stream retry switches to the
		// START_AFTER_RETRY name.
		val isRetryStream = addPlaybackRetryData(data)
		track(getPlaybackStartEventCase(isRetryStream), data)
	}

	/**
	 * Stops a session that has reached PLAYBACK or a later state. A channel change during a VOD
	 * session is not reported and leaves the model intact. Otherwise the stop is sent and the
	 * model is cleared.
	 */
	override fun videoStopTrack(reason: StoppedBy) {
		if (!playbackModel.isTuneStartEnabled || playbackModel.playbackState.ordinal < PlaybackState.PLAYBACK.ordinal) {
			return
		}
		if (reason == StoppedBy.CHANNEL_CHANGE && playbackModel.streamPlaybackType == PlaybackType.VOD) {
			return
		}
		val eventCase = getPlaybackStopEventCase()
		val map = mapOf(
			"msgCategory" to Category.PLAYBACK.value,
			"msgTriggeredBy" to TriggerBy.USER.value)
		track(eventCase, map)
		playbackModel.clearData()
	}

	/**
	 * Reads program, asset and series ids directly from the event without writing them to the
	 * model. A negative position is left out.
	 */
	override fun vodPlayClickedTrack(
		pageSection: Section?,
		pageSubSection: Section?,
		standardizedName: StandardizedName,
		unifiedEvent: UnifiedEvent?,
		position: Int
	) {
		if (!playbackModel.isTuneStartEnabled) {
			return
		}

		val data = mutableMapOf<String, Any?>(
			"msgCategory" to Category.NAVIGATION.value,
			"msgTriggeredBy" to TriggerBy.USER.value,
			"opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
			"currPageElemStdName" to standardizedName.value,
			"ctntStrmPlbkType" to PlaybackType.VOD.value)

		if (position >= 0) {
			data["currPageElemIndex"] = position
		}

		pageSection?.let {
			data["currPageSecName"] = it.value
		}

		pageSubSection?.let {
			data["currPageSubsecName"] = it.value
		}

		val tmsProgramId = unifiedEvent?.tmsProgramIds?.getOrNull(0) ?: unifiedEvent?.selectedStream?.streamProperties?.tmsProviderProgramID
		val providerAssetId = unifiedEvent?.providerAssetId ?: unifiedEvent?.selectedStream?.streamProperties?.providerAssetId

		tmsProgramId?.apply {
			data["ctntIdTmsProgramId"] = this
		}
		providerAssetId?.apply {
			data["ctntIdProviderAssetId"] = this
		}
		unifiedEvent?.tmsSeriesIdStr?.apply {
			data["ctntIdTmsSeriesId"] = this
		}

		track(ONE_APP_SELECT_ACTION_PRODUCT_PAGE_PLAY_BUTTON_CLICKED, data)
	}

	/**
	 * Sends every index and count as given, including negatives, unlike linearPlayClickedTrack,
	 * which leaves out negative values. It sets no category or trigger fields.
	 */
	override fun watchNowClickedTrack(
		tmsGuideId: String?,
		pageSubSection: Section?,
		elementType: String?,
		uiName: String,
		standardizedName: StandardizedName,
		position: Int,
		numberOfElements: Int,
		swimlaneIndex: Int
	) {
		// user triggered, do not check for tune-start enablement
		val data = mutableMapOf<String, Any?>(
			"opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
			"currPageElemStdName" to standardizedName.value,
			"currPageElemIndex" to position,
			"currPageElemItemCnt" to numberOfElements,
			"currPageSubsecIndex" to swimlaneIndex)

		tmsGuideId?.apply {
			data["ctntIdTmsGuideId"] = this
		}
		pageSubSection?.apply {
			data["currPageSubsecName"] = this.value
		}
		elementType?.apply {
			data["currPageElemType"] = this
		}
		data["currPageElemUiName"] = uiName

		track(ONE_APP_SELECT_ACTION_PLAY_BUTTON_CLICKED_SWIMLANE_WATCH_NOW, data)
	}

	/**
	 * The *PlaybackFailureType and *PlaybackSuccessType helpers map the isRetry result of
	 * addPlaybackRetryData to the broken-stream or after-retry name, or else to the plain name.
	 */
	private fun dvrPlaybackFailureType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_CDVR
		} else {
			ONE_APP_PLAYBACK_FAILURE_DVR
		}
	}

	private fun dvrPlaybackSuccessType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_START_AFTER_RETRY_DVR
		} else {
			ONE_APP_PLAYBACK_START_DVR
		}
	}

	private fun linearPlaybackFailureType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_LINEAR
		} else {
			ONE_APP_PLAYBACK_FAILURE_LINEAR
		}
	}

	private fun linearPlaybackSuccessType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_START_AFTER_RETRY_LINEAR
		} else {
			ONE_APP_PLAYBACK_START_LINEAR
		}
	}

	private fun vodPlaybackFailureType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_FAILURE_BROKEN_STREAM_RETRY_VOD
		} else {
			ONE_APP_PLAYBACK_FAILURE_VOD
		}
	}

	private fun vodPlaybackSuccessType(isRetry: Boolean): String {
		return if (isRetry) {
			ONE_APP_PLAYBACK_START_AFTER_RETRY_VOD
		} else {
			ONE_APP_PLAYBACK_START_VOD
		}
	}

}
