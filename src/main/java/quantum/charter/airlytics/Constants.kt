/*
 * Holds library-wide constants: the accepted host application names in an enum, plus shared
 * preference, file, directory and JSON output key names, timing values and numeric helpers in the
 * companion object. Interval values are in milliseconds and pair with event-count thresholds, so
 * background and foreground reporting each has its own interval and count. The enum's companion
 * flattens the accepted names into a plain string list for comparison against incoming names.
 */
package quantum.charter.airlytics

/**
 * Common constants used throughout entire library
 */
class Constants {
    /**
     * appName is the string collected in the list, and several values differ from the enum name
     * (spaces, "com.velbelix.cm.headless"), so compare strings against appName, not name.
     */
    enum class ValidApplicationNames(val appName: String) {
        /**
         * Declaration order here is the order of the strings returned by getAllValidAppNameList.
         */
        STVA("STVA"),
        SpectrumTV("SpectrumTV"),
        Sample("Sample"),
        OneApp("OneApp"),
        TWCTV("TWCTV"),
        SpectrumConnectivityServices("Spectrum Connectivity Services"),
        SpectrumMobile("Spectrum Mobile"),
        SpectrumHeadless("com.velbelix.cm.headless"),
        SpectrumBYOD("Spectrum CM BYOD"),
        SpectrumDroid("SpectrumMobile.App.Droid"),
        TechMobile("TechMobile"),
        DSDS("DSDSTestApp");

        companion object {
            /**
             * Builds a new list on every call, one appName per constant in declaration order, so
             * it holds 12 strings and a caller can change it without affecting the enum.
             */
            fun getAllValidAppNameList(): ArrayList<String> {
                val allNames = values()
                val list: java.util.ArrayList<String> = arrayListOf()
                for (names in allNames) {
                    list.add(names.appName)
                }
                return list
            }
        }
    }

