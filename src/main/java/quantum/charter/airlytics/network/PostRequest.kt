package quantum.charter.airlytics.network

import android.os.AsyncTask
import java.net.HttpURLConnection
import java.net.URL
import quantum.charter.airlytics.logging.Logger

/**
 * Posts one payload on an AsyncTask, calling the listener from doInBackground on the background
 * thread, like GetRequest. type names the kind of payload in the log only.
 */
internal class PostRequest(
    private val endpoint: String,
    private val type: String,
    private val body: String,
    private val requestListener: RequestListener
) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg params: String): String {
        var urlConnection: HttpURLConnection? = null
        return try {
            urlConnection = URL(endpoint).openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8")
            urlConnection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

            val statusCode = urlConnection.responseCode
            if (statusCode in 200..399) {
                val message = urlConnection.inputStream.bufferedReader().use { it.readText() }
                Logger.d("Post request of $type passed: $statusCode")
                requestListener.onSuccess(message, null)
                "Success"
            } else {
                val errorMessage = urlConnection.errorStream?.bufferedReader()?.use { it.readText() }
                Logger.e("Post request of $type failed: $statusCode $errorMessage")
                requestListener.onFailure("$statusCode ${errorMessage ?: urlConnection.responseMessage}")
                "Failure"
            }
        } catch (e: Exception) {
            Logger.e(e, "Could not post $type")
            requestListener.onFailure(e.localizedMessage)
            "Error"
        } finally {
            urlConnection?.disconnect()
        }
    }
}
