package app.core

import org.json.JSONObject

/**
 * The "app" section of a report: host app version and the SDK build's commit.
 */
class AppReport(private val version: AppVersionManager.AppVersion, private val commit: String) {
    fun toJsonString(): String = JSONObject()
        .put("version", version.version)
        .put("versionCode", version.code)
        .put("commit", commit)
        .toString()

    /** Makes an AppReport with the version current at that moment. */
    class Factory(private val appVersionManager: AppVersionManager, private val commit: String) {
        fun create(): AppReport = AppReport(appVersionManager.appVersionExtended, commit)
    }
}
