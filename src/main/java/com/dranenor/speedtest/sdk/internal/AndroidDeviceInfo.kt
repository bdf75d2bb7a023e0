/*
 * Collects device and network data for a speed test and delivers it to SDK handlers.
 * requestDeviceInfo dispatches by collection state. START creates a report builder and starts a
 * report on a single-thread scheduler, and END ends it. The finished report arrives later through
 * onReportAdded, which reshapes its JSON into a DeviceQueryResult for the stored
 * DeviceInfoHandler. Download and upload start/end states drive two connection trackers whose
 * snapshots become a mid-test JSON buffer, while fused and legacy location fixes and debounced
 * connectivity changes go to registered DeviceStateChangeHandlers. currentReportBuilder,
 * deviceInfoHandler and isCancelled are shared across threads under deviceInfoHandlerAccessLock;
 * clear() cancels report work until reset() is called.
 */
package com.dranenor.speedtest.sdk.internal

import app.core.AppVersionManager
import app.core.ConnectionState
import app.core.CurrentLocationManager
import app.core.LocationSourceType
import app.core.ObservableInitializer
import app.core.Observers
import app.core.OptionalValue
import app.core.PermissionChecker
import app.core.PermissionSource
import app.core.ReportCallback
import app.core.ToggleState
import app.core.TransportType
import app.core.disposeIfActive

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build

import androidx.annotation.VisibleForTesting

import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.model.ConnectionType
import com.dranenor.speedtest.sdk.result.AppData
import com.dranenor.speedtest.sdk.result.CoordinateSource
import com.dranenor.speedtest.sdk.result.DeviceQueryResult
import com.dranenor.speedtest.sdk.result.Location
import com.dranenor.speedtest.sdk.result.LocationStatus
import com.dranenor.speedtest.sdk.result.SDKInfo
import com.dranenor.speedtestengine.reporting.JsonReportBuilder
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.ReportBuilder
import com.dranenor.speedtestengine.reporting.ReportDenyList
import com.dranenor.speedtestengine.reporting.ReportFactory
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource
import com.dranenor.speedtestengine.reporting.models.CellInfoJsonSerializer

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull

import org.json.JSONArray
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

/**
 * Handles test data device info collection. Provides and updates app data and GPS coordinates via
 * device handlers.
 */
