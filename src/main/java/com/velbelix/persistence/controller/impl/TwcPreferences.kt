package com.velbelix.persistence.controller.impl

import android.content.Context
import android.content.SharedPreferences
import com.velbelix.persistence.Persistence

/**
 * The "TWCTV" store that the preference-backed controllers share; null while there is no app
 * context.
 */
internal val twcPreferences: SharedPreferences?
    get() = Persistence.appContext?.getSharedPreferences("TWCTV", Context.MODE_PRIVATE)
