package com.dranenor.speedtest.sdk.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Completable

/**
 * Checks shared by the subscription inspectors.
 */
internal object SubscriptionInspectors {
    /**
     * Completes when READ_PHONE_STATE is granted, and fails with SecurityException otherwise.
     */
    fun checkPermission(context: Context): Completable = Completable.fromAction {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            throw SecurityException("READ_PHONE_STATE not granted")
        }
    }
}
