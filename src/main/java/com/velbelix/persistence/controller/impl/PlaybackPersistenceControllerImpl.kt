/*
 * Persists one boolean flag for the L3 security setting in the app's private preferences store.
 * Both methods depend on Persistence.appContext being set: without it the getter falls back to
 * false and the setter drops the value.
 */
package com.velbelix.persistence.controller.impl

import android.content.Context
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.PlaybackPersistenceController

internal object PlaybackPersistenceControllerImpl : PlaybackPersistenceController {

    private const val STORE_NAME = "TWCTV"
    private const val KEY_L3_SECURITY_ENABLED_IRDETO_403 = "l3_security_enabled_irdeto_403"

    override fun getL3Irdeto403(): Boolean {
        var persistL3Irdeto403 = false

        Persistence.appContext?.let { context ->
            context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)?.let { preferences ->
                persistL3Irdeto403 = preferences.getBoolean(KEY_L3_SECURITY_ENABLED_IRDETO_403, false)
            }
        }
        return persistL3Irdeto403
    }

    override fun saveL3Irdeto403(persistL3: Boolean) {
        Persistence.appContext?.let { context ->
            context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)?.let { preferences ->
                preferences.edit().apply {
                    putBoolean(KEY_L3_SECURITY_ENABLED_IRDETO_403, persistL3)
                    // Inside the editor's apply block this call resolves to the editor's own
                    // apply, which updates memory at once and writes to disk in the background.
                    apply()
                }
            }
        }
    }
}
