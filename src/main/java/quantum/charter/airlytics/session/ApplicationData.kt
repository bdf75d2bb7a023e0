/*
 * Holds the device and host-application identity, all set at once by setData. setData logs whether
 * the app name is among the known names, raises the changed flag and notifies the single optional
 * listener. Callers fetching configuration get the name with spaces removed.
 */
package quantum.charter.airlytics.session

import quantum.charter.airlytics.Constants
import quantum.charter.airlytics.configuration.Environment
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.removeSpaces

internal class ApplicationData {
    var deviceUuid: String = "undefined"
        private set
    var applicationName: String = "undefined"
        private set
    var applicationVisitId: String = "undefined"
        private set
    var environment: Environment = Environment.Dev
        private set
    var changed: Boolean = false
    var listener: ChangeListener? = null

    private fun validateApplicationName() {
        // The check only logs its result, and an unknown name is still stored.
        val isValidHostApplicationName = Constants.ValidApplicationNames.getAllValidAppNameList().contains(applicationName)
        Logger
                .tag("AppName")
                .d("Host application name is${if (isValidHostApplicationName) "" else " not"} one of the defined: $applicationName")
    }

    fun getApplicationNameForConfigurationFetch(): String = applicationName.removeSpaces()

    fun setData(uuid: String, appName: String, appVisitId: String, env: Environment) {
        deviceUuid = uuid
        applicationName = appName
        validateApplicationName()
        applicationVisitId = appVisitId
        environment = env

        // The flag is set before the listener runs, so the listener sees changed as true; nothing
        // here resets it.
        changed = true
        listener?.onChanged(this)
    }

    interface ChangeListener {
        fun onChanged(data: ApplicationData)
    }
}
