package quantum.charter.airlytics.callbacks

import quantum.charter.airlytics.configuration.ConfigurationData

interface UiConfigurationCallback {
    fun onConfigurationChanged(configurationData: ConfigurationData)
}
