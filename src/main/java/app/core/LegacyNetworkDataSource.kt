package app.core

import android.content.Context

/**
 * The connection fields of the legacy report format, read from the coordinator's current state
 * (started here on first use).
 */
class LegacyNetworkDataSource(
    context: Context,
    private val coordinator: ConnectivityChangeCoordinator
) : ConnectivityInfo {
    private fun network(): NetworkInfo2? {
        coordinator.initialize()
        return coordinator.currentState()?.network
    }

    override fun getConnectionType(): Int = network()?.transport?.ordinal ?: 0

    override fun getDataConnectionType(): Int = network()?.networkSubType ?: 0
}
