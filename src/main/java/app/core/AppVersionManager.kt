package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * The host app's version as the package manager reports it.
 */
class AppVersionManager(context: Context) {
    private val appContext = context.applicationContext

    /** Version name and code of the host app; "unknown" and 0 when the package can't be read. */
    val appVersionExtended: AppVersion
        get() = try {
            val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
                else @Suppress("DEPRECATION") info.versionCode.toLong()
            AppVersion(info.versionName ?: "unknown", code)
        } catch (e: PackageManager.NameNotFoundException) {
            AppVersion("unknown", 0)
        }

    data class AppVersion(val version: String, val code: Long)
}
