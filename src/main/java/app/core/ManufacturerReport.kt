package app.core

import org.json.JSONArray

/**
 * The manufacturer-specific connectivity events of a report.
 */
class ManufacturerReport(private val samsungConnectivityListener: SamsungConnectivityListener) {
    fun getEvents(): JSONArray = samsungConnectivityListener.getEvents()
}