class AndroidDeviceInfo(
    private val context: Context,
    private val reportBuilderFactory: ReportFactory,
    private val fusedLocationProvider: LocationSource,
    private val currentLocationManager: CurrentLocationManager,
    private val locationMonitor: LocationProvider,
    private val permissionsChecker: PermissionSource,
    private val appVersionManager: AppVersionManager,
    private val sdkVersion: SdkVersionDataSource,
    private val connectionTrackerDownload: ConnectionTracker,
    private val connectionTrackerUpload: ConnectionTracker,
    private val connectivityMonitor: ObservableInitializer,
    private val persistenceManager: AndroidPersistenceManager,
    private val reportManager: NotifyingReportManager,
    private val sdkLocationInitializer: LocationIntentBasedSDKInitializer,
    val reportDenyList: ReportDenyList,
) : DeviceInfo, NotifyingReportManager.ReportAddedListener {

    // Report builder for the current start-to-end report collection.
    @Volatile
    private var currentReportBuilder: ReportBuilder? = null
    /**
     * Handler that receives the start/end result; set by START and END requests, and cleared by
     * clear() or after onReportAdded has delivered the report.
     */
    private var deviceInfoHandler: DeviceInfoHandler? = null

    /**
     * Fused location subscription; initLocationUpdates disposes it before replacing it, and
     * clear() disposes it.
     */
    private var fusedLocationSubscription: Disposable? = null
    /**
     * Set by clear() and unset by reset(); while true, every report step finalizes and drops the
     * current builder instead of doing its work. Volatile so isCancelled() reads outside the lock
     * see the latest write.
     */
    @Volatile
    private var isCancelled = false

    /**
     * Pending delayed emission from networkTimer, kept so a newer transport can dispose it before
     * it fires.
     */
    private var networkStateTimerDisposable: Disposable? = null
    /**
     * Legacy provider subscription; replaced by initLocationUpdates and disposed by clear().
     */
    private var passiveLocationByCallbackSubscription: Disposable? = null

    /**
     * Guards deviceInfoHandler, currentReportBuilder and isCancelled between the caller's thread,
     * the report scheduler and onReportAdded; it is reentrant, so the same thread may take it
     * again.
     */
    @VisibleForTesting
    private val deviceInfoHandlerAccessLock = ReentrantLock()

    /**
     * Backed by one thread, so START and END callables run one at a time in submission order. It
     * is public and mutable, so callers may replace it before requesting reports.
     */
    var singleThreadedScheduler: Scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * If a start or end callable has not finished within 10 seconds, the Single fails with a
     * timeout and only that error is logged.
     */
    @VisibleForTesting
    private val deviceInfoTimeoutSeconds: Long = 10

    // Concurrent linked queues provide thread safety without locking
    private var deviceStateChangeHandlers: ConcurrentLinkedQueue<DeviceStateChangeHandler> =
        ConcurrentLinkedQueue<DeviceStateChangeHandler>()
    /**
     * Must be set through setApiKey before onReportAdded builds AppData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiKey: String
    /**
     * Last type emitted by the connectivity pipeline, starting as UNKNOWN; each newly added state
     * handler receives it straight away.
     */
    private var lastConnectionType: ConnectionType = ConnectionType.UNKNOWN
    /**
     * Holds the connectivity subscription; clear() disposes it, which stops connectivity
     * notifications.
     */
    private val disposable = CompositeDisposable()

    /**
     * A non-invalid transport must stay current for 5000 ms before it is reported.
     */
    @Suppress("MagicNumber")
    private val networkStateTimeoutMs = 5000L
    /**
     * Read only when the next START builds its ToggleState, so a change does not affect a report
     * already started.
     */
    private var shouldIncludeScanResults: Boolean = true
    /**
     * Permission polling subscription, disposed by clear().
     */
    private var locationPermissionChecker: Disposable? = null

    /**
     * Registers as a report listener so onReportAdded sees finished reports, starts location
     * updates now or once permission is granted, and subscribes to connectivity changes.
     */
    init {
        reportManager.addListener(this)

        // With permission already granted, location updates start at once with the persisted
        // options.
        if ((permissionsChecker as PermissionChecker).hasLocationPermission()) {
            initLocationUpdates(persistenceManager.getSpeedtestOptions())
        } else {
            // delay and repeat checking for location permission
            locationPermissionChecker = Observable.just((permissionsChecker as PermissionChecker).hasLocationPermission())
                .delay(5, TimeUnit.SECONDS)
                .repeatUntil { (permissionsChecker as PermissionChecker).hasLocationPermission() }
                .doOnComplete {
                    // Each pass emits the check, waits 5 s, and resubscribes while the permission
                    // check returns false, so permission is polled about every 5 seconds; on the
                    // first true check the stream completes and updates start once.
                    initLocationUpdates(persistenceManager.getSpeedtestOptions())
                }.subscribe()
        }

        // setup real-time connectivity transports monitoring for connection states
        connectivityMonitor.initialize()

        // Each ConnectionState maps to its transport, or TRANSPORT_INVALID when it has no network.
        // switchMap drops the previous transport's pending timer, so only a transport that
        // survives networkStateTimeoutMs (or an immediate invalid) reaches
        // onChangedConnectionType. Example: WIFI at 0 s and CELLULAR at 2 s report only CELLULAR,
        // at 7 s. Errors are logged and then end the stream.
        disposable.add(
            (connectivityMonitor.observe() as Observable<ConnectionState>)
                .subscribeOn(Schedulers.newThread()) // Run in new thread
                .doOnError { Timber.e(it) }
                .map { it.network?.transport ?: TransportType.TRANSPORT_INVALID }
                .switchMap { transportType: TransportType -> networkTimer(transportType) }
                .subscribe(
                    { connectionType: ConnectionType? -> onChangedConnectionType(connectionType) },
                    { _: Throwable -> }
                ))
    }

    /**
     * Download states select the download tracker and upload states the upload tracker; START, END
     * or any other state throws, so only the mid-test paths may call this.
     */
    private fun getCurrentConnectionTracker(state: DeviceInfoCollectionState): ConnectionTracker {
        return when (state) {
            DeviceInfoCollectionState.DOWNLOADSTART,
            DeviceInfoCollectionState.DOWNLOADEND -> connectionTrackerDownload
            DeviceInfoCollectionState.UPLOADSTART,
            DeviceInfoCollectionState.UPLOADEND -> connectionTrackerUpload
            else -> throw RuntimeException("Unexpected state")
        }
    }

    /**
     * A null element, for example an absent key, becomes an empty object; a present element that
     * is not an object makes jsonObject throw.
     */
    private fun getJsonObjectOrEmpty(jsonElem: JsonElement?): JsonObject =
        jsonElem?.jsonObject ?: JsonObject(emptyMap())

    /**
     * Converts an Android fix into the SDK Location, stamping it with the current default time
     * zone id and UTC offset.
     */
    internal fun getSDKLocation(location: android.location.Location?): Location {
        val tzId = TimeZone.getDefault().id
        // getOffset includes daylight saving and returns milliseconds, e.g. UTC+2 gives 7,200,000
        // ms, which becomes 7200 s.
        val offsetSeconds =
            TimeZone.getDefault().getOffset(Date().time) / 1000 // offset is in MS, so convert
        if (location != null) {
            var verticalAccuracy = 0.0
            var bearingAccuracy = 0.0
            // Vertical and bearing accuracy are read only on API 26 and above; older devices
            // report 0.0 for both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                verticalAccuracy = location.verticalAccuracyMeters.toDouble()
                bearingAccuracy = location.bearingAccuracyDegrees.toDouble()
            }
            // The fix time becomes a UTC ZonedDateTime from epoch millis; the source is always
            // GPS, whichever provider produced the fix.
            return Location(
                Instant.ofEpochMilli(location.time).atZone(ZoneId.of("UTC")),
                0,
                location.altitude,
                verticalAccuracy,
                CoordinateSource.GPS,
                location.latitude,
                location.longitude,
                location.accuracy.toDouble(),
                location.bearing.toDouble(),
                bearingAccuracy,
                tzId,
                offsetSeconds,
                null,
                LocationStatus.AVAILABLE
            )
        }
        // Without a fix, all coordinates are zero, the source is UNKNOWN and the time is now. The
        // status tells a missing fix with permission (UNKNOWN) from denied permission (DENIED).
        return Location(
            ZonedDateTime.now(),
            0,
            0.0,
            0.0,
            CoordinateSource.UNKNOWN,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            tzId,
            offsetSeconds,
            null,
            if ((permissionsChecker as PermissionChecker).hasLocationPermission())
                LocationStatus.UNKNOWN
            else LocationStatus.DENIED
        )
    }

    /**
     * Under the lock, either finalizes and drops the builder on cancellation, or stores the
     * handler and schedules endReportSimple on the report thread. The result is not returned here:
     * it comes later through onReportAdded, once the report manager adds a report with the
     * builder's guid.
     */
    private fun handleDeviceEndReport(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean,
    ) {
        // run step on a different thread waiting result to IO thread
        deviceInfoHandlerAccessLock.withLock {
            // Cancellation check shared by every report step, so work after clear() only finalizes
            // the builder.
            if (isCancelled) {
                currentReportBuilder?.finalizeReport()
                currentReportBuilder = null
                return
            }
            deviceInfoHandler = handler
            // The callable reads currentReportBuilder on the report thread, not under the lock. A
            // preceding START task ran earlier on that same single thread, so its builder is
            // visible here. With no builder, it throws and the error is only logged.
            Single.fromCallable {
                if (currentReportBuilder != null) {
                    Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport success")
                    currentReportBuilder?.endReportSimple()
                    currentReportBuilder!!
                } else throw RuntimeException("No existing report builder in progress")
            }
                .timeout(deviceInfoTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(singleThreadedScheduler)
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        { _: ReportBuilder -> },
                        { error: Throwable ->
                            Timber.e(error, "SlowReports AndroidDeviceInfo#handleDeviceEndReport failed for $state")
                        }
                    )
                )
        }
    }

    /**
     * Creates a new builder on the report thread and starts it, replacing any previous builder;
     * the caller returns before this work runs.
     */
    private fun handleDeviceStartReport(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean,
    ) {
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport")
        deviceInfoHandlerAccessLock.withLock {
            Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport inside lock")
            if (isCancelled) {
                currentReportBuilder?.finalizeReport()
                currentReportBuilder = null
                return
            }
            deviceInfoHandler = handler
            // The assignment below happens on the report thread after the lock is released. An
            // addDeviceIpInfo call before it runs finds the previous builder or null, not the new
            // one.
            Single.fromCallable {
                // Snapshot of shouldIncludeScanResults taken when the task runs, not when START
                // was requested.
                val includeScans = ToggleState()
                includeScans.setEnabled(shouldIncludeScanResults)
                // Report cause: 10 for background requests, 9 otherwise
                val type = when (isBackground) {
                    true -> 10
                    false -> 9
                }
                // Example: isBackground true calls createBuilder(10, includeScans).
                currentReportBuilder = reportBuilderFactory.createBuilder(type, includeScans)
                Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport success")
                // Starts the report with reason "SDKReport", passing the deny list to the builder.
                currentReportBuilder?.startReportWithReason("SDKReport", reportDenyList)
                currentReportBuilder!!
            }
                .timeout(deviceInfoTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(singleThreadedScheduler)
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        { _: ReportBuilder ->
                            Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport completed for $state")
                        },
                        { error: Throwable ->
                            Timber.e(error, "SlowReports AndroidDeviceInfo#handleDeviceStartReport failed for $state")
                        }
                    )
                )
        }
    }

    /**
     * Synchronized on this instance, not on the ReentrantLock, so it serializes only with other
     * mid-state ends. It puts the tracker's snapshots under "connectionTicks" and, when present,
     * the service state under "midTestServiceState". The handler gets the buffer synchronously on
     * the caller's thread.
     */
    @Synchronized
    private fun handleMidStateEnd(handler: DeviceInfoHandler?, state: DeviceInfoCollectionState) {
        val tracker = getCurrentConnectionTracker(state)
        val connectionStats = tracker.connectionSnapshots
        val jsonBuilder = JsonReportBuilder()
        val connectionStatsJson =
            JsonReportBuilder.buildJson(connectionStats.toJSONArray(), "connectionTicks")
        jsonBuilder.merge(connectionStatsJson)
        tracker.serviceStateReport?.let {
            val cellReportJson =
                JsonReportBuilder.buildJson(
                    CellInfoJsonSerializer.toJsonObject(it),
                    "midTestServiceState"
                )
            // Merges the serialized service state before the empty cellBandwidths array below, so
            // that array is applied after it at midTestServiceState.cellBandwidths.
            jsonBuilder.merge(cellReportJson)
            val cellReportJsonTemp =
                JsonReportBuilder.buildJson(JSONArray(), "midTestServiceState", "cellBandwidths")
            jsonBuilder.merge(cellReportJsonTemp)
        }
        val jsonStr = jsonBuilder.root.toString()
        // UTF-8 bytes of the JSON; with a null handler the report is built and discarded, but the
        // tracker is still stopped and cleared.
        val byteBuffer = jsonStr.encodeToByteArray().toDirectByteBuffer()
        handler?.onDeviceMidStateReceived(byteBuffer, state)

        // Ensure cleanup of tracker, needed because this state happens during testing.
        tracker.stop()
        // Stopping and then clearing means the next start of either phase begins with no leftover
        // snapshots.
        tracker.clear()
    }

    /**
     * Starts recording on the tracker for that phase; the matching end state later reads and
     * clears it.
     */
    private fun handleMidStateStart(
        state: DeviceInfoCollectionState,
    ) {
        getCurrentConnectionTracker(state).start()
    }

    /**
     * Uses no-power priority unless active location is enabled, which selects high accuracy. The
     * update interval is updateRateSeconds in milliseconds, e.g. 30 gives 30000. The same priority
     * is passed to sdkLocationInitializer.
     */
    private fun setupFusedLocationMonitoring(options: SpeedtestOptions) {
        var priority = LocationSource.getNoPowerPriority()
        if (options.locationUpdateOption.enableActiveLocation) {
            priority = LocationSource.getHighAccuracyPriority()
        }
        fusedLocationSubscription =
            fusedLocationProvider
                .locationUpdates(
                    priority,
                    TimeUnit.SECONDS.toMillis(
                        options.locationUpdateOption.updateRateSeconds
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<android.location.Location>() {
                    // Fixes arrive on the main thread and are forwarded like legacy fixes.
                    override fun onNext(location: android.location.Location) {
                        onCurrentLocationChange(location, LocationSourceType.Gps)
                    }

                    // An error ends this subscription; updates stop until initLocationUpdates
                    // subscribes again.
                    override fun onError(e: Throwable) {
                        // not handled
                    }

                    override fun onComplete() {
                        // not handled
                    }
                })

        sdkLocationInitializer.startReceivingUpdates(priority)
    }

    /**
     * Active location uses the GPS provider at the configured rate; otherwise the passive provider
     * at a fixed 1000 ms. The distance threshold is passed through unchanged, 1000 m from
     * initLocationUpdates.
     */
    private fun setupLegacyLocationMonitoring(acceptableDistanceMeters: Float,
                                              options: SpeedtestOptions) {
        val intervalDurationMilliseconds: Long
        val locationProvider: String
        if (options.locationUpdateOption.enableActiveLocation) {
            intervalDurationMilliseconds = TimeUnit.SECONDS.toMillis(
                options.locationUpdateOption.updateRateSeconds
            )
            locationProvider = LocationManager.GPS_PROVIDER
        } else {
            intervalDurationMilliseconds = 1000L
            locationProvider = LocationManager.PASSIVE_PROVIDER
        }
        updateLocationMonitoringByCallback(
            intervalDurationMilliseconds,
            acceptableDistanceMeters,
            locationProvider
        )
    }

    /**
     * Overwrites the stored subscription without disposing it; initLocationUpdates disposes the
     * old one before calling here.
     */
    @SuppressLint("CheckResult")
    private fun updateLocationMonitoringByCallback(
        minUpdateIntervalMillis: Long,
        minUpdateDistance: Float,
        provider: String,
    ) {

        passiveLocationByCallbackSubscription =
            locationMonitor
                .requestLocations(minUpdateIntervalMillis, minUpdateDistance, provider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<android.location.Location>() {
                    override fun onNext(location: android.location.Location) {
                        onCurrentLocationChange(location, LocationSourceType.Gps)
                    }

                    override fun onError(throwable: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Adds the local and external IPs only for the START state, to whatever builder is current;
     * other states are ignored, and cancellation finalizes the builder instead.
     */
    override fun addDeviceIpInfo(
        ip: String,
        externalIp: String,
        collectionState: DeviceInfoCollectionState,
    ) {
        deviceInfoHandlerAccessLock.withLock {
            if (isCancelled) {
                currentReportBuilder?.finalizeReport()
                currentReportBuilder = null
                return
            }

            if (collectionState == DeviceInfoCollectionState.START) {
                currentReportBuilder?.addIpAddresses(ip, externalIp, reportDenyList)
            }
        }
    }

    /**
     * Adds a handler to receive location or network change information.
     */
    override fun addDeviceStateHandler(handler: DeviceStateChangeHandler?) {
        // Duplicate registrations are ignored; a null handler passes this check and is then
        // dropped by the null test.
        if (deviceStateChangeHandlers.contains(handler)) {
            return
        }
        if (handler != null) {
            deviceStateChangeHandlers.add(handler)
            // A new handler immediately gets the last connection type and, asynchronously, the
            // last fused location. If that takes over 2 s or fails, it is called with null and
            // receives the UNKNOWN or DENIED placeholder.
            invokeNetworkCallback(handler, lastConnectionType)
            fusedLocationProvider.lastLocation()
                .timeout(2, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        { location: OptionalValue<*> -> invokeLocationCallback(handler, location.getOrNull() as android.location.Location?) },
                        { _: Throwable -> invokeLocationCallback(handler, null) }
                    )
                )
        }
    }

    /**
     * Under the lock, disposes the connectivity subscription, drops the handler and sets
     * cancellation. The builder is left in place; the next report step or onReportAdded finalizes
     * it.
     */
    override fun clear() {
        // deviceInfoHandler can be accessed on a different thread compared to
        // getting the result data from the report.
        deviceInfoHandlerAccessLock.withLock {
            disposable.clear()
            deviceInfoHandler = null
            isCancelled = true
        }
        // Permission polling and location subscriptions are stopped outside the lock, since they
        // do not touch report state.
        locationPermissionChecker?.disposeIfActive()
        passiveLocationByCallbackSubscription?.disposeIfActive()
        fusedLocationSubscription?.disposeIfActive()
        sdkLocationInitializer.stopReceivingUpdates()
    }

    /**
     * Disposes both location subscriptions before creating new ones, so repeated calls from
     * permission polling or reset() do not stack them. Fused monitoring is set up first, then
     * legacy with a 1000 m distance.
     */
    internal fun initLocationUpdates(options: SpeedtestOptions) {
        passiveLocationByCallbackSubscription?.disposeIfActive()
        fusedLocationSubscription?.disposeIfActive()
        setupFusedLocationMonitoring(options)
        setupLegacyLocationMonitoring(1000.0f, options)
    }

    /**
     * Converts the fix and calls the handler on an io thread, so callers are never blocked by the
     * handler.
     */
    @SuppressLint("CheckResult")
    fun invokeLocationCallback(
        handler: DeviceStateChangeHandler,
        location: android.location.Location?,
    ) {
        Completable.fromCallable {
            handler.onLocationChangedBinary(
                getSDKLocation(location).toJson()
            )
        }.subscribeOn(Schedulers.io())
            .subscribeWith(Observers.completableObserver(false))
    }

    @SuppressLint("CheckResult")
    fun invokeNetworkCallback(
        handler: DeviceStateChangeHandler,
        lastConnectionType: ConnectionType,
    ) {
        // Delivers the given type on an io thread; each call is independent, so handlers may
        // receive successive types out of order.
        Completable.fromCallable {
            handler.onNetworkStateChanged(lastConnectionType)
        }.subscribeOn(Schedulers.io())
            .subscribeWith(Observers.completableObserver(false))
    }

    /**
     * Only non-null fixes update currentLocationManager, on an io thread, but every handler is
     * notified even for null and then receives the placeholder location.
     */
    fun onCurrentLocationChange(location: android.location.Location?, locationSource: LocationSourceType) {
        if (location != null) {
            Completable
                .fromCallable {
                    currentLocationManager.updateLocation(location, locationSource)
                }
                .subscribeOn(Schedulers.io())
                .subscribeWith(Observers.completableObserver(false))
        }

        // Notify all listeners that are currently listening to DeviceState changes.
        for (handler in deviceStateChangeHandlers) {
            invokeLocationCallback(handler, location)
        }
    }

    /**
     * Called when a report is added. Only the report built by the current report builder is
     * handed to the device info handler.
     */
    override fun onReportAdded(report: ReportCallback) {
        // Reports from other builders are ignored by comparing the builder's guid with the report
        // id; the builder is read once, before the lock.
        currentReportBuilder?.let { builder ->
            if (builder.guid == report.id) {

                // lock to avoid racing with clear()
                deviceInfoHandlerAccessLock.withLock {
                    // On cancellation the report is still completed, so it is not left pending
                    // even though its result is dropped.
                    if (isCancelled) {
                        currentReportBuilder?.finalizeReport()
                        currentReportBuilder = null
                        report.onComplete()
                        return
                    }

                    // Round-trips the report through its string form to get a kotlinx JsonObject
                    // for field access.
                    val json = report.toJson()
                    val jsonObject =
                        Json.parseToJsonElement(json.toString()).jsonObject
                    val sdkVersionString = sdkVersion.get()
                    // The commit comes from app.commit; if that path or value is missing it
                    // becomes an empty string.
                    val commit = jsonObject["app"]?.jsonObject?.get("commit")?.jsonPrimitive?.contentOrNull ?: ""
                    val sdkInfo = SDKInfo(sdkVersionString, commit)
                    val appVersion = appVersionManager.appVersionExtended
                    // AppData combines the extended app version, package name, API key, a null
                    // field and the SDK info.
                    val appData = AppData(
                        appVersion.version,
                        context.packageName,
                        apiKey,
                        null,
                        sdkInfo
                    )

                    // Missing start, end, device or user sections become {}; events stays null
                    // when absent, and a non-array value makes jsonArray throw.
                    val startJSON = getJsonObjectOrEmpty(jsonObject["start"])
                    val endJSON = getJsonObjectOrEmpty(jsonObject["end"])
                    val deviceJSON = getJsonObjectOrEmpty(jsonObject["device"])
                    val userJSON = getJsonObjectOrEmpty(jsonObject["user"])
                    val eventsJSON = jsonObject["events"]?.jsonArray

                    val deviceDataQueryResult = DeviceQueryResult(
                        startJSON,
                        endJSON,
                        deviceJSON,
                        userJSON,
                        eventsJSON,
                        appData
                    )

                    // Delivered with state END, whichever state requested it.
                    deviceInfoHandler?.onDeviceStartEndReceived(
                        deviceDataQueryResult.toJson(),
                        DeviceInfoCollectionState.END
                    )

                    // We are done with the report builder no more work will be added to it.
                    report.onComplete()
                    // Clearing both after delivery means later reports are not delivered until the
                    // next START creates a builder.
                    currentReportBuilder = null
                    deviceInfoHandler = null
                }
            }
        }
    }

    /**
     * removeDeviceStateHandler, removes a state change handler from list of those to be notified.
     *
     * @param handler the device change handler to remove from attention list.
     */
    override fun removeDeviceStateHandler(handler: DeviceStateChangeHandler?) {
        // Removing a handler that is not registered has no effect.
        deviceStateChangeHandlers.remove(handler)
    }

    /**
     * START and END work through the report builder and answer asynchronously; download and upload
     * start/end act on the trackers synchronously. Any other state is ignored. A phase's end
     * snapshot reflects only what its tracker recorded since that phase's start.
     */
    override fun requestDeviceInfo(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean
    ) {
        when (state) {
            DeviceInfoCollectionState.START -> {
                handleDeviceStartReport(handler, state, isBackground)
            }
            DeviceInfoCollectionState.END -> {
                handleDeviceEndReport(handler, state, isBackground)
            }
            DeviceInfoCollectionState.DOWNLOADSTART -> {
                handleMidStateStart(state)
            }
            DeviceInfoCollectionState.DOWNLOADEND -> {
                handleMidStateEnd(handler, state)
            }
            DeviceInfoCollectionState.UPLOADSTART -> {
                handleMidStateStart(state)
            }
            DeviceInfoCollectionState.UPLOADEND -> {
                handleMidStateEnd(handler, state)
            }
            else -> {
            }
        }
    }

    /**
     * Clears cancellation under the lock, then restarts location updates with the persisted
     * options.
     */
    fun reset() {
        deviceInfoHandlerAccessLock.withLock {
            isCancelled = false
        }
        // Re-initialize location updates with the persisted options.
        initLocationUpdates(persistenceManager.getSpeedtestOptions())
    }

    /**
     * Must be called before any report completes, since onReportAdded reads apiKey.
     */
    fun setApiKey(key: String) {
        apiKey = key
    }

    /**
     * Takes effect at the next START; a report already started keeps its setting.
     */
    fun setIncludeScanResults(shouldInclude: Boolean) {
        shouldIncludeScanResults = shouldInclude
    }

    /**
     * With a SingleObserver it has three methods onSucess, onError and onSubscribe. The last only
     * gives its caller access to the Disposable, for onSuccess and onError this function lets you
     * make lambdas/anonymous fn for those implementations.
     */
    fun <T> selfDisposingSingleObserverOf(
        fnOnSuccess: (T) -> Unit,
        fnOnError: (t: Throwable) -> Unit,
    ): SelfDisposingSingleObserverOfFunction<T> {
        return SelfDisposingSingleObserverOfFunction(fnOnSuccess, fnOnError)
    }

    /**
     * Maps the transport through TRANSPORT_TO_CONNECTION_TYPE, falling back to CELLULAR for
     * unmapped transports. Invalid emits UNKNOWN at once; others emit after 5000 ms unless a newer
     * transport arrives first.
     */
    private fun networkTimer(it: TransportType): Observable<ConnectionType?>? {

        // Disposes the previous transport's pending timer, in addition to switchMap dropping it.
        networkStateTimerDisposable?.disposeIfActive()

        // Create a new variable to avoid type error.
        val tempType = TRANSPORT_TO_CONNECTION_TYPE[it] ?: ConnectionType.CELLULAR

        val typeObservable: Observable<ConnectionType?> = Observable.fromCallable { tempType }

        // if network loses all active connections notify that we have lost network connectivity.
        if (it == TransportType.TRANSPORT_INVALID) {
            // Loss of connectivity is reported immediately, with no delay.
            return typeObservable
        }

        // return the transport type if no evidence that it is not the active transport within the
        // timeout period.
        return typeObservable.delaySubscription(networkStateTimeoutMs, TimeUnit.MILLISECONDS)
            .doOnSubscribe { disp: Disposable -> networkStateTimerDisposable = disp }
    }

    /**
     * Records the type for future handlers, then notifies every registered handler on io threads.
     */
    private fun onChangedConnectionType(connectionType: ConnectionType?) {
        Timber.d("connectionType=$connectionType")
        // save the current network connection information
        lastConnectionType = connectionType!!

        // Notify all registered device state handlers.
        deviceStateChangeHandlers.forEach { handler ->
            invokeNetworkCallback(
                handler,
                connectionType
            )
        }
    }

    /**
     * TRANSPORT_INVALID maps to UNKNOWN; transports absent from this map fall back to CELLULAR in
     * networkTimer.
     */
    companion object {
        /**
         * Maps transport types to connection types.
         */
        @Suppress("MagicNumber")
        @JvmField
        val TRANSPORT_TO_CONNECTION_TYPE = mapOf(
            TransportType.TRANSPORT_CELLULAR to ConnectionType.CELLULAR,
            TransportType.TRANSPORT_WIFI to ConnectionType.WIFI,
            TransportType.TRANSPORT_ETHERNET to ConnectionType.ETHERNET,
            TransportType.TRANSPORT_BLUETOOTH to ConnectionType.BLUETOOTH,
            TransportType.TRANSPORT_INVALID to ConnectionType.UNKNOWN
        )
    }

    /**
     * Returns the injected report manager, which also has this instance registered as a listener.
     */
    fun getReportManager(): NotifyingReportManager {
        return reportManager
    }

    fun getAppVersionManager(): AppVersionManager {
        return appVersionManager
    }

    fun getConnectivityMonitor(): ObservableInitializer {
        return connectivityMonitor
    }

    fun getConnectionTrackerDownload(): ConnectionTracker {
        return connectionTrackerDownload
    }

    fun getConnectionTrackerUpload(): ConnectionTracker {
        return connectionTrackerUpload
    }

    fun getContext(): Context {
        return context
    }

    fun getCurrentLocationManager(): CurrentLocationManager {
        return currentLocationManager
    }

    fun getFusedLocationProvider(): LocationSource {
        return fusedLocationProvider
    }

    fun getLocationMonitor(): LocationProvider {
        return locationMonitor
    }

    fun getPermissionsChecker(): PermissionSource {
        return permissionsChecker
    }

    fun getPersistenceManager(): AndroidPersistenceManager {
        return persistenceManager
    }

    fun getReportBuilderFactory(): ReportFactory {
        return reportBuilderFactory
    }

    fun getSdkLocationInitializer(): LocationIntentBasedSDKInitializer {
        return sdkLocationInitializer
    }

    fun getSdkVersion(): SdkVersionDataSource {
        return sdkVersion
    }

    /**
     * Reads the volatile flag without taking the lock.
     */
    fun isCancelled(): Boolean {
        return isCancelled
    }

    /**
     * Writes the flag without the lock, unlike clear() and reset(); a report step already inside
     * the lock sees the change only at its next check.
     */
    fun setCancelled(cancelled: Boolean) {
        isCancelled = cancelled
    }
}
