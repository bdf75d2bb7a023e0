package quantum.charter.airlytics.events.common.session

import android.content.Context
import android.content.SharedPreferences
import quantum.charter.airlytics.Constants

/**
 * Singleton that keeps the id of each active network session across process restarts, so a stop
 * event that arrives after a restart still finds the session it closes.
 */
internal class NetworkSessionUtils private constructor() {
    private var sharedPrefs: SharedPreferences? = null

    fun init(context: Context) {
        sharedPrefs = context.getSharedPreferences(Constants.NETWORK_SESSION_SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getActiveSessionId(type: SessionType): String? = sharedPrefs?.getString(type.typeName, null)

    fun setActiveSessionId(type: SessionType, sessionId: String?) {
        sharedPrefs?.edit()?.apply {
            if (sessionId == null) remove(type.typeName) else putString(type.typeName, sessionId)
            apply()
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkSessionUtils? = null

        fun getInstance(): NetworkSessionUtils =
            instance ?: synchronized(NetworkSessionUtils::class.java) {
                instance ?: NetworkSessionUtils().also { instance = it }
            }
    }
}