    companion object {
        // Prefs Keys
        const val SHARED_PREFS_NAME = "quantum.charter.airlytics.SharedPrefs"

        // times are ms
        // 10 seconds
        const val BACKGROUND_REPORTING_INTERVAL = 10000L
        // 30 seconds
        const val FOREGROUND_REPORTING_INTERVAL = 30000L
        // 31 days
        const val CELLULAR_REPORTING_INTERVAL = 2678400000L
        // 10 seconds
        const val STARTUP_TIMER_INTERVAL = 10000L
        /**
         * Counts pair with the intervals above: 30 events in background and 5 in foreground; the
         * 31-day interval is 31 × 24 × 60 × 60 × 1000 = 2,678,400,000 ms.
         */
        const val BACKGROUND_REPORTING_EVENT_COUNT = 30
        const val FOREGROUND_REPORTING_EVENT_COUNT = 5

        // File and Folder Names
        const val CONFIG_FILE_NAME = "config.json"
        const val PROPERTIES_FILE_NAME = "properties"
        const val EVENT_FILE_NAME = "events.json"
        /**
         * An empty message body whose single key matches OUTPUT_MESSAGES_KEY, so it reads the same
         * way as a filled list.
         */
        const val EMPTY_MESSAGE_ARRAY = "{\"messages\":[]}"
        const val EVENT_DIRECTORY = "Events"
        const val CONFIG_DIRECTORY = "Configuration"
        /**
         * TRUE_INT and FALSE_INT hold booleans as 1 and 0; the minus-one values serve as int and
         * long markers.
         */
        const val TRUE_INT = 1
        const val MINUS_ONE_INT = -1
        const val MINUS_ONE_LONG = -1L
        const val ZERO_LONG = 0L
        // Json Output Keys
        const val OUTPUT_SINGLE_MESSAGE_KEY = "message"
        /**
         * OUTPUT_SINGLE_MESSAGE_KEY wraps one event and OUTPUT_MESSAGES_KEY an array of them.
         */
        const val OUTPUT_MESSAGES_KEY = "messages"
        // Public Constants
        const val ZERO_INT = 0
        const val ONE_INT = 1
        // Outgoing Header Constants
        const val ANDROID = "Android"
        const val PACKAGE_LIBRARY_VERSION = "1.29"
        // SharedPreferences and Database Keys and Names
        const val DATABASE_NAME = "eventDatabase"
        /**
         * Key names for counters kept under these names; EVENT_SIZE_KEY holds a size in bytes, not
         * a count.
         */
        const val EVENT_COUNT_KEY = "eventCount"
        const val EVENT_SIZE_KEY = "eventListSizeInBytes"
        const val AIRLYTICS_VERSION_KEY = "airlyticsCoreVersion"
        const val CONFIGURATION_LAST_MODIFIED_TIMESTAMP_KEY = "configurationLastModifiedTimestamp"
        // Config defaults
        const val CONFIG_DEFAULT_FILE_NAME_DEV = "config_dev"
        const val CONFIG_DEFAULT_FILE_NAME_PROD = "config_prod"
        const val SESSION_DATA_KEY = "allSessionData"
        const val EFT_PRIVACY_MODE = "eftPrivacyMode"
        const val SINGLE_SIM = "singleSimMode"
        /**
         * Purge data has its own preference file, separate from SHARED_PREFS_NAME and
         * NETWORK_SESSION_SHARED_PREFS_NAME.
         */
        const val PURGE_SHARED_PREFS_NAME = "quantum.charter.airlytics.Purge.SharedPrefs"
        // This is count per session log file, currently.
        const val SESSION_LOG_FILE_COUNT = 2
        // Error Constants
        const val ERROR_SOURCE_CORE = "Core"
        /**
         * Marks whether an error came from this library or from the SDK.
         */
        const val ERROR_SOURCE_SDK = "SDK"
        /**
         * File names for saved, input, output, purged, sent and attempted events.
         */
        const val TEST_EVENT_FILE_NAME = "testSavedEvents.json"
        const val TEST_INPUT_EVENT_FILE_NAME = "inputEvents.json"
        const val TEST_OUTPUT_EVENT_FILE_NAME = "outputEvents.json"
        const val TEST_PURGED_EVENT_FILE_NAME = "purgedEvents.json"

        const val TEST_SUCCESSFULLY_SENT_EVENT_FILE_NAME = "successfullySentEvents.json"
        const val TEST_ATTEMPT_TO_SEND_EVENT_FILE_NAME = "attemptToSendEvents.json"
        const val NETWORK_SESSION_SHARED_PREFS_NAME =
            "quantum.charter.airlytics.NetworkSession.SharedPrefs"
        // Json Tags
        const val TAG_ENV = "Environment"
        /**
         * Unit factors for deriving durations: one day is 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms,
         * and three hours is 3 × 60 × 60 × 1000 = 10,800,000 ms, the purged-events interval below;
         * PERCENTAGE_MULTIPLIER turns 0.25 into 25.
         */
        const val PERCENTAGE_MULTIPLIER = 100
        const val HOURS_MULTIPLIER = 24L
        const val MINUTES_MULTIPLIER = 60L
        const val SECONDS_MULTIPLIER = 60L
        const val MILLIS_MULTIPLIER = 1000L
        const val FALSE_INT = 0
        const val PURGE = "PURGE"
        // Defaults
        const val UNDEFINED = "undefined"
        // These are the top level of output keys that are not the same
        const val OUTPUT_PERMISSION_KEY = "permission"
        const val OUTPUT_CONNECTION_KEY = "connection"
        const val OUTPUT_ID_KEY = "id"
        const val OUTPUT_DATA_PATH_KEY = "dataPath"
        const val OUTPUT_DEVICE_KEY = "device"
        const val OUTPUT_ERROR_KEY = "error"
        const val OUTPUT_HOST_APP_KEY = "hostApp"
        const val OUTPUT_LOCATION_KEY = "location"
        const val OUTPUT_NAME_KEY = "name"
        /**
         * Keys the library adds when sending: whether the app was backgrounded, the network type
         * and the send time in milliseconds.
         */
        const val OUTPUT_SENT_BACKGROUNDED_KEY = "coreSentBackgrounded"
        const val OUTPUT_SENT_TECHNOLOGY_KEY = "sentNetworkType"
        const val OUTPUT_SENT_TIMESTAMP_KEY = "coreSentTimestampMs"
        const val OUTPUT_SEQUENCE_NUMBER_KEY = "sequenceNumber"
        const val OUTPUT_SESSION_KEY = "session"
        /**
         * NONE is also the session id AirlyticsCore returns when reading it from the work thread
         * fails.
         */
        const val NONE = "NONE"
        // These are the second level of output keys that are not the same
        const val OUTPUT_ACTIVITY_RECOGNITION_KEY = "activityRecognition"
        const val OUTPUT_BATTERY_CHARGING_KEY = "batteryCharging"
        const val OUTPUT_BATTERY_LEVEL_KEY = "batteryLevel"
        const val OUTPUT_CELL_KEY = "cell"
        const val OUTPUT_FINE_LOCATION_KEY = "fineLocation"
        const val OUTPUT_IGNORE_BATTERY_OPTIMIZATION_KEY = "ignoreBatteryOptimization"
        const val OUTPUT_LATITUDE_KEY = "latitudeDeg"
        const val OUTPUT_LONGITUDE_KEY = "longitudeDeg"
        const val OUTPUT_LATITUDE_ENCRYPTED_KEY = "latitudeDeg"
        const val OUTPUT_LONGITUDE_ENCRYPTED_KEY = "longitudeDeg"
        const val OUTPUT_READ_PHONE_STATE_KEY = "readPhoneState"
        const val OUTPUT_WIFI_KEY = "wifi"
        // For Database Reported Events
        // 3 hours, in ms
        const val PURGED_EVENTS_REPORTING_INTERVAL = 10800000L
        const val INITIAL_EVENT_SIZE_DEFAULT = 10000
    }
}
