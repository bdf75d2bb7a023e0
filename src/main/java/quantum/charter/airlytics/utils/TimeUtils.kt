/*
 * Static helpers turn epoch-millisecond timestamps into long-style date-time text and convert
 * optional second counts into milliseconds.
 */
package quantum.charter.airlytics.utils

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

internal class TimeUtils {
  companion object {
    fun formatTimestampLong(timestamp: Long): String {
      val date = Date(timestamp)
      return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(date)
    }

    fun getSecondsInMillis(seconds: Int?, defaultValue: Long): Long {
      // A null count returns defaultValue unchanged, so 5 seconds gives 5000 and null gives the
      // default.
      return if (seconds != null) TimeUnit.SECONDS.toMillis(seconds.toLong()) else defaultValue
    }
  }
}
