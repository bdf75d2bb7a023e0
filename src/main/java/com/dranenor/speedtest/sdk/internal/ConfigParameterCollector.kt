package com.dranenor.speedtest.sdk.internal

import app.core.AppVersionManager
import app.core.ConnectivityChangeCoordinator
import app.core.DeviceIdManager
import app.core.Initializable
import app.core.LegacyDeviceIdSource
import app.core.LegacyNetworkDataSource
import android.content.Context
import com.dranenor.speedtestengine.reporting.IspInfo

/**
 * The sources the engine reads its config request parameters from (app, device, network, VPN
 * and provider).
 */
class ConfigParameterCollector(
    val context: Context,
    val appVersionManager: AppVersionManager,
    val legacyDeviceIdSource: LegacyDeviceIdSource,
    val legacyNetworkDataSource: LegacyNetworkDataSource,
    val speedtestVpnStatus: Initializable,
    val connectivityChangeCoordinator: ConnectivityChangeCoordinator,
    val deviceIdManager: DeviceIdManager,
    val ispInfoProvider: IspInfo.IspInfoProvider
)
