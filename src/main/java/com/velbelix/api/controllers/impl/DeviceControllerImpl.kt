package com.velbelix.api.controllers.impl

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.velbelix.api.controllers.DeviceController
import com.velbelix.api.presentation.PresentationFactory

/**
 * What the app needs to know about the device it runs on.
 */
class DeviceControllerImpl : DeviceController {

    private val appContext: Context
        get() = PresentationFactory.getApplicationPresentationData().appContext

    override fun isFireTv(context: Context): Boolean =
        context.packageManager.hasSystemFeature(FIRE_TV_FEATURE)

    override fun isKindleDevice(): Boolean = Build.MANUFACTURER.equals(AMAZON, ignoreCase = true)

    override fun hasPhoneService(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) &&
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.phoneType != TelephonyManager.PHONE_TYPE_NONE

    /**
     * The store link of this app: Amazon's store on Kindle devices, Google Play elsewhere.
     */
    override fun appStoreLink(): String = if (isKindleDevice()) AMAZON_APP_STORE_LINK else PLAY_APP_STORE_LINK

    override fun webStoreLink(): String = if (isKindleDevice()) AMAZON_WEB_STORE_LINK else PLAY_WEB_STORE_LINK

    override val isBluetoothEnabled: Boolean
        get() = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    override val isAirplaneModeEnabled: Boolean
        get() = Settings.Global.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    override val isPowerSaveModeEnabled: Boolean
        get() = (appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

    private companion object {
        const val AMAZON = "Amazon"
        const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
        const val PLAY_APP_STORE_LINK = "market://details?id="
        const val PLAY_WEB_STORE_LINK = "https://play.google.com/store/apps/details?id="
        const val AMAZON_APP_STORE_LINK = "amzn://apps/android?p="
        const val AMAZON_WEB_STORE_LINK = "https://www.amazon.com/gp/mas/dl/android?p="
    }
}
