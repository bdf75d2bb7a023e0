package com.velbelix.api.controllers

import com.velbelix.data.models.UserCoordinates
import com.velbelix.data.utils.NetworkStatus

interface NetworkLocationController {
    val isInHome: Boolean
    val isInMarket: Boolean
    fun isOutOfHome(): Boolean
    val deviceLocationParameter: String
    fun startNetworkLocationCheck()
    fun isAppAccessAllowed(networkStatus: NetworkStatus?): Boolean
    fun isBulkUserOutOfHome(networkStatus: NetworkStatus?): Boolean
    fun getEncodedGpsLocation(userCoordinates: UserCoordinates?): String?
}
