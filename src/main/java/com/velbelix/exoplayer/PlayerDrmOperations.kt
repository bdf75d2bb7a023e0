/*
 * Manages Widevine DRM for an ExoPlayer-based player. It builds session managers from the license
 * configuration, downloads offline licenses from manifest scheme data, and restores saved key set
 * ids. It checks licenses for expiry, releases them, and caps how many stay stored. Key set ids
 * are kept Base64-encoded in OfflineKeyIdDatabase, keyed by content id. initialize must run first
 * because it sets every lateinit field; downloadLicense may follow, and shutdown ends the cycle.
 * Each license operation prepares a manager, acquires a session, and then releases both. Download
 * and restore paths block the calling thread on keysLoadedWaitLock until the event listener
 * reports a keys or error callback.
 */
package com.velbelix.exoplayer

import android.content.Context
import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.WidevineUtil
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quaradex.android.util.TwcLog
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampLicenseConfiguration
import com.quaradex.camp.common.CampPlayer
import com.quaradex.camp.common.CampPlayerException
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.LOG_TAG
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * player receives every DRM event this class publishes and is handed to the license data source
 * factory.
 */
class PlayerDrmOperations(private val player: CampPlayer) {
    private val log = TwcLog.Logger(this::class.java.simpleName)

    companion object {
        const val DRM_TOKEN_HEADER_KEYNAME = "Authorization"
        private const val KEYNAME_SECURITY_LEVEL = "securityLevel"
        private const val SECURITY_LEVEL_L3 = "L3"
    }

    /**
     * Assigned only in buildDrmSessionManagers, which runs only when the license config has a
     * license URL.
     */
    lateinit var playbackDrmSessionManager: DefaultDrmSessionManager
        private set
    /**
     * Both managers stay null when multiKeyDrm is set. In that case isLicenseExpired always
     * reports expired, and releaseLicense does nothing.
     */
    private var queryDrmSessionManager: DefaultDrmSessionManager? = null
    private var releasingDrmSessionManager: DefaultDrmSessionManager? = null

    private var playbackDrmSession: DrmSession? = null

    /**
     * Together with playbackDrmSessionPrepared, this gates shouldDownload so that one initialize
     * cycle downloads at most once. Both flags are cleared by resetState.
     */
    @Volatile
    private var licenseDownloadAttempted = false
    @Volatile
    private var playbackDrmSessionPrepared = false
    @Volatile
    private var currentDrmKey: ByteArray? = null
    @Volatile
    private lateinit var drmConfig: CampDRM
    private lateinit var licenseConfig: CampLicenseConfiguration

    private lateinit var onDrmInitialized: () -> Unit
    /**
     * acquireDrmSession closes this before acquiring a session, then blocks on it. Only
     * drmEventListener opens it.
     */
    private lateinit var keysLoadedWaitLock: ConditionVariable
    private lateinit var httpMediaDrmCallback: HttpMediaDrmCallback
    private lateinit var playbackLooper: Looper
    private var handlerPlaybackLooper: Handler? = null
    private var widevineExoMediaDrm: ExoMediaDrm? = null

    private lateinit var offlineKeyIdDatabase: OfflineKeyIdDatabase

    private val drmEventDispatcher = DrmSessionEventListener.EventDispatcher()

    /**
     * Every callback opens the wait lock, so a blocked acquireDrmSession resumes whether keys
     * arrive or the manager fails.
     */
    private val drmEventListener = object : DrmSessionEventListener {
        override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            log.d("onDrmKeysLoaded")
            keysLoadedWaitLock.open()
        }

