/*
 * Wraps one app-private SharedPreferences file in typed store and get calls keyed by name. Each
 * store method opens an editor and either writes the value or, when the value is null, removes the
 * key. It then passes the editor to commit, which writes synchronously or asynchronously according
 * to storeImmediately. Writers are synchronized on the instance, while readers go straight to
 * SharedPreferences and return the caller's default when the key is absent.
 */
package com.velbelix.cm.analytics.db

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

internal class GeneralStorage(val context: Context) {

    private val sharedPreferences: SharedPreferences

    init {
        // The file name comes from the package, so a package com.example.app reads and writes
        // com.example.app_preferences, the same name the platform's default-preferences helper
        // uses.
        val preferenceName = context.packageName + "_preferences"
        sharedPreferences = context.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE
        )
    }

    /**
     * commit blocks until the write reaches disk, while apply updates memory at once and writes in
     * the background. Pass storeImmediately only when the value must be on disk before continuing;
     * the lint suppression covers this deliberate use of commit.
     */
    @SuppressLint("ApplySharedPref")
    private fun commit(editor: SharedPreferences.Editor, storeImmediately: Boolean) {
        if (storeImmediately) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * A null value deletes the key instead of storing it, so a later getBoolean returns its
     * default; every other store method follows the same pattern.
     */
    @Synchronized
    fun storeBoolean(name: String, value: Boolean?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putBoolean(name, value)
            commit(editor, storeImmediately)
        }
    }

    @Synchronized
    fun storeFloat(name: String, value: Float?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putFloat(name, value)
            commit(editor, storeImmediately)
        }
    }

    @Synchronized
    fun storeInt(name: String, value: Int?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putInt(name, value)
            commit(editor, storeImmediately)
        }
    }

    @Synchronized
    fun storeLong(name: String, value: Long?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putLong(name, value)
            commit(editor, storeImmediately)
        }
    }

    @Synchronized
    fun storeString(name: String, value: String?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putString(name, value)
            commit(editor, storeImmediately)
        }
    }

    @Synchronized
    fun storeStringSet(name: String, value: Set<String>?, storeImmediately: Boolean = false) {
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(name)
            commit(editor, storeImmediately)
        } else {
            editor.putStringSet(name, value)
            commit(editor, storeImmediately)
        }
    }

    /**
     * Unlike the store methods, this always applies asynchronously and has no storeImmediately
     * option.
     */
    @Synchronized
    fun remove(name: String) {
        val editor = sharedPreferences.edit()
        editor.remove(name)
        editor.apply()
    }

    /**
     * Reads are not synchronized; SharedPreferences answers them from its in-memory copy, which
     * already reflects applied edits.
     */
    fun getBoolean(name: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(name, defValue)
    }

    fun getFloat(name: String, defValue: Float): Float {
        return sharedPreferences.getFloat(name, defValue)
    }

    /**
     * If the key was stored under another type, for example with storeString, SharedPreferences
     * throws ClassCastException instead of returning the default.
     */
    fun getInt(name: String, defValue: Int): Int {
        return sharedPreferences.getInt(name, defValue)
    }

    fun getLong(name: String, defValue: Long): Long {
        return sharedPreferences.getLong(name, defValue)
    }

    fun getString(name: String, defValue: String? = null): String? {
        return sharedPreferences.getString(name, defValue)
    }


    fun getStringSet(name: String, defValue: Set<String>? = null): Set<String>? {
        return sharedPreferences.getStringSet(name, defValue)
    }
}
