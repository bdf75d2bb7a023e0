/*
 * Builds the query parameters and request headers for service calls from live app state, and
 * loads, caches and refreshes the api config model. processParameters matches each parameter value
 * against the placeholder tokens and swaps in values read from the presentation data and
 * controllers; it drops anything left unresolved, then appends the extra parameters. The config
 * model is taken from memory first. Failing that it comes from a cached JSON file in the app's
 * files dir or a bundled classpath resource, and a refresh asks the remote service with the newest
 * known timestamp and caches a new body. processConfigUrl picks one file name from the
 * dev-settings host, and the cache, save, timestamp and bundled-resource paths all use that name.
 * Every load path reports its outcome by setting apiConfigData.apiConfigState and pushing the same
 * state to apiConfigSubject.
 */
package com.velbelix.api.controllers.impl

import android.content.Context
import com.velbelix.api.controllers.ApiConfigController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.ApiConfigPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumCompletableObserver
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onSuccess
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.apiConfig.ApiConfig
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.services.apiconfig.API_CONFIG_RESPONSE_CODE
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.DevSettingsPersistenceController
import com.velbelix.persistence.entities.capabilities.CapabilityType
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlin.random.Random
import kotlin.random.nextULong

/**
 * Keeps no fields of its own; every value is read through PresentationFactory or ControllerFactory
 * getters at the moment it is needed, so results reflect the state at call time.
 */
class ApiConfigControllerImpl : ApiConfigController {

    companion object {
        const val LOG_TAG = "ApiConfigControllerImpl"
        /**
         * processConfigUrl compares these with the stored dev-settings host by exact string
         * equality, so any other spelling falls through to the prod file name.
         */
        const val HOSTNAME_ENGNEW = "https://engnew.example"
        const val HOSTNAME_ENGPROD = "https://engprod.example"
        /**
         * Each name serves both as the cache file name under filesDir and as the classpath
         * resource name for the bundled copy.
         */
        private const val RESPONSE_FILENAME_PROD = "api_config.json"
        private const val RESPONSE_FILENAME_ENGPROD = "api_config_engprod.json"
        private const val RESPONSE_FILENAME_ENGNEW = "api_config_engnew.json"

        /**
         * A parameter value is only replaced when it equals one of these tokens exactly; a value
         * with text around a token is passed through unchanged.
         */
        private const val LAT = "{{lat}}"
        private const val DIVISION = "{{division}}"
        private const val OTT = "{{OTT}}"
        private const val DVR = "{{dvr}}"
        private const val SPP = "{{spp}}"
        private const val BEHIND_OWN_MODEM = "{{behindOwnModem}}"
        private const val SUPPORT_4K = "{{support4k}}"
        private const val GEO_ZIP = "{{geoZip}}"
        private const val STATE_ABBR = "{{stateAbbr}}"
        private const val SERVICE_ZIP = "{{serviceZip}}"
        private const val IN_MARKET = "{{inMarket}}"
        private const val VPRN = "{{vprn}}"
        private const val PVRN = "{{pvrn}}"
        private const val DEVICE_LOCATION = "{{deviceLocation}}"
        private const val AEGIS = "{{aegis}}"
        private const val WATCH_LIVE = "{{watchLive}}"
        private const val HIDE_LINEAR = "{{hideLinear}}"
        private const val WATCH_ON_DEMAND = "{{watchOnDemand}}"
        private const val HIDE_ON_DEMAND = "{{hideOnDemand}}"
        private const val LINEUP = "{{lineupId}}"
        private const val FLICKABLE = "{{flickable}}"
        private const val RDVR_VERSION = "{{rdvrVersion}}"
        private const val VOD_ID = "{{vodId}}"
        private const val TUNE_TO_CHANNEL = "{{tuneToChannel}}"
        private const val AIRTIME_UTC_SEC = "{{airtimeUtcSec}}"
        private const val EPISODE_TMS_ID = "{{episodeTmsId}}"
        private const val CACHE_PERIOD = "{{cachePeriod}}"
        private const val APP = "{{app}}"
        private const val SEARCH_STRING = "{{searchString}}"
        private const val DISPLAY_OUT_OF_HOME_ONLY = "{{displayOutOfHomeOnly}}"
        private const val TVOD_WATCH = "{{tvodWatch}}"
        private const val TVOD_RENT = "{{tvodRent}}"
        private const val TMS_GUIDE_SERVICE_ID = "{{tmsGuideServiceId}}"
        private const val CDVR_ENABLED = "{{cdvrEnabled}}"
        private const val PROFILE = "{{profile}}"
        private const val PARENTAL_CONTROLS_PIN = "{{parentalControlPIN}}"
        private const val PARENTAL_CONTROLS_ENABLED = "{{parentalControlsEnabled}}"
        private const val MAC_ADDRESS = "{{macAddress}}"
    }

