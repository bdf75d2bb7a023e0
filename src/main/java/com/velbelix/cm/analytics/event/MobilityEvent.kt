/*
 * Turns an ActivityTransitionEvent into a MobilityStart or MobilityStop event with a wall-clock
 * timestamp and a mobility label from MobilityActivityMap. Transitions other than enter and exit
 * become MobilityUnknown, and toJson refuses to serialize those by throwing JSONException.
 */
package com.velbelix.cm.analytics.event

import android.os.SystemClock
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.velbelix.cm.analytics.location.MobilityActivityMap
import com.velbelix.cm.analytics.util.JsonUtil
import kotlin.jvm.JvmField
import org.json.JSONException

internal class MobilityEvent(event: ActivityTransitionEvent, collectionStartTimestamp: Long) :
    Event {

    @JvmField
    var timestamp: Long
    val preSDKStartTimestamp: Long
    private var mType: String
    @JvmField
    val mobility: String?

    init {
        val type = event.transitionType
        mType = when (type) {
            ActivityTransition.ACTIVITY_TRANSITION_ENTER -> EVENT_TYPE_START
            ActivityTransition.ACTIVITY_TRANSITION_EXIT -> EVENT_TYPE_STOP
            else -> EVENT_TYPE_UNKNOWN
        }

        // Convert the event's elapsed-realtime stamp to wall-clock time
        val elapsedTime: Long = event.elapsedRealTimeNanos
        val nanos = SystemClock.elapsedRealtimeNanos()
        // The age of the event in elapsed realtime is subtracted from the wall clock. For example,
        // an event 5,000,000,000 ns old gives the current millis minus 5000.
        preSDKStartTimestamp =
            System.currentTimeMillis() - (nanos - elapsedTime) / NANOS_IN_MILLI

        val activityMap = MobilityActivityMap().getActivityMap()
        // Events dated before collection started are moved to just after it, so a start of 1000
        // and an event at 900 give 1001. preSDKStartTimestamp keeps the unadjusted time.
        timestamp = if (preSDKStartTimestamp < collectionStartTimestamp) {
            collectionStartTimestamp + 1
        } else {
            preSDKStartTimestamp
        }

        // An activity type missing from the map gives a null mobility.
        mobility = activityMap[event.activityType]
    }

    override fun toJson(): String {
        if (mType == EVENT_TYPE_UNKNOWN) {
            throw JSONException("Unknown mobility type")
        }

        return JsonUtil.toJson(this)
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    override fun getType(): String {
        return mType
    }

    companion object {
        const val EVENT_TYPE_START = "MobilityStart"
        const val EVENT_TYPE_STOP = "MobilityStop"
        const val EVENT_TYPE_UNKNOWN = "MobilityUnknown"
        const val NANOS_IN_MILLI = 1000 * 1000
    }
}
