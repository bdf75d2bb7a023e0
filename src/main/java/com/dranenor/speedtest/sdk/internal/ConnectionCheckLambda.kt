/*
 * Adapts a tick-taking function to a connection check on the tracker and ignores the tick value.
 */
package com.dranenor.speedtest.sdk.internal

internal class ConnectionCheckLambda(private val tracker: ConnectionTrackerV24): (Long) -> Unit {
    override fun invoke(tick: Long) {
        tracker.checkConnection()
    }
}
