package com.velbelix.cm.analytics.cape

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.model.DeviceInfo
import com.velbelix.cm.analytics.util.HttpUtils
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * CapeCommand - class used to handle the capediem commands.
 */
class CapeCommand private constructor(
    var json: JSONObject?,
    var context: Context?,
) {
    companion object {
        private val TAG = CapeCommand::class.java.simpleName             // used in logging

        const val COMMAND_TYPE = "cmd_type"                             // COMMAND_TYPE - keys to command type
        const val COMMAND_TYPE_START = "start"                          // COMMAND_TYPE_START - cape command key
        const val COMMAND_TYPE_STOP = "stop"                            // COMMAND_TYPE_STOP - cape command key
        const val COMMAND_TYPE_ACK = "ack"                              // COMMAND_TYPE_ACK - cape command key
        const val COMMAND_TYPE_CMD_ID = "cmd_id"                        // COMMAND_TYPE_CMD_ID - cape command key
        const val TEST_FRAME = "testframe"                              // TEST_FRAME - capediem event key
        const val TIME_STAMP = "timestamp"                              // TIME_STAMP - capediem event key
        const val JSON_BLOB = "json_blob"                               // JSON_BLOB - capediem event key

        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"               // DATE_FORMAT - cape expected format

        /**
         * 5 × 60 × 1000 = 300000 ms.
         */
        const val SERVICE_5_MIN_DELAY_MS: Long = 300000L                // SERVICE_5_MIN_DELAY_MS - delay for timer
        const val SERVICE_10_MIN_DELAY_MS: Long = 600000L               // SERVICE_10_MIN_DELAY_MS - 10 minute delay

        private const val COMMAND_ENDPOINT = "/get-command/"            // COMMAND_ENDPOINT - endpoint for command
        private const val ACK_ENDPOINT = "/new-ack"                     // ACK_ENDPOINT - endpoint to send ack
        private const val EVENT_ENDPOINT = "/new-airlytics-event"       // EVENT_ENDPOINT - endpoint to send event

        private const val URL_SERVER2 = "http://0.0.0.0:19579"          // URL_SERVER2 - alternate server
        private const val URL_SERVER = "https://analytics-server.example"    // URL_SERVER - cape server

        /**
         * getCommand - attempts to retrieve a capediem command from server based on Android device serial number.
         * @param context - Android context
         * @return CapeCommand - either null or a command built from the server response.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun getCommand(context: Context): CapeCommand? {
            // Stays null when the call returns null or anything throws, such as a body that is not
            // JSON.
            var command: CapeCommand? = null

            val info = DeviceInfo(context)

            try {
                val commandUrl = "$URL_SERVER$COMMAND_ENDPOINT${info.serialNum}"
                val url = URL(commandUrl)

                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                // runBlocking holds the caller's thread until the call returns.
                runBlocking {
                    val result: String? = HttpUtils.doGetCall(connection)
                    if (result != null) {
                        command = CapeCommand(JSONObject(result), context)
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "getCommand: ${e.localizedMessage}")
            }

            return command
        }
    }

    private var controlObject: JSONObject? = null               // controlObject - control json blob when started
    private val eventQueue: MutableList<Event> = mutableListOf()// eventQueue - queue of events
    @Volatile
    var timer: Timer? = null                                    // timer - timer object to trigger cancellation

    /**
     * cancelTimer - cancel the timer.
     */
    @Synchronized
    private fun cancelTimer() {
        timer?.let {
            it.cancel()

            // Clearing the field lets startTimer create a new timer later.
            timer = null
        }
    }

    /**
     * isWifiOn - determine if wifi is on for the device.
     * @return Boolean - true if yes, otherwise false.
     */
    private fun isWifiOn(): Boolean {
        val cm: ConnectivityManager? = context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm?.activeNetwork
            val caps = cm?.getNetworkCapabilities(activeNetwork)
            // No active network gives null capabilities, read as not wifi.
            return caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        } else {
            val connectionInfo = cm?.activeNetworkInfo
            return connectionInfo?.type == ConnectivityManager.TYPE_WIFI
        }
    }

    /**
     * sendEvents - will send queued events to the server when wifi available.
     */
    private fun sendEvents() {
        val eventUrl = "$URL_SERVER$EVENT_ENDPOINT"
        val url = URL(eventUrl)

        // One object is reused for every event; each put overwrites the same keys.
        val eventObj = JSONObject()

        if (isWifiOn()) {
            // wifi is on so there may be events in the queue that need to be sent

            // first, stop the 5 minute delay event
            cancelTimer()

            while(eventQueue.isNotEmpty()) {
                // A new connection per event, as each HttpURLConnection carries one request.
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                // Events leave the queue oldest first and before the post, so one whose post
                // throws is dropped, not retried.
                val event: Event = eventQueue.removeAt(0)

                try {
                    // get throws if the control object has no testframe key; the catch below then
                    // logs it and the event is lost.
                    eventObj.put(TEST_FRAME, controlObject?.get(TEST_FRAME))
                    eventObj.put(JSON_BLOB, event.toJson())

                    val sdf = SimpleDateFormat(DATE_FORMAT)
                    sdf.timeZone = TimeZone.getTimeZone("GMT")
                    val timestamp = sdf.format(Date())
                    // The GMT pattern yields "yyyy-MM-dd HH:mm:ss.SSS"; swapping the space for 'T'
                    // and adding 'Z' gives "yyyy-MM-ddTHH:mm:ss.SSSZ".
                    val caretimeStamp = timestamp.replace(' ', 'T') + "Z"

                    eventObj.put(TIME_STAMP, caretimeStamp)

                    runBlocking {
                        HttpUtils.doPostCall(connection, eventObj.toString())
                    }

                    connection.disconnect()

                } catch (e: Exception) {
                    Log.e(TAG, "postEvent: ${e.localizedMessage}")
                }
            }
        } else {
            // wifi is not on so start timer until wifi is on
            // and queue all the events
            startTimer()
        }
    }

    /**
     * startTimer - will start the timer for 5 minutes.
     */
    @Synchronized
    private fun startTimer() {
        // Only one countdown per command: further offline events join the queue without restarting
        // it, so the 5 minutes count from the first one.
        if (timer == null) {
            // The task cancels its own timer on the first run, so despite the period it fires
            // once, 5 minutes after the first event queued off wifi, then drops the queue and the
            // command.
            timer = Timer("CapeTimer", false).also {
                it.schedule(
                    object : TimerTask() {
                        override fun run() {
                            cancelTimer()

                            // clear the rest of the events
                            eventQueue.clear()

                            // clear the command
                            json = null
                        }
                    },
                    SERVICE_5_MIN_DELAY_MS,
                    SERVICE_5_MIN_DELAY_MS
                )
            }
        }
    }

    /**
     * ack - acknowledge the server that the client has the current start command bound to the device.
     */
    @Synchronized
    fun ack() {
        // Does nothing once the command was cleared by the timer.
        json?.let {
            try {
                val url = URL("$URL_SERVER$ACK_ENDPOINT")
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection

                val ackObj = JSONObject()
                ackObj.put(COMMAND_TYPE, COMMAND_TYPE_ACK)
                // get throws if testframe or cmd_id is missing; the catch logs it and no ack is
                // sent.
                ackObj.put(TEST_FRAME, it.get(TEST_FRAME))
                ackObj.put(COMMAND_TYPE_CMD_ID, it.get(COMMAND_TYPE_CMD_ID))


                runBlocking {
                    HttpUtils.doPostCall(connection, ackObj.toString())
                }

            } catch (e: Exception) {
                Log.e(TAG, "ack: ${e.localizedMessage}")
            }
        }
    }

    /**
     * isStart - determine if this object represents a start command or not.
     */
    fun isStart(): Boolean = (json?.optString(COMMAND_TYPE, "") == COMMAND_TYPE_START)

    /**
     * isStop - determine if this object represents a stop command or not.
     */
    fun isStop(): Boolean = (json?.optString(COMMAND_TYPE, "") == COMMAND_TYPE_STOP)

    /**
     * postEvent - will post event to server if client is in started mode. Will begin queueing events once the
     *             device loses wifi.
     * @param event - object representing data to be sent to server.
     */
    fun postEvent(event: Event) {
        // save control object
        controlObject = json

        controlObject?.let {
            // A stop command neither queues nor sends events.
            if (!isStop()) {
                // enqueue event
                eventQueue.add(event)

                // send events if wifi supports, otherwise trigger delay
                sendEvents()
            }
        }
    }
}
