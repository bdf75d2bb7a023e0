package quantum.charter.airlytics.utils

import android.content.Context
import android.content.SharedPreferences

import quantum.charter.airlytics.logging.Logger

class AirlyticsVersionUtils(context: Context) {
    private var sharedPrefs: SharedPreferences = context.getSharedPreferences("quantum.charter.airlytics.SharedPrefs", Context.MODE_PRIVATE)
    private val airlyticsVersionKey = "airlyticsCoreVersion"

    /**
     * Method for determining if the saved Airlytics Core version from SharedPrefs
     * is not the same as the current Airlytics Core version
     *
     * @return - Boolean - True if a difference was found otherwise False
     */
    fun hasAirlyticsVersionUpdated(): Boolean{
        return try {
            // With no saved version the default does not match the current one, so a first run
            // counts as updated.
            val versionNumber = this.sharedPrefs.getString(airlyticsVersionKey, "NONE")
            (versionNumber != "4.7.4")
        } catch (e: Exception) {
            // A failed read is reported as "not updated".
            Logger.e("Could not determine if Airlytics Core version changed")
            false
        }
    }

    /**
     * Method for saving the current Airlytics Core version as a string to SharedPrefs
     */
    fun saveCurrentAirlyticsVersion(){
        try {
            val editor: SharedPreferences.Editor = sharedPrefs.edit()
            editor.putString(airlyticsVersionKey, "4.7.4")
            // apply() writes in the background. Failures are only logged.
            editor.apply()
        } catch (e: java.lang.Exception){
            Logger.e("Could not save current Airlytics Core version to SharedPrefs")
        }
    }
}
