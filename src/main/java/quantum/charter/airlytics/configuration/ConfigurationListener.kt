package quantum.charter.airlytics.configuration

interface ConfigurationListener {
    fun onConfigurationLoaded(config: ConfigurationData)
}
