/*
 * Clears four purge-related keys from the library's shared preferences file, using one lazily
 * created process-wide instance. Callers get it only through getInstance. The first call builds it
 * with the given context, and every later call ignores its context argument and returns the same
 * object.
 */
package quantum.charter.airlytics.utils

import android.content.Context
import android.content.SharedPreferences
import quantum.charter.airlytics.logging.Logger

@Deprecated("This class is deprecated and will be replaced with PurgeUtils, because new event - PurgedEvents event is implemented instead of old Error event with info about purged events.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("PurgeUtils.getInstance(context)"))
internal class PurgingUtils private constructor(context: Context) {

  private val purgedKey = "wasDataPurged"
  private val purgedJsonKey = "purgedJson"
  private val purgedTimestampKey = "purgedTimestamp"
  private val purgedSequenceNumberKey = "purgedSequenceNumber"

  init {
    // Fails any construction after the companion already holds an instance, so getInstance stays
    // the only way in.
    if (instance != null) {
      throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
    }
  }

  private val sharedPrefs: SharedPreferences = context.getSharedPreferences("quantum.charter.airlytics.SharedPrefs", Context.MODE_PRIVATE)

  fun cleanOldData() {
    Logger.d("Clearing OLD purge data (error event data) from shared prefs.")
    with(sharedPrefs.edit()) {
      remove(purgedKey)
      remove(purgedSequenceNumberKey)
      remove(purgedJsonKey)
      remove(purgedTimestampKey)
      // Removing keys that are absent does nothing. apply updates memory at once and writes to
      // disk in the background.
      apply()
    }
  }

  companion object {
    @Volatile
    private var instance : PurgingUtils? = null
    fun getInstance(context: Context): PurgingUtils {
      // The outer check skips the lock once the instance exists. The inner check stops two threads
      // that both saw null from each creating one. @Volatile makes the stored reference visible to
      // all threads.
      if (instance == null) {
        synchronized(PurgingUtils::class.java) {
          if (instance == null) {
            instance = PurgingUtils(context)
          }
        }
      }
      return instance!!
    }
  }
}
