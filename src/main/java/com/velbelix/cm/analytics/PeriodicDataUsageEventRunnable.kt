/*
 * Reports data usage for one session type at regular intervals while the session that was current
 * at construction stays current. The constructor captures that session's id and initial sample.
 * Each run() takes a new sample, sends a cellular or Wi-Fi event for the usage since the previous
 * sample, stores the session's periodic JSON in preferences, and re-posts itself through
 * analytics. The loop ends on its own once the session is gone or has a different id.
 * sendLastPeriodicEvent covers the gap between the last periodic sample and the session's final
 * sample.
 */
package com.velbelix.cm.analytics

import android.util.Log

import com.velbelix.cm.analytics.event.PeriodicCellDataUsageEvent
import com.velbelix.cm.analytics.event.PeriodicDataUsageEvent
import com.velbelix.cm.analytics.event.PeriodicWifiDataUsageEvent
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.util.PreferencesUtil

import org.json.JSONException

class PeriodicDataUsageEventRunnable(
    private val analytics: IAnalytics,
    private val sessionType:Int
) : Runnable {

    private var sessionId: String? = null
    private var previousUsageSample: UsageSample? = null
    private var currentSample: UsageSample? = null

    private fun getEvent(session: Session): PeriodicDataUsageEvent? {
        // If either sample is missing, no event is produced and an error is logged. This happens
        // on the first run when initialSample was null, because previousUsageSample is only set at
        // the end of run().
        if (currentSample != null && previousUsageSample != null) {
            val usage = session.getUsageBetweenSamples(previousUsageSample!!, currentSample!!)
            return if (session is CellSession) {
                PeriodicCellDataUsageEvent(session.sessionId, currentSample!!, usage)
            } else {
                if (session is WifiSession) {
                    PeriodicWifiDataUsageEvent(session.sessionId, session.lastRssi, session.lastLinkSpeed, currentSample!!, usage)
                } else {
                    // Session types other than cellular and Wi-Fi produce no event.
                    null
                }
            }
        } else {
            Log.e(
                TAG, "Null usageSample! usageSample is " + currentSample
                        + " and previous is " + previousUsageSample
            )
        }

        return null
    }

    init {
        val session = analytics.getSession(sessionType)

        if (null != session) {
            sessionId = session.sessionId
            previousUsageSample = session.initialSample
            // A null initial sample is stored as NULL_USAGE_SAMPLE, so lastPeriodicSample is
            // non-null from the start.
            session.lastPeriodicSample = previousUsageSample ?: UsageSample.NULL_USAGE_SAMPLE
        }
    }

    override fun run() {
        val session = analytics.getSession(sessionType)

        // The id comparison ignores case. If the id does not match, the runnable returns without
        // re-posting, which stops the periodic loop.
        if (null == session || null == sessionId || !session.sessionId.equals(sessionId, true)) {
            return
        }

        currentSample = session.usageSample
        // lastPeriodicSample is updated before the event is built, so sendLastPeriodicEvent later
        // measures from this point.
        session.lastPeriodicSample = currentSample!!
        val event = getEvent(session)
        if (event != null) {
            analytics.sendEvent(event)
            try {
                val dataUsageJson = session.periodicJson
                val context = analytics.context
                PreferencesUtil.setPeriodicSession(
                    context,
                    dataUsageJson.toString(),
                    sessionType
                )
            } catch (e: JSONException) {
                Log.e(TAG, "JSONException caught trying to send periodic usage event", e)
            }
        }
        previousUsageSample = currentSample

        // The interval is in seconds. For example, 60 gives a delay of 60000 ms. The runnable is
        // re-posted even when no event was sent.
        analytics.postDelayed(this, analytics.configuration.dataUsageReportInterval * 1000L)
    }

    fun sendLastPeriodicEvent(session: Session) {
        val lastPeriodic = session.lastPeriodicSample
        val last = session.finalSample
        Log.d(TAG, "Final usageSample is $last and last periodic is $lastPeriodic")
        // Usage runs from the last periodic sample to the final sample, so it excludes usage
        // already reported by run(). The last!! calls throw if finalSample is null.
        val usage = session.getUsageBetweenSamples(lastPeriodic, last)

        if (session is CellSession) {
            analytics.sendEvent(PeriodicCellDataUsageEvent(session.sessionId, last!!, usage))
        } else if (session is WifiSession) {
            analytics.sendEvent(PeriodicWifiDataUsageEvent(session.sessionId, session.lastRssi, session.lastLinkSpeed, last!!, usage))
        }
    }

    companion object {

        private val TAG = PeriodicDataUsageEventRunnable::class.java.simpleName
    }
}
