package app.core

import io.reactivex.Observable

/**
 * Starts the connectivity monitor once and keeps its latest connection state for readers that
 * need it synchronously.
 */
class ConnectivityChangeCoordinator(private val connectivityMonitor: ObservableInitializer) {
    @Volatile
    private var state: ConnectionState? = null
    private var initialized = false

    @Synchronized
    fun initialize() {
        if (initialized) return
        initialized = true
        connectivityMonitor.observe().subscribe { state = it as ConnectionState }
        connectivityMonitor.initialize()
    }

    /** The last state the monitor published; null before the first one. */
    fun currentState(): ConnectionState? = state

    @Suppress("UNCHECKED_CAST")
    fun observe(): Observable<ConnectionState> = connectivityMonitor.observe() as Observable<ConnectionState>
}