        override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            log.d("onDrmKeysRemoved")
            keysLoadedWaitLock.open()
        }

        override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
            log.d("onDrmKeysRestored")
            keysLoadedWaitLock.open()
        }

        // The lock is opened before the current license is released, so the waiting acquire is not
        // held up by the release work.
        override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, exception: Exception) {
            log.d("onDrmSessionManagerError", exception)
            keysLoadedWaitLock.open()
            releaseCurrentLicense()
            val event = Event.EventDrmSessionManagerError(CampPlayerException(exception.localizedMessage
                    ?: "", exception).setData(exception.localizedMessage))
            if (exception is HttpDataSource.InvalidResponseCodeException) {
                // Only an HTTP 403 whose request URI contains "license", matched
                // case-insensitively, marks the event with isIrdeto403. Any other failure is
                // published unflagged.
                if (exception.responseCode == 403 && exception.dataSpec.uri.toString().contains("license", true)) {
                    event.isIrdeto403 = true
                }
            }
            player.publish(event)
        }

    }

    /**
     * The order matters: config and token come first, then the wait lock and the listener
     * registration on the playback looper, before any session can be acquired. With a license URL,
     * onDrmInitialized is deferred until the media DRM provider first creates an instance. Without
     * one, it runs at once.
     */
    fun initialize(drm: CampDRM, context: Context, exoPlaybackLooper: Looper, onDrmInitialized: () -> Unit) {
        offlineKeyIdDatabase = OfflineKeyIdDatabase.getInstance(context)
        drmConfig = drm
        licenseConfig = drm.licenseConfig
        DrmData.setInitialToken(licenseConfig.drmToken)
        this.onDrmInitialized = onDrmInitialized
        keysLoadedWaitLock = ConditionVariable()
        playbackLooper = exoPlaybackLooper
        handlerPlaybackLooper = Handler(playbackLooper).also { drmEventDispatcher.addEventListener(it, drmEventListener) }
        licenseConfig.licenseUrl?.let {
            withLicenseUrl(it, licenseConfig.forceProvidedLicenseUrl)
            buildDrmSessionManagers()
        } ?: onDrmInitialized.invoke()

        // Restoring runs synchronously here, so initialize can block until restored keys load or
        // fail.
        if (licenseReuseEnabled()) {
            restoreLicense()
        }
    }

    /**
     * Detaches the listener and drops the media DRM before clearing the flags and token.
     * provisionAttempted is left unchanged.
     */
    fun shutdown() {
        releaseDrm()
        resetState()
    }

    /**
     * Set after any provisioning attempt, whether it succeeded or failed. The provider lambda
     * therefore provisions at most once per instance.
     */
    var provisionAttempted = false

    /**
     * Every saved key set id is deleted first. The provision request then runs on the IO
     * dispatcher while blocking the caller, and its response goes to provideProvisionResponse.
     * Exceptions are only logged.
     */
    private fun provisionDrmCertificate() {
        clearAllKeyIds()
        try {
            widevineExoMediaDrm?.provisionRequest?.let { provisionRequest ->
                runBlocking(Dispatchers.IO) { httpMediaDrmCallback.executeProvisionRequest(C.WIDEVINE_UUID, provisionRequest) }.also {
                    provideProvisionResponse(it)
                }
            } ?: log.w("Unable to execute provision request. isNullMediaDrm=${widevineExoMediaDrm == null} isNullRequest=${widevineExoMediaDrm?.provisionRequest == null}")
        } catch (e: Exception) {
            log.w("Provision request failed", e)
        } finally {
            provisionAttempted = true
        }
    }

    /**
     * currentDrmKey is set before the expiry check, so releaseCurrentLicense can release an
     * expired saved license and delete its entry.
     */
    private fun restoreLicense() {
        licenseConfig.contentId?.let { contentId ->
            getSavedKeyIdFor(contentId)?.let { ksid ->
                currentDrmKey = ksid
                if (isLicenseExpired(ksid)) {
                    log.d("license for $contentId expired")
                    releaseCurrentLicense()
                } else {
                    acquireDrmSession(ksid)
                }
            }
        }
    }

    /**
     * Downloads a new offline license for the manifest's Widevine init data. Without a content id
     * there is nowhere to save the key set id, so the method returns early.
     */
    private fun acquireDrmSession(drmInitData: DrmInitData) {
        if (licenseConfig.contentId == null) return
        playbackDrmSessionManager.apply {
            prepare()
            playbackDrmSessionPrepared = true
            // Download mode with no offline id asks the license server for a fresh offline
            // license.
            setMode(DefaultDrmSessionManager.MODE_DOWNLOAD, null)
            keysLoadedWaitLock.close()

            val error = try {
                playbackDrmSession = acquireSessionOn(playbackLooper, drmEventDispatcher, Format.Builder().setDrmInitData(drmInitData).build())
                // Waits until a keys-loaded, keys-removed, keys-restored or error callback opens
                // the lock.
                keysLoadedWaitLock.block()
                playbackDrmSession?.let {
                    val sessionError = it.error
                    if (sessionError == null) {
                        player.publish(Event.EventDrmSessionEstablished(false))
                        // Only a session without an error and with a non-null offline key set id
                        // updates currentDrmKey and the database. Saving may trigger
                        // releaseOldestLicenses.
                        it.offlineLicenseKeySetId?.let { keySetId ->
                            currentDrmKey = keySetId
                            drmConfig.licenseConfig.contentId?.let { contentId -> saveKeyId(contentId, keySetId) }
                            log.d("license for ${drmConfig.licenseConfig.contentId} downloaded")
                            logLicenseTimeRemaining(it)
                        }
                    }
                    // The session is released on both the success and error paths, and the let
                    // block yields the session error or null.
                    it.release(drmEventDispatcher)
                    sessionError
                }
            } catch (e: Exception) {
                e
            } finally {
                // The manager is released even if acquiring throws. Each call therefore pairs its
                // own prepare with a release.
                playbackDrmSessionManager.release()
            }

            error?.apply { log.w("failed to download license for ${licenseConfig.contentId}", this) }
        }
    }

    /**
     * Restores keys from a saved key set id. The format carries an empty DrmInitData because the
     * keys come from the offline license, not from the manifest.
     */
    private fun acquireDrmSession(ksid: ByteArray) {
        playbackDrmSessionManager.apply {
            prepare()
            playbackDrmSessionPrepared = true
            setMode(0, ksid)
            keysLoadedWaitLock.close()

            val error = try {
                playbackDrmSession = acquireSessionOn(playbackLooper, drmEventDispatcher, Format.Builder().setDrmInitData(DrmInitData()).build())
                keysLoadedWaitLock.block()
                playbackDrmSession?.let {
                    val sessionError = it.error
                    if (sessionError == null) {
                        log.d("license for ${licenseConfig.contentId} restored")
                        // true marks the session as restored, as opposed to the false sent after a
                        // fresh download.
                        player.publish(Event.EventDrmSessionEstablished(true))
                        logLicenseTimeRemaining(it)
                    }
                    it.release(drmEventDispatcher)
                    sessionError
                }
            } catch (e: Exception) {
                e
            } finally {
                playbackDrmSessionManager.release()
            }

            error?.apply { log.w("failed to restore license for ${licenseConfig.contentId}", this) }
        }
    }

    /**
     * Any failure while releasing is logged and swallowed. The finally block still deletes the
     * saved entry and nulls currentDrmKey, even when no key was held.
     */
    fun releaseCurrentLicense() {
        try {
            currentDrmKey?.let {
                releaseLicense(it)
                log.d("license for ${licenseConfig.contentId} released")
            }
        } catch (e: Throwable) {
            log.e(e)
        } finally {
            clearCurrentKeyId()
        }
    }

    /**
     * Listeners are removed first, so no further callbacks can open the lock or publish events.
     */
    private fun releaseDrm() {
        drmEventDispatcher.removeEventListener(drmEventListener)
        widevineExoMediaDrm = null
    }

    private fun buildDrmSessionManagers() {
        playbackDrmSessionManager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID) {
                    try {
                        // true only when no instance existed before. onDrmInitialized therefore
                        // fires on the first creation and not on later provider calls.
                        val initialized = widevineExoMediaDrm == null
                        widevineExoMediaDrm = FrameworkMediaDrm.newInstance(it)
                        if (drmConfig.forceL3Security) forceL3()
                        if (drmConfig.forceDrmCertProvisioning && !provisionAttempted) {
                            provisionDrmCertificate()
                        }
                        if (initialized) onDrmInitialized.invoke()
                        widevineExoMediaDrm!!
                    } catch (e: Throwable) {
                        TwcLog.e(LOG_TAG, e)
                        DummyExoMediaDrm()
                    }
                }
                .setUseDrmSessionsForClearContent(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)
                .setSessionKeepaliveMs(if (licenseConfig.sessionKeepAlive) 5 * C.MILLIS_PER_SECOND * 60 else C.TIME_UNSET)
                .setPlayClearSamplesWithoutKeys(drmConfig.playClearSampleWithoutKeys)
                .setMultiSession(licenseConfig.multiKeyDrm)
                .build(httpMediaDrmCallback)

        // The query and release managers use the default provider, so they get their own MediaDrm
        // instances without the L3 or provisioning handling. They also have no keepalive.
        if (!licenseConfig.multiKeyDrm) {
            queryDrmSessionManager = DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .setSessionKeepaliveMs(C.TIME_UNSET)
                    .build(httpMediaDrmCallback)

            releasingDrmSessionManager = DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .setSessionKeepaliveMs(C.TIME_UNSET)
                    .build(httpMediaDrmCallback)
        }
    }

    /**
     * Takes the first scheme data matching the Widevine UUID and wraps it with scheme type "cenc".
     * Returns null when no entry matches.
     */
    private fun extractDrmInitData(extraDrmSchemeDatas: ArrayList<DrmInitData.SchemeData>): DrmInitData? =
            extraDrmSchemeDatas.firstOrNull { it.matches(C.WIDEVINE_UUID) }?.run {
                        DrmInitData("cenc", this)
                    }

    /**
     * Download is allowed only if none was attempted, no session was prepared (for example by a
     * restore), and license reuse is enabled.
     */
    private fun shouldDownload() = !licenseDownloadAttempted && !playbackDrmSessionPrepared && licenseReuseEnabled()

    /**
     * Reuse requires at least one storable license and single-key DRM. For example,
     * maxSavedLicenses 3 with multiKeyDrm false gives true, and maxSavedLicenses 0 gives false.
     */
    private fun licenseReuseEnabled() = licenseConfig.maxSavedLicenses > 0 && !licenseConfig.multiKeyDrm

    private fun withLicenseUrl(url: String, forceProvidedLicenseUrl: Boolean) {
        httpMediaDrmCallback = HttpMediaDrmCallback(url, forceProvidedLicenseUrl, DrmHttpDataSource.Factory(drmConfig, player)).also {
            if (!drmConfig.useOverrideDrmUrl) {
                // The bearer header is added only when override URLs are off and a token exists. A
                // null token adds no header.
                licenseConfig.drmToken?.apply { it.setKeyRequestProperty(DRM_TOKEN_HEADER_KEYNAME, "Bearer $this") }
            }
        }
    }

    /**
     * Returns an empty string both when no media DRM exists yet and when reading the property
     * throws.
     */
    fun getCurrentSecurityLevel(): String {
        return try {
            widevineExoMediaDrm?.getPropertyString(KEYNAME_SECURITY_LEVEL) ?: ""
        } catch (e: Exception) {
            log.w(e)
            ""
        }
    }

    fun isL3() = getCurrentSecurityLevel() == SECURITY_LEVEL_L3

    /**
     * Called from the provider immediately after the media DRM is created, before any session uses
     * it.
     */
    private fun forceL3() {
        try {
            widevineExoMediaDrm?.setPropertyString(KEYNAME_SECURITY_LEVEL, SECURITY_LEVEL_L3)
        } catch (e: Exception) {
            log.w(e)
        }
    }

    /**
     * Release mode with the key set id. The session is acquired without an event dispatcher and
     * released at once, so the wait lock is not involved. Acquire failures are logged, and the
     * manager is always released.
     */
    private fun releaseLicense(ksid: ByteArray) {
        releasingDrmSessionManager?.apply {
            prepare()
            setMode(DefaultDrmSessionManager.MODE_RELEASE, ksid)
            try {
                acquireSessionOn(playbackLooper, null, Format.Builder().setDrmInitData(DrmInitData()).build())?.release(null)
            } catch (e: Exception) {
                log.w(e)
            } finally {
                release()
            }
        }
    }

    private fun logLicenseTimeRemaining(drmSession: DrmSession) {
        try {
            val duration = WidevineUtil.getLicenseDurationRemainingSec(drmSession)
            log.d("license time remaining: ${duration?.first} ${duration?.second}")
        } catch (e: Exception) {
            log.w(e)
        }
    }

    /**
     * Blocks the caller until every saved entry has been deleted one content id at a time.
     */
    private fun clearAllKeyIds() {
        runBlocking(Dispatchers.Default) {
            offlineKeyIdDatabase.keyIdDao().run {
                getAllSavedKeyIds().forEach { deleteSavedKeyIdFor(it.contentId) }
            }
        }
    }

    /**
     * Clears the shared initial token and the per-cycle flags so that a later initialize starts
     * fresh.
     */
    private fun resetState() {
        DrmData.setInitialToken(null)
        licenseDownloadAttempted = false
        playbackDrmSessionPrepared = false
        currentDrmKey = null
    }

    /**
     * @return ByteArray for a keyId, or null if no keyId for given [assetId]
     */
    private fun getSavedKeyIdFor(assetId: String): ByteArray? = runBlocking(Dispatchers.Default) {
        // A stored string is decoded with the same flags used when saving. A missing entry yields
        // null.
        offlineKeyIdDatabase.keyIdDao().getSavedKeyIdFor(assetId)?.let {
            base64DecodeKeySetIdString(it)
        }
    }

    private fun saveKeyId(assetId: String, ksid: ByteArray) {
        runBlocking(Dispatchers.Default) {
            offlineKeyIdDatabase.keyIdDao().run {
                // Saving comes before trimming, so the new entry counts toward the limit.
                saveKeyId(OfflineKeyIdEntity(assetId, base64EncodeKeySetIdBytes(ksid)))
                releaseOldestLicenses()
            }
        }
    }

    /**
     * Releases entries beyond maxSavedLicenses, taking them in the order getAllSavedKeyIds
     * returns. For example, 5 saved with a maximum of 3 gives a count of 2, so the first two
     * entries are released and deleted.
     */
    private fun releaseOldestLicenses() {
        offlineKeyIdDatabase.keyIdDao().run {
            (countSavedKeyIds() - licenseConfig.maxSavedLicenses).let { count ->
                if (count > 0 && licenseConfig.maxSavedLicenses > 0) {
                    getAllSavedKeyIds()
                            .take(count)
                            .forEach {
                                try {
                                    releaseLicense(base64DecodeKeySetIdString(it.keyIdBase64))
                                    log.d("license for ${it.contentId} released")
                                } catch (e: Throwable) {
                                    log.e(e)
                                } finally {
                                    // The entry is deleted even if its release failed, so the
                                    // stored count still shrinks.
                                    deleteSavedKeyIdFor(it.contentId)
                                }
                            }
                    log.d("first $count licenses released")
                }
            }
        }
    }

    private fun deleteSavedKeyIdFor(assetId: String) {
        runBlocking(Dispatchers.Default) {
            offlineKeyIdDatabase.keyIdDao().deleteSavedKeyIdFor(assetId)
        }
    }

    /**
     * The database entry is removed only when a content id exists, but the in-memory key is always
     * cleared.
     */
    fun clearCurrentKeyId() {
        licenseConfig.contentId?.apply {
            deleteSavedKeyIdFor(this)
        }
        currentDrmKey = null
    }

    private fun isLicenseExpired(ksid: ByteArray): Boolean {
        // Defaults to expired. Only a query that returns more than 0 remaining seconds marks the
        // license valid. A null query manager, a null session, a null duration or an exception all
        // leave it expired.
        var expired = true

        queryDrmSessionManager?.apply {
            prepare()
            setMode(DefaultDrmSessionManager.MODE_QUERY, ksid)

            try {
                val drmSession = acquireSessionOn(playbackLooper, null, Format.Builder().setDrmInitData(DrmInitData()).build())

                drmSession?.let {
                    WidevineUtil.getLicenseDurationRemainingSec(it)?.first?.let { timeRemaining ->
                        expired = timeRemaining <= 0L
                    }
                    it.release(null)
                }
            } catch (e: Exception) {
                log.w(e)
            } finally {
                release()
            }
        }
        return expired
    }

    /**
     * Once a Widevine entry is found, licenseDownloadAttempted is set whether or not it carries
     * pssh data. When nothing matches, the flag stays false, so a later call can still try.
     */
    fun downloadLicense(schemeDatas: ArrayList<DrmInitData.SchemeData>) {
        if (shouldDownload()) {
            extractDrmInitData(schemeDatas)?.apply {
                // A matching UUID with null data means the manifest carried no pssh, so there is
                // nothing to send to the server.
                if (this[0].data != null) {
                    acquireDrmSession(this)
                } else {
                    log.w("license download for ${licenseConfig.contentId} skipped - matching uuid in manifest found but no pssh")
                }
                licenseDownloadAttempted = true
            } ?: log.w("license download for ${licenseConfig.contentId} skipped - no matching uuid in manifest found")
        }
    }

    /**
     * A null response, a missing media DRM, or a throwing provide call each end in a log line and
     * nothing else.
     */
    private fun provideProvisionResponse(response: ByteArray?) {
        if (response != null) {
            widevineExoMediaDrm?.let {
                try {
                    it.provideProvisionResponse(response)
                } catch (e: Throwable) {
                    log.e(e)
                } ?: log.w("Unable to provide provision response to null drm obj")
            } ?: log.w("Unable to provide provision response to null drm obj")
        } else {
            log.w("No provision response to provide")
        }
    }

    /** ExoPlayer 2.19 takes the playback looper through setPlayer before a session is acquired. */
    private fun DefaultDrmSessionManager.acquireSessionOn(looper: Looper, eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
        setPlayer(looper, PlayerId.UNSET)
        return acquireSession(eventDispatcher, format)
    }

    /**
     * URL-safe, unpadded, unwrapped decoding mirrors base64EncodeKeySetIdBytes, so stored strings
     * round-trip exactly.
     */
    private fun base64DecodeKeySetIdString(keyIdBase64: String): ByteArray {
        return Base64.decode(keyIdBase64, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * A null key set id is stored as the encoding of an empty array.
     */
    private fun base64EncodeKeySetIdBytes(keyIdBytes: ByteArray?) =
            Base64.encodeToString(keyIdBytes ?: ByteArray(0), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
