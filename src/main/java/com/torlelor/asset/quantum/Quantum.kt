package com.torlelor.asset.quantum

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.torlelor.asset.quantum.constants.EventOptions
import com.torlelor.asset.quantum.constants.Events
import com.torlelor.asset.quantum.core.CollectorTask
import com.torlelor.asset.quantum.core.ConcurrentStateMachine
import com.torlelor.asset.quantum.core.Model
import com.torlelor.asset.quantum.core.model.Bulk
import com.torlelor.asset.quantum.core.model.ConcurrentTransitions
import com.torlelor.asset.quantum.core.model.Message
import com.torlelor.asset.quantum.core.model.Package
import com.torlelor.asset.quantum.core.model.Visit
import com.torlelor.asset.quantum.core.model.settings.Settings
import com.torlelor.asset.quantum.core.services.CollectorService
import com.torlelor.asset.quantum.core.statemachine.StateMachine
import com.torlelor.asset.quantum.os.Logger
import com.torlelor.asset.quantum.os.NetworkProvider
import com.torlelor.asset.quantum.os.Storage
import com.torlelor.asset.quantum.os.db.BulksDB
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The quantum clickstream: each tracked event case runs through the state machine into a message
 * that is stored, then sent in a bulk to the collector endpoint of the session's settings. A
 * message leaves the store only when the collector has taken it; the ones left are sent again
 * with the next event.
 */
object Quantum : AnalyticsAPI, StateMachine.StateListener {
    private const val TAG = "Quantum"
    private const val DB_NAME = "quantum_bulks.db"

    private val gson = Gson()
    private val trackExecutor = Executors.newSingleThreadExecutor()
    // A failed send waits a minute before its next try, so each bulk has its own thread.
    private val sendExecutor = Executors.newCachedThreadPool()
    private val retryTasks: MutableSet<CollectorTask> = Collections.synchronizedSet(mutableSetOf())
    private val inFlight: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    private var storage: Storage? = null
    private var network: NetworkProvider? = null
    private var collector: CollectorService? = null
    private var settings = Settings()
    private var model = Model()
    private var stateMachine = ConcurrentStateMachine(ConcurrentTransitions(emptyMap()), this)
    private val application = mutableMapOf<String, String?>()
    private val state = Collections.synchronizedMap(mutableMapOf<String, Any?>())
    private var sequenceNumber = 0
    private var eventCaseId = ""
    private var globalData: Map<String, Any?>? = null

    @JvmStatic
    var visitId: String = UUID.randomUUID().toString()
        private set
    private var visit = Visit(visitId)

    @JvmStatic
    fun initialize(context: Context, requirementsVersion: String, appVersion: String, appName: String, deviceId: String?) {
        val app = context.applicationContext
        storage = Storage(Room.databaseBuilder(app, BulksDB::class.java, DB_NAME).fallbackToDestructiveMigration().build())
        network = NetworkProvider(app)
        application.putAll(mapOf("requirementsVersion" to requirementsVersion, "appVersion" to appVersion,
                "appName" to appName, "deviceId" to deviceId))
    }

    /**
     * A new visit with these settings; the event case that starts it is its first message.
     */
    @JvmStatic
    fun startSession(eventCaseId: String, settings: Settings) {
        val newVisitId = UUID.randomUUID().toString()
        visitId = newVisitId
        trackExecutor.execute {
            this.settings = settings
            Logger.enabled = settings.venonaLogging
            collector = settings.endpoint?.toHttpUrlOrNull()?.let {
                Retrofit.Builder().baseUrl(it.resolve("/")!!)
                        .addConverterFactory(GsonConverterFactory.create(gson)).build()
                        .create(CollectorService::class.java)
            }
            model = Model()
            stateMachine = ConcurrentStateMachine(ConcurrentTransitions(settings.transitions ?: emptyMap()), this)
            visit = Visit(newVisitId, eventCaseId = eventCaseId, application = application.toMap())
            sequenceNumber = 0
        }
        track(eventCaseId, emptyMap())
    }

    @JvmStatic
    fun setExperimentConfigurations(experimentUuids: List<String>?, variantUuids: List<String>?) {
        trackExecutor.execute {
            visit.experimentUuids = experimentUuids
            visit.variantUuids = variantUuids
        }
    }

    @JvmStatic
    fun setApplicationName(name: String) {
        trackExecutor.execute {
            application["appName"] = name
            visit = visit.copy(application = application.toMap())
        }
    }

    @JvmStatic
    fun setPlaybackCapping(playbackCapping: String) {
        state["playbackCapping"] = playbackCapping
    }

    @JvmStatic
    fun setPlayerTestFields(droppedFrameCount: Int) {
        state["droppedFrameCount"] = droppedFrameCount
    }

    override fun track(eventCaseId: String, data: Map<String, Any?>, globalData: Map<String, Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val eventData = data.filterValues { it != null } as Map<String, Any>
        trackExecutor.execute {
            if (!settings.enabled) return@execute
            this.eventCaseId = eventCaseId
            this.globalData = globalData
            stateMachine.handleState(Events.getEvent(eventCaseId), eventData, null, model) { pkg ->
                store(pkg)
                flush()
            }
        }
    }

    override fun onAfterEvent(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                              options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {
        val message = Message(sequenceNumber++, event, Events.getCategory(event), eventCaseId, System.currentTimeMillis())
        callback(Package(message, state.toMap() + ("activeStates" to model.activeStates.toList()), eventData, globalData))
    }

    private fun store(pkg: Package) {
        storage?.saveBulk("${visit.visitId}|${pkg.message.sequenceNumber}.${pkg.message.name}.", gson.toJson(pkg))
    }

    /**
     * Sends every stored message not already being sent, a bulk a visit. Tasks parked while
     * offline are dropped from the retry pool, since their messages are still stored and go out
     * here again.
     */
    private fun flush() {
        val storage = storage ?: return
        val network = network ?: return
        val collector = collector ?: return
        val endpoint = settings.endpoint ?: return
        if (network.isConnected) retryTasks.clear()
        val rows = storage.getBulks().filter { inFlight.add(it.id) }
        rows.groupBy { it.id.substringBefore('|') }.forEach { (id, group) ->
            val bulk = Bulk(UUID.randomUUID().toString(), if (id == visit.visitId) visit else Visit(id),
                    group.map { gson.fromJson(it.bulk, Package::class.java) })
            val task = CollectorTask(collector, bulk, storage, endpoint, network, retryTasks,
                    settings.authorization, settings.maxRetryCount)
            sendExecutor.execute {
                try {
                    task.run()
                } catch (e: Exception) {
                    Logger.e(TAG, "sending bulk ${bulk.bulkId}", e)
                } finally {
                    inFlight.removeAll(group.map { it.id }.toSet())
                }
            }
        }
    }
}
