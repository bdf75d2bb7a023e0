/*
 * Singleton client that sends event data by POST to a collector URL and fetches a configuration
 * JSON by GET, starting a GetRequest or PostRequest task for each call. The collector URL is
 * configCollectorEndpoint when that is set, and otherwise one built from a fixed https host and
 * the endpoint path segment. The configuration URL joins configConfigurationEndpoint,
 * applicationName and applicationType. A failed POST is re-sent by retry() on a timer 2000 ms
 * later, and the request's failure reaches the caller's listener only once retryCount is exceeded.
 * Progress text goes to uiReportingCallback when it is set.
 */
package quantum.charter.airlytics.network

import android.net.Uri
import java.util.Timer
import java.util.TimerTask
import quantum.charter.airlytics.callbacks.UiReportingCallback
import quantum.charter.airlytics.callbacks.sendSimpleReportMessage
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called

class DataService private constructor() {
    //region Variables
    internal val retryCount: Int = 5
    /**
     * Optional sink for readable status messages about sending and retries; while it is null those
     * messages are dropped.
     */
    var uiReportingCallback: UiReportingCallback? = null

    var applicationName: String? = null

    var configCollectorEndpoint: String? = null
        set(endpoint) {
            var collectorEndpoint = endpoint
            // Any URL without the text "bulk" gets the bulk flag appended, either as a new query
            // or as an extra parameter: ".../a" becomes ".../a?bulk=true" and ".../a?k=v" becomes
            // ".../a?k=v&bulk=true". A null value is stored as null.
            if (collectorEndpoint != null && !collectorEndpoint.contains("bulk"))
                collectorEndpoint += if (collectorEndpoint.contains("?")) "&bulk=true" else "?bulk=true"

            Logger.d("Collector endpoint updated from $field to $collectorEndpoint")
            field = collectorEndpoint
        }

    var configConfigurationEndpoint: String? = null

    /**
     * Last path segment of the default collector URL, used only while configCollectorEndpoint is
     * null or empty; setEndpoint changes it.
     */
    private var endpoint: String = "airlytics"
    var applicationType: String = "Android"
    //endregion

    init {
        // Rejects building a second object once the singleton exists, because getInstance
        // constructs one only while instance is null.
        if (instance != null) {
            throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
        }
    }

    fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    //region Configuration and endpoints
    private fun buildConfigurationEndpoint(): String? {
        // Yields null unless the base is non-empty and isApplicationNameValid holds, and
        // getConfiguration then reports "Endpoint was null".
        return if (configConfigurationEndpoint != null && configConfigurationEndpoint?.isNotEmpty() != false && isApplicationNameValid()) {
            "$configConfigurationEndpoint/$applicationName/$applicationType/1.29_config.json"
        } else null
    }

    private fun buildEndpoint(): String? {
        called()

        var result: String?

        if (configCollectorEndpoint == null || configCollectorEndpoint?.isEmpty() == true) {
            try {
                result = Uri.Builder()
                        .scheme("https")
                        .authority("collector.events.example")
                        .appendPath("topics")
                        .appendPath(endpoint)
                        .appendQueryParameter("bulk", "true")
                        ?.build()
                        .toString()
                Logger.tag("Environment").d("Building endpoint. Endpoint from Configuration is null, will return $result")
            } catch (e: Exception) {
                Logger.e(e, "Could not build an endpoint")
                result = null
                ErrorHelper.getInstance().throwEmptyEndpointError()
                Logger.tag("Environment").d("Building endpoint. Error appeared, will return null")
            }
        } else {
            Logger.tag("Environment").d("Building endpoint. Will use endpoint from Configuration " +
                    "$configCollectorEndpoint")
            result = configCollectorEndpoint
        }
        return result
    }

    private fun isApplicationNameValid(): Boolean{
        // Rejects null, an empty name and the literal "undefined", so such a name never reaches
        // the configuration URL.
        return applicationName != null && applicationName?.isNotEmpty() != false && applicationName != "undefined"
    }

    /**
     * lastModified is passed to GetRequest as the If-Modified-Since value, so a 304 reply ends in
     * listener.notModified() rather than onSuccess. The lock covers building and starting the
     * task; the request itself runs on the AsyncTask.
     */
    @Synchronized
    fun getConfiguration(listener: RequestListener, lastModified: String? = null) {
        called()

        val url = try {
            buildConfigurationEndpoint()
        } catch (e: Exception) {
            Logger.e(e, "Could build configuration endpoint.")
            listener.onFailure("Could build configuration endpoint: ${e.message}")
            return
        }

        if (url != null && url.isNotEmpty()) {
            val getRequest = GetRequest(url, listener, lastModified)
            getRequest.execute()
        } else {
            Logger.e("Endpoint was null")
            listener.onFailure("Endpoint was null")
        }
    }

