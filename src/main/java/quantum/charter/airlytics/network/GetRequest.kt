/*
 * AsyncTask that runs one HTTP GET on a background thread and reports the outcome to
 * requestListener from that same thread. A non-blank modifiedSince becomes an If-Modified-Since
 * header. The response body is read line by line, and then the status code picks the callback: 304
 * calls notModified, 200 to 399 calls onSuccess with the body and the Last-Modified header, and
 * any other code calls onFailure with text from the error stream. Exceptions become onFailure with
 * their message, and the connection and each opened stream are closed in finally.
 */
package quantum.charter.airlytics.network

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import quantum.charter.airlytics.logging.Logger

internal class GetRequest(private val endpoint: String, private val requestListener: RequestListener, private var modifiedSince: String? = null) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg params: String): String {
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var reader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var errorStream: InputStream? = null

        // Returned status string: it stays "Failure" when no connection is opened or the status is
        // an error code, and becomes "Not modified", "Success" or "Error" otherwise.
        var result = "Failure"

        try {
            val url = URL(endpoint)

            val tempUrlConnection = url.openConnection() as HttpURLConnection?
            if (tempUrlConnection != null)
                urlConnection = tempUrlConnection
            else {
                return result
            }

            urlConnection.requestMethod = "GET"
            if (modifiedSince != null && !modifiedSince!!.isBlank())
                urlConnection.addRequestProperty("If-Modified-Since", modifiedSince);
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8")
            urlConnection.addRequestProperty("Cache-Control", "no-cache, no-store, max-age=0, public")
            urlConnection.doInput = true

            urlConnection.connect()

            // For codes of 400 and above an empty stream is read, so the loop below ends at once
            // and the error text comes from errorStream instead.
            inputStream = if (urlConnection.responseCode < 400) urlConnection.inputStream else "".byteInputStream()
            reader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(reader)

            val stringBuilder = StringBuilder()
            var currentLine: String? = null
            try {
                currentLine = bufferedReader.readLine()
            } catch (e: Exception) {
                Logger.e(e)
            }

            // readLine strips line breaks, so lines are joined with nothing between them: "a\nb"
            // yields "ab".
            while (currentLine != null) {
                stringBuilder.append(currentLine)
                try {
                    currentLine = bufferedReader.readLine()
                } catch (e: Exception) {
                    Logger.e(e)
                    currentLine = null
                }

            }
            val message = stringBuilder.toString()
            val statusCode = urlConnection.responseCode
            if (statusCode == 304) {
                Logger.d("Get request returned that data is NOT MODIFIED")
                requestListener.notModified()
                result = "Not modified"
            }
            else if (statusCode in 200..399) {
                Logger.d("Get request passed: ${urlConnection.responseMessage}")
                // A missing Last-Modified header is passed on as an empty string, not null.
                val lastModified: String = urlConnection.getHeaderField("Last-Modified") ?: "";
                requestListener.onSuccess(message, lastModified)
                result = "Success"
            } else {
                errorStream = urlConnection.errorStream
                // A single read fills at most 4025 bytes; only the count it returns is copied and
                // decoded as UTF-8.
                val bytes = ByteArray(4025)
                val length = errorStream.read(bytes)
                val errorBytes = ByteArray(length)
                System.arraycopy(bytes, 0, errorBytes, 0, length)
                val errorMessage = errorBytes.toString(Charsets.UTF_8)
                Logger.e("Get request failed: $errorMessage")
                requestListener.onFailure(errorMessage)
            }
        } catch (e: Exception) {
            Logger.e(e, "Could not get configuration file")
            requestListener.onFailure(e.localizedMessage)
            result = "Error"
        } finally {
            urlConnection?.disconnect()
            inputStream?.close()
            bufferedReader?.close()
            reader?.close()
            errorStream?.close()
        }

        return result

    }
}