    /**
     * processHeaders only overwrites these keys when they are already in the map and never adds
     * them.
     */
    object HeaderKeys {
        const val CLIENT_VERSION = "x-client-version"
        const val CLIENT_ID = "x-client-id"
        const val CLIENT_OS_VERSION = "x-client-os-version"
        const val CLIENT_QUANTUM_VISIT_ID = "x-client-quantum-visit-id"
        const val CLIENT_DEVICE_ID = "x-client-device-id"
    }

    /**
     * Passes true so a cached file is preferred over the bundled resource; if a model is already
     * in memory, COMPLETE is simply reported again.
     */
    override fun loadInitialApiConfiguration(context: Context) {
        loadStoredApiConfiguration(context, true)
    }

    /**
     * A null map is ignored. Each listed key already in the map is overwritten, and a missing app
     * value becomes "Unavailable". For example, {"x-client-version": "", "Accept": "json"} gets
     * the app's versionNumber for the version key, while Accept is left as it is. CLIENT_ID takes
     * authClientType directly with no fallback.
     */
    override fun processHeaders(headers: MutableMap<String, String>?) {
        headers?.let {
            if (it[HeaderKeys.CLIENT_VERSION] != null) {
                val result = PresentationFactory.getApplicationPresentationData().versionNumber
                it[HeaderKeys.CLIENT_VERSION] = result ?: "Unavailable"
            }
            if (it[HeaderKeys.CLIENT_ID] != null) {
                it[HeaderKeys.CLIENT_ID] = ControllerFactory.tdcsParamsController.authClientType
            }
            if (it[HeaderKeys.CLIENT_OS_VERSION] != null) {
                val result = PresentationFactory.getApplicationPresentationData().buildOS
                it[HeaderKeys.CLIENT_OS_VERSION] = result ?: "Unavailable"
            }
            if (it[HeaderKeys.CLIENT_QUANTUM_VISIT_ID] != null) {
                val result = PresentationFactory.getApplicationPresentationData().analyticsVisitId
                it[HeaderKeys.CLIENT_QUANTUM_VISIT_ID] = result ?: "Unavailable"
            }
            if (it[HeaderKeys.CLIENT_DEVICE_ID] != null) {
                val result = PresentationFactory.getApplicationPresentationData().deviceId
                it[HeaderKeys.CLIENT_DEVICE_ID] = result ?: "Unavailable"
            }
        }
    }

    /**
     * With no event or application, the AIRTIME_UTC_SEC, EPISODE_TMS_ID, TMS_GUIDE_SERVICE_ID and
     * APP tokens resolve to null, so those keys are left out of the result.
     */
    override fun processParameters(params: Map<String, String>?, additionalParams: Map<String, String>?): Map<String, String> {
        return processParameters(params, additionalParams, null, null)
    }