    /**
     * Public entry that starts the attempt count at 0. Exceptions from this first attempt become
     * listener.onFailure instead of propagating.
     */
    @Synchronized
    fun post(type: String, eventData: String, listener: RequestListener) {
        try {
            post(0, type, eventData, listener)
        } catch (e: Exception) {
            Logger.e(e, "Could not post data. First attempt crash.")
            listener.onFailure("Could not POST data: ${e.message}")
        }
    }
    //endregion

    //region Retries
    @Synchronized
    private fun post(attempts: Int, type: String, eventData: String, listener: RequestListener) {
        called()
        val url = try {
            buildEndpoint()
        } catch (e: Exception) {
            Logger.e(e, "Could not build endpoint. $attempts attempt.")
            listener.onFailure("Could not build endpoint to send data: ${e.message}")
            return
        }
        if (url != null) {
            try {
                // Counter captured by the wrapping listener below; each failure raises it before
                // the retry check.
                var attempt: Int = attempts
                val task = PostRequest(url, type, eventData, object : RequestListener() {

                    override fun onFailure(failureReason: String?) {
                        // With retryCount 5, post(0) fails and attempt becomes 1, so a retry runs
                        // post(1), and so on. The failure of post(5) raises it to 6, which exceeds
                        // 5, so the caller hears of the failure after six POSTs in all.
                        attempt++
                        if (attempt <= retryCount) {
                            Logger.d("Failed to send events because of: $failureReason. Will retry.")
                            uiReportingCallback?.sendSimpleReportMessage("Failed to send events because of: $failureReason. Will retry.")
                            retry(attempt, type, eventData, listener)
                        } else {
                            listener.onFailure(failureReason)
                            Logger.d("Failed to send events because of: $failureReason. No more retries.")
                            uiReportingCallback?.sendSimpleReportMessage("Failed to send events because of: $failureReason. No more retries.")
                        }
                    }

                    override fun onSuccess(successMessage: String, lastModified: String?) {
                            // POST success always reports a null lastModified to the caller, and
                            // the request's own value is dropped.
                            listener.onSuccess(successMessage, null)
                    }
                })
                task.execute()
            } catch (e: Exception) {
                Logger.e(e, "Couldn't perform POST request. $attempts attempt.")
                listener.onFailure("Couldn't perform POST request: ${e.message}")
            }
        } else {
            Logger.e("Endpoint was null")
            uiReportingCallback?.sendSimpleReportMessage("Not sending events because endpoint is null")
            listener.onFailure("Endpoint was null")
        }
    }

    /**
     * Each retry gets its own Timer, whose background thread runs post() once after 2000 ms.
     * Cancelling the timer in finally ends that thread after its single run. Because post is
     * synchronized on this object, the retry waits for any call that holds the lock.
     */
    @Synchronized
    private fun retry(attempts: Int, type: String, eventData: String, listener: RequestListener) {
        called()
        try {
            val retryTimer = Timer()
            retryTimer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        Logger.d("Timer ran out. Start retry attempt.")
                        post(attempts, type, eventData, listener)
                    } catch (e: Exception) {
                        Logger.e(e, "Could not retry event post request")
                        listener.onFailure("Retry \"run()\" failure. $attempts attempt")
                        uiReportingCallback?.sendSimpleReportMessage("Failed to send events because of retry failure. run() not executed correctly")
                    } finally {
                        retryTimer.cancel()
                    }
                }
            }, 2000)
        } catch (e: Exception) {
            Logger.e(e, "Could not retry event post request")
            listener.onFailure("Retry failure. $attempts attempt")
            uiReportingCallback?.sendSimpleReportMessage("Failed to send events because of retry failure.")
        }
    }
    //endregion

    companion object {
        @Volatile
        private var instance: DataService? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked check see an instance
         * already published, and the second check inside the lock keeps two threads from both
         * constructing one.
         */
        fun getInstance(): DataService {
            if (instance == null) {
                synchronized(DataService::class.java) {
                    if (instance == null) {
                        instance = DataService()
                    }
                }
            }

            return instance as DataService
        }
    }
}
