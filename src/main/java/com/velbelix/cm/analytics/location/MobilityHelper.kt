package com.velbelix.cm.analytics.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.event.MobilityEvent

/**
 * Registers for activity transition updates and reports them as mobility events.
 */
@SuppressLint("MissingPermission")
internal class MobilityHelper(
    context: Context,
    handler: Handler?,
    private val collectionStartTimestamp: Long
) {
    companion object {
        private const val ACTION = "com.velbelix.cm.analytics.ACTIVITY_UPDATE"
    }

    private var pendingIntent: PendingIntent? = null
    private var broadcastReceiver: BroadcastReceiver? = null

    init {
        val client = ActivityRecognition.getClient(context)
        // FLAG_MUTABLE is required on newer Android so transition results can be filled in. Request
        // code 0 plus this action identify the one PendingIntent that unregister later removes.
        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )

        // Five activities with enter and exit each give ten transitions.
        val transitions = mutableListOf<ActivityTransition>()
        for (activity in MobilityActivityMap().detectedActivitySet) {
            for (transitionType in intArrayOf(
                ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                ActivityTransition.ACTIVITY_TRANSITION_EXIT
            )) {
                transitions += ActivityTransition.Builder().setActivityType(activity)
                    .setActivityTransition(transitionType).build()
            }
        }

        broadcastReceiver = ActivityRecognitionBroadcastReceiver()

        // The overload that takes flags exists only from O. RECEIVER_NOT_EXPORTED stops other apps
        // from sending to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                broadcastReceiver,
                IntentFilter(ACTION),
                null,
                handler,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                broadcastReceiver,
                IntentFilter(ACTION),
                null,
                handler
            )
        }

        // The receiver is registered before transitions are requested, so the first broadcast
        // already has a receiver.
        pendingIntent?.let { pendingIntent ->
            client.requestActivityTransitionUpdates(
                ActivityTransitionRequest(transitions),
                pendingIntent
            )
        }
    }

    /**
     * Each step runs at most once. Later calls find both fields null and do nothing.
     */
    fun unregister(context: Context) {
        broadcastReceiver?.let {
            context.unregisterReceiver(it)
            broadcastReceiver = null
        }
        pendingIntent?.let {
            val client = ActivityRecognition.getClient(context)
            client.removeActivityTransitionUpdates(it)
            pendingIntent = null
        }
    }

    inner class ActivityRecognitionBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ActivityTransitionResult.hasResult(intent)) {
                val result = ActivityTransitionResult.extractResult(intent)
                val events = result?.transitionEvents

                // Transition events are dropped when no SDK instance exists.
                AirlyticsSDK.getInstance()?.let { sdkInstance ->
                    if (events != null) {
                        for (event in events) {
                            // Each transition is sent as its own event, stamped with the
                            // collection start time.
                            sdkInstance.sendEvent(
                                MobilityEvent(
                                    event, collectionStartTimestamp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
