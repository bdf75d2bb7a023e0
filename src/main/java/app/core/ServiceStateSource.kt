package app.core

import com.dranenor.speedtestengine.reporting.models.ServiceStateEvent
import io.reactivex.disposables.Disposable

/**
 * Records, while one report is built, the service state of each SIM: the states known when
 * recording starts, then every change. An unchanged entry is not recorded twice.
 */
class ServiceStateSource(
    private val monitor: ServiceStateMonitor,
    private val reportFactory: ServiceStateReportFactory
) : SourceRegistry.Source {
    private val events = ArrayList<Timestamped>()
    private val lastRecorded = HashMap<Int, ServiceStateEntry>()
    private var subscription: Disposable? = null

    @Synchronized
    override fun start() {
        if (subscription != null) return
        subscription = monitor.getStateObservable().subscribe { states -> record(states) }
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
    private fun record(states: Map<Int, ServiceStateEntry>) {
        for ((sim, entry) in states) {
            if (lastRecorded[sim] == entry) continue
            lastRecorded[sim] = entry
            events.add(ServiceStateEvent.create(entry.timestamp, entry.timeElapsedMs, sim,
                reportFactory.create(entry.serviceState)))
        }
    }
}
