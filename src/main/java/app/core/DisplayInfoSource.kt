package app.core

import com.dranenor.speedtestengine.reporting.DateSerializer
import io.reactivex.disposables.Disposable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * Records, while one report is built, the TelephonyDisplayInfo changes (network type and its
 * override) of the default subscription; the latest one is recorded when recording starts.
 */
class DisplayInfoSource(private val monitor: TelephonyDisplayInfoMonitor) : SourceRegistry.Source {
    private val events = ArrayList<Timestamped>()
    private var subscription: Disposable? = null

    @Synchronized
    override fun start() {
        if (subscription != null) return
        subscription = monitor.observe().subscribe { info ->
            record(DisplayInfoEvent(Date(), info.networkType, info.overrideNetworkType))
        }
    }

    @Synchronized
    override fun stop(): Boolean {
        val recording = subscription ?: return false
        recording.dispose()
        subscription = null
        return true
    }

    @Synchronized
    override fun getEvents(): List<Timestamped> = ArrayList(events)

    @Synchronized
    private fun record(event: Timestamped) {
        events.add(event)
    }
}

/** One TelephonyDisplayInfo change, as the report's events list holds it. */
@Serializable
data class DisplayInfoEvent(
    @SerialName("timestamp")
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date,
    val networkType: Int,
    val overrideNetworkType: Int,
) : Timestamped {
    val type: String = "TelephonyCallback.onDisplayInfoChanged"

    override fun toJson(): String = Json { encodeDefaults = true }.encodeToString(serializer(), this)
}
