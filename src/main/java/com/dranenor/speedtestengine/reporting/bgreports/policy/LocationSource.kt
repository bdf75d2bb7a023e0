/*
 * Supplies device locations: the last known one, wrapped in an OptionalValue, and a stream of
 * updates at a given priority and interval. The companion exposes the request priority values
 * through getters.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy

import app.core.OptionalValue
import android.location.Location
import io.reactivex.Observable
import io.reactivex.Single

interface LocationSource {
    fun lastLocation(): Single<OptionalValue<*>>
    /**
     * SingleLocationRequester passes the interval in milliseconds and uses only the first emitted
     * location.
     */
    fun locationUpdates(priority: Int, interval: Long): Observable<Location>

    /**
     * Location request priorities, using the values of the Play services location priorities.
     */
    companion object {
        private val noPowerPriority = 105
        private val lowPowerPriority = 104
        private val highAccuracyPriority = 100
        private val balancedPriority = 102

        fun getBalancedPriority(): Int {
            return balancedPriority
        }

        fun getHighAccuracyPriority(): Int {
            return highAccuracyPriority
        }

        fun getLowPowerPriority(): Int {
            return lowPowerPriority
        }

        fun getNoPowerPriority(): Int {
            return noPowerPriority
        }
    }
}
