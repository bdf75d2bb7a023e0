/*
 * Relays connectivity diagnostics on Android R and later to a DataPathProvider, passing only
 * suspected data stalls to its active DataPath.
 */
package com.velbelix.cm.analytics.datapath

import android.net.ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback
import android.net.ConnectivityDiagnosticsManager.ConnectivityReport
import android.net.ConnectivityDiagnosticsManager.DataStallReport
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * DataPathProvider builds this class by name through reflection with one DataPathProvider
 * constructor argument, so renaming or changing the constructor leaves no diagnostics callback.
 */
@RequiresApi(Build.VERSION_CODES.R)
internal class DataPathDiagnosticsCallback constructor(
  val provider: DataPathProvider
) : ConnectivityDiagnosticsCallback() {
  override fun onNetworkConnectivityReported(network: Network, hasConnectivity: Boolean) {
    // Intentionally ignored; only data stall reports are forwarded
  }

  override fun onDataStallSuspected(report: DataStallReport) {
    // A stall reported while no path is active is dropped.
    provider.activePath?.dataStall(report)
  }

  override fun onConnectivityReportAvailable(report: ConnectivityReport) {
    // Intentionally ignored
  }
}
