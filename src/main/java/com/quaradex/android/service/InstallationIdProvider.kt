package com.quaradex.android.service

import android.content.Context
import com.quaradex.android.application.SpectrumApplication
import java.util.UUID
import javax.inject.Provider

/**
 * The id of this installation: made once, then kept in the app's private preferences until the
 * app is removed.
 */
class InstallationIdProvider(private val context: Context) {

    fun getInstallationId(): String = synchronized(InstallationIdProvider::class.java) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_INSTALLATION_ID, it).apply() }
    }

    companion object {
        private const val PREFS_NAME = "installation"
        private const val KEY_INSTALLATION_ID = "installation_id"

        @JvmField
        val instance: Provider<InstallationIdProvider> =
            Provider { InstallationIdProvider(SpectrumApplication.getInstance().applicationContext) }
    }
}
