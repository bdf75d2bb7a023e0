/*
 * Saves one PersistedEventData snapshot as JSON text under the key allSessionData and reads it
 * back, through a single lazily created instance. Saving turns the object into text with decode.
 * Restoring parses it with encode, then attaches the current
 * AirlyticsThread.propertyPersistenceData.
 */
package quantum.charter.airlytics.utils

import android.content.Context
import android.content.SharedPreferences
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.session.PersistedEventData

internal class SessionUtils private constructor(context: Context) {

  init {
    if (instance != null) {
      throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
    }
  }

  private val sharedPrefs: SharedPreferences = context.getSharedPreferences("quantum.charter.airlytics.SharedPrefs", Context.MODE_PRIVATE)

  // Not threadsafe
  fun saveCurrentSessionData(sessionData: PersistedEventData) {
    try {
      // decode returns an empty string on JSONException, and that empty string is still stored.
      val json = sessionData.decode()
      with(sharedPrefs.edit()) {
        putString("allSessionData", json)
        // The in-memory value changes at once, so a restore in the same process sees it. The disk
        // write happens in the background.
        apply()
      }
    } catch (t: Exception) {
      Logger.e(t, "Could not save session data: ${PersistedEventData::class.java} object to Shared Prefs")
    }
  }

  // Not threadsafe
  fun restoreSessionData(): PersistedEventData? {
    try {
      val json = sharedPrefs.getString("allSessionData", null)
      // A missing key or unparseable text yields null.
      val data = json?.encode(PersistedEventData::class.java)
      // This value is not read from the stored JSON. It is taken from AirlyticsThread each time.
      data?.propertyPersistenceData = AirlyticsThread.propertyPersistenceData
      return data
    } catch (t: Exception) {
      Logger.e(t, "Could not restore session data: ${PersistedEventData::class.java} object from Shared Prefs")
    }
    return null
  }

  companion object {
    @Volatile
    private var instance : SessionUtils? = null
    fun getInstance(context: Context): SessionUtils {
      // Double-checked locking: the inner check stops two racing threads from each constructing an
      // instance, which the init check would reject.
      if (instance == null) {
        synchronized(SessionUtils::class.java) {
          if (instance == null) {
            instance = SessionUtils(context)
          }
        }
      }
      return instance!!
    }
  }
}