    /**
     * The LinkedHashMap keeps insertion order: resolved params in their source order, followed by
     * additionalParams.
     */
    override fun processParameters(params: Map<String, String>?, additionalParams: Map<String, String>?, event: UnifiedEvent?, application: String?): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            // matches() needs the whole value to fit, so this catches any value that starts with
            // "{{" and ends with "}}". For example, "{{unknown}}" falls to else, stays as is,
            // matches, and is dropped, while "a{{b}}" is kept.
            val extractRegex = Regex("\\{\\{.*\\}\\}")
            params?.forEach { key, inValue ->
                val outValue = when (inValue) {
                    LINEUP -> lineupIdValue
                    VOD_ID -> vodIdValue
                    DIVISION -> divisionValue
                    RDVR_VERSION -> rdvrVersionValue
                    FLICKABLE -> flickableValue
                    DVR -> dvrValue
                    LAT -> latValue
                    OTT -> ott
                    BEHIND_OWN_MODEM -> behindOwnModem
                    GEO_ZIP -> geoZip
                    STATE_ABBR -> stateAbbr
                    SERVICE_ZIP -> serviceZip
                    IN_MARKET -> inMarket
                    VPRN -> vprn
                    PVRN -> pvrn
                    DEVICE_LOCATION -> deviceLocation
                    AEGIS -> aegis
                    WATCH_LIVE -> watchLiveValue
                    HIDE_LINEAR -> hideLinearValue
                    WATCH_ON_DEMAND -> watchOnDemandValue
                    HIDE_ON_DEMAND -> hideOnDemandValue
                    SUPPORT_4K -> support4kValue
                    SEARCH_STRING -> searchValue
                    TUNE_TO_CHANNEL -> tuneToChannelValue
                    SPP -> sppValue
                    AIRTIME_UTC_SEC -> getAirtimeUtcSec(event)
                    EPISODE_TMS_ID -> getEpisodeTmsId(event)
                    // Always null, so a parameter carrying this token is never sent.
                    CACHE_PERIOD -> null
                    APP -> application
                    DISPLAY_OUT_OF_HOME_ONLY -> displayOutOfHomeOnly
                    TVOD_WATCH -> tvodWatchValue
                    TVOD_RENT -> tvodRentValue
                    TMS_GUIDE_SERVICE_ID -> getTmsGuideServiceId(event)
                    CDVR_ENABLED -> cdvrEnabledValue
                    // If androidProfileVersion is null, the token itself comes back and the regex
                    // check then removes the key.
                    PROFILE -> nnsProfileValue ?: inValue
                    PARENTAL_CONTROLS_PIN -> parentalControlsPin
                    PARENTAL_CONTROLS_ENABLED -> parentalControlsEnabled
                    MAC_ADDRESS -> macAddress
                    else -> inValue
                }
                // Keys are skipped when their value is null or is still a placeholder; empty
                // strings such as a missing geoZip ("") are still sent.
                if (outValue != null && !outValue.matches(extractRegex)) {
                    put(key, outValue)
                }
            }
            // These are put after the resolved values and skip the regex check, so a duplicate key
            // here replaces the resolved value.
            additionalParams?.forEach { key, value ->
                put(key, value)
            }
        }
    }

    /**
     * All three file names are deleted whatever host is set now. An exception on one file is
     * logged and the loop goes on to the next; the result of delete() is not checked.
     */
    override fun purgeCache(context: Context) {
        listOf(RESPONSE_FILENAME_PROD, RESPONSE_FILENAME_ENGPROD, RESPONSE_FILENAME_ENGNEW).forEach {
            try {
                val file = File(context.filesDir, it)
                if (file.exists()) {
                    SystemLog.logger.e(LOG_TAG, "deleting api config json file: $it")
                    file.delete()
                }
            } catch (e: Exception) {
                SystemLog.logger.e(LOG_TAG, "Error deleting cached api config json.", e)
            }
        }
    }

    /**
     * The REFRESH_IN_PROGRESS guard makes a second call return while a refresh is pending. Either
     * branch later moves the state to COMPLETE or ERROR.
     */
    override fun refreshApiConfiguration(context: Context) {
        apiConfigData.apiConfigState.let {
            if (it == PresentationDataState.REFRESH_IN_PROGRESS) {
                return
            }
        }

        // The state is set before either branch starts work, so calls made during the remote fetch
        // see it and return.
        apiConfigData.apiConfigState = PresentationDataState.REFRESH_IN_PROGRESS

        // Without a settings apiConfig value, which is the argument fetchApiConfig needs, only the
        // stored path runs, with loadSavedFirst false so the cached file is skipped.
        if (configSettingsData.settings?.apiConfig == null) {
            loadStoredApiConfiguration(context, false)
        } else {
            // If there is no apiConfig, there is no reason to try to retrieve
            // a remote api config.
            retrieveRemoteApiConfig(context)
        }
    }

    /**
     * Each key is wrapped in double braces and every occurrence is replaced. For example,
     * "/l/{{id}}/x" with {"id": "42"} becomes "/l/42/x". Keys are applied in map iteration order.
     */
    override fun replacePlaceholders(path: String, values: Map<String, String>): String {
        var result = path
        values.forEach {
            result = result.replace("{{${it.key}}}", it.value)
        }
        return result
    }

    // Picks the api config file that matches the host set in the dev settings
    private fun processConfigUrl(): String {
        // Throws a plain Exception when no DevSettingsPersistenceController is registered.
        val devSettings = Persistence.context?.getController(DevSettingsPersistenceController::class.java)
                ?: throw Exception("Controller ${DevSettingsPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
        // Any stored host other than the two eng hostnames, or no stored host at all, falls
        // through to the prod file name.
        if (devSettings.existsPiRoot()) {
            val piRoot = devSettings.loadPiRoot()
            when (piRoot) {
                HOSTNAME_ENGNEW -> {
                    SystemLog.logger.i(LOG_TAG, "apiConfigFile - dev pref exists and host is engNew")
                    return RESPONSE_FILENAME_ENGNEW
                }
                HOSTNAME_ENGPROD -> {
                    SystemLog.logger.i(LOG_TAG, "apiConfigFile - dev pref exists and host is engProd")
                    return RESPONSE_FILENAME_ENGPROD
                }
                else -> {
                    SystemLog.logger.i(LOG_TAG, "apiConfigFile - dev pref exists and host $piRoot is unhandled")
                }
            }
        } else {
            SystemLog.logger.i(LOG_TAG, "apiConfigFile - no dev pref exists")
        }
        return RESPONSE_FILENAME_PROD
    }

    /**
     * schedStartTimeSec is used unless it is 0 and a defaultStream exists. In that case the
     * stream's millisecond start time is converted to whole seconds, so 1,700,000,000,999 ms
     * becomes "1700000000", and a null startTime gives "0". A null event yields null.
     */
    private fun getAirtimeUtcSec(event: UnifiedEvent?): String? {
        return event?.let {
            val time = if (it.details.schedStartTimeSec == 0L && it.defaultStream != null) {
                TimeUnit.SECONDS.convert(it.defaultStream?.streamProperties?.startTime ?: 0L, TimeUnit.MILLISECONDS)
            } else {
                it.details.schedStartTimeSec
            }
            time.toString()
        }
    }

    /**
     * Gives the first TMS program id, or null when there is no event or the list is empty.
     */
    private fun getEpisodeTmsId(event: UnifiedEvent?): String? {
        return event?.tmsProgramIds?.firstOrNull()
    }

    /**
     * A single tmsGuideServiceId wins; otherwise the first list entry is converted to a string.
     */
    private fun getTmsGuideServiceId(event: UnifiedEvent?): String? {
        if (event?.tmsGuideServiceId != null) {
            return event.tmsGuideServiceId
        } else if (event?.tmsGuideServiceIds?.firstOrNull() != null) {
            return event.tmsGuideServiceIds?.firstOrNull().toString()
        }
        return null
    }

    /**
     * Takes the later of the cache file time and the build time, both in seconds. The server
     * receives this value and can answer that no change is required.
     */
    private fun getLatestApiConfigTimeStamp(context: Context): Long {
        val internalTimeStamp = internalApiConfigFileTimeStamp(context)
        val buildTimeStamp = buildTimeStamp
        return if (internalTimeStamp > buildTimeStamp) internalTimeStamp else buildTimeStamp
    }

    /**
     * Overwrites the file (append false) under the current host's name. Failures are only logged;
     * the caller has already published COMPLETE.
     */
    private fun saveInternalApiConfig(context: Context, apiConfig: ApiConfig?) {
        try {
            FileOutputStream(File(context.filesDir, processConfigUrl()), false).use { localOutputStream ->
                localOutputStream.write(GsonUtil.getGson().toJson(apiConfig).toByteArray())
            }
        } catch (e: Exception) {
            SystemLog.logger.e(LOG_TAG, "Error saving Api Config", e)
        }
    }

    private fun internalApiConfigFileTimeStamp(context: Context): Long {
        // File.lastModified gives 0 when the file does not exist, so a missing cache loses to the
        // build timestamp.
        return TimeUnit.SECONDS.convert(File(context.filesDir, processConfigUrl()).lastModified(), TimeUnit.MILLISECONDS)
    }

    // 1. Try to load a saved version of the ApiConfigModel
    // 2. If not available, use the built-in version of ApiConfigModel
    private fun loadStoredApiConfiguration(context: Context, loadSavedFirst: Boolean) {
        // A model already in memory short-circuits synchronously and re-publishes COMPLETE without
        // reading any file.
        apiConfigData.apiConfig?.let {
            apiConfigData.apiConfigState = PresentationDataState.COMPLETE
            apiConfigData.apiConfigSubject.onNext(PresentationDataState.COMPLETE)
            return
        }

        // No scheduler is applied, so this create block runs on the calling thread when subscribe
        // is called.
        Completable.create { emitter ->
            var apiConfig: ApiConfig? = null
            // Try to retrieve cached Api Config Model
            if (loadSavedFirst) {
                apiConfig = retrieveCachedApiConfiguration(context)
            }

            // If unavailable, try to retrieve built-in Api Config Model
            if (apiConfig == null) {
                apiConfig = retrieveBuiltInApiConfiguration()
            }

            // Complete if we have an Api Config model
            val gotApiConfigModel = apiConfig != null
            if (gotApiConfigModel) {
                // The model is stored before onComplete, so observers told COMPLETE can already
                // read it.
                apiConfigData.apiConfig = apiConfig
                emitter.onComplete()
            } else {
                // Reached only when neither the cache nor the bundled resource produced a model.
                emitter.onError(Throwable("Error retrieving stored api config"))
            }
        }
                .subscribe(object : SpectrumCompletableObserver() {
                    override fun onCompletion() {
                        apiConfigData.apiConfigState = PresentationDataState.COMPLETE
                        apiConfigData.apiConfigSubject.onNext(PresentationDataState.COMPLETE)
                    }

                    override fun onFailure(throwable: SpectrumException) {
                        // The error is logged and ERROR is published; any model in memory stays
                        // unchanged.
                        SystemLog.logger.e(LOG_TAG, throwable)
                        apiConfigData.apiConfigState = PresentationDataState.ERROR
                        apiConfigData.apiConfigSubject.onNext(PresentationDataState.ERROR)
                    }
                })
    }

    internal fun retrieveBuiltInApiConfiguration(): ApiConfig? {
        return try {
            // The leading "/" resolves the name from the classpath root, and a missing resource
            // gives null.
            val inputStream = ApiConfigControllerImpl::class.java.getResource("/${processConfigUrl()}")?.openStream()
            inputStream?.toApiConfig()
        } catch (e: IOException) {
            SystemLog.logger.e(LOG_TAG, "Error reading built-in api config json.", e)
            null
        }
    }

    /**
     * Returns null for a missing file or any read or parse exception, so the caller falls back to
     * the bundled resource.
     */
    private fun retrieveCachedApiConfiguration(context: Context): ApiConfig? {
        return try {
            val file = File(context.filesDir, processConfigUrl())
            if (file.exists()) {
                val inputStream = FileInputStream(file)
                inputStream.toApiConfig()
            } else {
                null
            }
        } catch (e: Exception) {
            SystemLog.logger.e(LOG_TAG, "Error reading cached api config json.", e)
            null
        }
    }

    private fun retrieveRemoteApiConfig(context: Context) {
        val service = ServiceController.newApiConfigService()
        // Uses !! on settings.apiConfig; refreshApiConfiguration only calls this when it is
        // non-null. The fetch runs on the io scheduler and the results are handled on computation.
        service.fetchApiConfig(configSettingsData.settings?.apiConfig!!, getLatestApiConfigTimeStamp(context).toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess {
                    val code = it.response()?.code()

                    when (code) {
                        // Nothing is stored for this code; the current in-memory model stays and
                        // the state becomes COMPLETE.
                        API_CONFIG_RESPONSE_CODE.NO_CHANGE_REQUIRED.code -> {
                            apiConfigData.apiConfigState = PresentationDataState.COMPLETE
                            apiConfigData.apiConfigSubject.onNext(PresentationDataState.COMPLETE)
                            SystemLog.logger.i(LOG_TAG, "Api Config requires no change")
                        }
                        API_CONFIG_RESPONSE_CODE.SUCCESS.code -> {
                            SystemLog.logger.i(LOG_TAG, "Api Config received successfully")
                            // The new body replaces the model before COMPLETE is published, and it
                            // is written to the cache file afterwards.
                            apiConfigData.apiConfig = it.response()?.body()
                            apiConfigData.apiConfigState = PresentationDataState.COMPLETE
                            apiConfigData.apiConfigSubject.onNext(PresentationDataState.COMPLETE)
                            saveInternalApiConfig(context, it.response()?.body())
                        }
                        else -> {
                            // For any other code, the in-memory model is left as it is and only
                            // the state becomes ERROR.
                            apiConfigData.apiConfigState = PresentationDataState.ERROR
                            apiConfigData.apiConfigSubject.onNext(PresentationDataState.ERROR)
                            SystemLog.logger.i(LOG_TAG, "Api Config results are unknown using local backup")
                        }
                    }
                }
                .onFailure {
                    // A transport or other failure leaves the model untouched and publishes ERROR.
                    apiConfigData.apiConfigState = PresentationDataState.ERROR
                    apiConfigData.apiConfigSubject.onNext(PresentationDataState.ERROR)
                    SystemLog.logger.e(LOG_TAG, "Exception thrown while fetching remote Api Config")
                }
                .invoke()
    }

    private fun InputStream.toApiConfig(): ApiConfig {
        // use() closes the reader and with it the wrapped stream, on success or failure.
        return InputStreamReader(this).use {
            GsonUtil.getGson().fromJson(it, ApiConfig::class.java)
        }
    }

    /**
     * Evaluated on every access, so it always returns whatever PresentationFactory currently
     * provides.
     */
    private val apiConfigData: ApiConfigPresentationData
        get() = PresentationFactory.getApiConfigPresentationData()

    private val configSettingsData
        get() = PresentationFactory.getConfigSettingsPresentationData()

    private val nnsProfileValue: String?
        get() = PresentationFactory.getConfigSettingsPresentationData().settings.androidProfileVersion

    private val watchLiveValue: String
        get() = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.WatchLive).toString()

    private val watchOnDemandValue: String
        get() = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.WatchOnDemand).toString()

    private val cdvrEnabledValue: String
        get() = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr).toString()

    private val hideLinearValue: String
        get() = ControllerFactory.capabilitiesController.isCapabilityHidden(CapabilityType.WatchLive).toString()

    private val hideOnDemandValue: String
        get() = ControllerFactory.capabilitiesController.isCapabilityHidden(CapabilityType.WatchOnDemand).toString()

    private val tvodWatchValue: String
        get() = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Tvod).toString()

    private val tvodRentValue: String
        get() {
            val isTvodAuthed = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Tvod)
            // Renting is reported only when tvod is authorized and playback-only is off
            return (isTvodAuthed && !PresentationFactory.getConfigSettingsPresentationData().settings.isTvodPlaybackOnlyEnabled).toString()
        }

    /**
     * A non-null tuneLinear on the default STB takes precedence; the TuneToChannel capability is
     * consulted only when it is null.
     */
    private val tuneToChannelValue: String
        get() {
            val lookInStbForTuneValue = PresentationFactory.getStbPresentationData().defaultStb.tuneLinear
            return (lookInStbForTuneValue ?: ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.TuneToChannel)).toString()
        }

    /**
     * STB info wins over lineup info. An STB with a null masDivision gives "Online" without
     * looking at the lineup, and a null lineup market gives null, so the key is dropped.
     */
    private val divisionValue: String?
        get() {
            val stbInfo = PresentationFactory.getStbPresentationData().stbInfo
            val lineupInfo = PresentationFactory.getLineupPresentationData().lineupInfo
            return when {
                stbInfo != null -> stbInfo.masDivision ?: "Online"
                lineupInfo != null -> lineupInfo.market
                else -> "Online"
            }
        }

    private val parentalControlsPin: String
        get() = ControllerFactory.parentalControlsController.parentalControlsPin ?: ""

    private val parentalControlsEnabled: String
        get() = ControllerFactory.parentalControlsController.isParentalLockEnabled.toString()

    private val flickableValue: String
        get() = PresentationFactory.getStbPresentationData().defaultStb.isFlickable.toString()

    private val rdvrVersionValue: String
        get() = PresentationFactory.getStbPresentationData().defaultStb.rdvrVersion.toString()

    private val dvrValue: String
        get() = PresentationFactory.getStbPresentationData().defaultStb.isDvr.toString()

    private val macAddress: String
        get() = PresentationFactory.getStbPresentationData().defaultStb.macAddressNormalized

    private val vodIdValue: String?
        get() = PresentationFactory.getStbPresentationData().stbInfo?.vodId

    // True, this app is running behind it's own cable modem
    private val behindOwnModem: String
        get() = ControllerFactory.networkLocationController.isInHome.toString()

    // True, the device location is within provider's market
    private val inMarket: String
        get() = ControllerFactory.networkLocationController.isInMarket.toString()

    // Device location
    private val deviceLocation: String
        get() = ControllerFactory.networkLocationController.deviceLocationParameter

    // Subscriber lineup
    private val lineupIdValue: String?
        get() = PresentationFactory.getLineupPresentationData().lineupInfo?.lineupId

    /**
     * This and the other fixed getters below return constants regardless of any state.
     */
    private val latValue: String
        get() {
            return "1"
        }

    /**
     * The application build time is stored in milliseconds and is converted to seconds to compare
     * with the cache file time.
     */
    private val buildTimeStamp: Long
        get() {
            val timeIntMillis = PresentationFactory.getApplicationPresentationData().buildTimeStamp
            return TimeUnit.SECONDS.convert(timeIntMillis, TimeUnit.MILLISECONDS)
        }

    private val displayOutOfHomeOnly: String
        get() {
            return "false"
        }

    private val sppValue: String
        get() {
            return "false"
        }

    private val support4kValue: String
        get() {
            return "false"
        }

    private val ott: String
        get() {
            return ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.OverTheTop).toString()
        }

    /**
     * This and the two location getters below turn a missing value into "", so the key is still
     * sent.
     */
    private val geoZip: String
        get() {
            return PresentationFactory.getNetworkStatusPresentationData().currentLocation.geoZip ?: ""
        }

    private val stateAbbr: String
        get() {
            return PresentationFactory.getNetworkStatusPresentationData().currentLocation.stateAbbr ?: ""
        }

    private val serviceZip: String
        get() {
            return PresentationFactory.getNetworkStatusPresentationData().currentLocation.serviceZip ?: ""
        }

    private val aegis: String
        get() {
            return PresentationFactory.getAegisPresentationData().aegisToken ?: ""
        }

    /**
     * A new random unsigned 64-bit value is produced on every access, written in decimal from 0 to
     * 18446744073709551615, so it differs on each request.
     */
    private val vprn: String
        get() {
            return Random.nextULong().toString()
        }

    /**
     * Stays the same for the same analyticsVisitId, since it is the absolute value of that id's
     * hashCode; a hash of -5 gives "5", and a null id gives "0".
     */
    private val pvrn: String
        get() {
            val pvrn = (PresentationFactory.getApplicationPresentationData().analyticsVisitId?.hashCode() ?: 0).absoluteValue
            return pvrn.toString()
        }

    /**
     * Resolved on each call from the search presentation data.
     */
    private val searchValue: String
        get() {
            return PresentationFactory.getSearchPresentationData().getRecentSearchQuery()
        }
}
