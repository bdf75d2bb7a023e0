package com.velbelix.api.controllers.impl

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager
import com.velbelix.api.controllers.ViewsController

/**
 * Screen size classes from the configuration: "large" is a screen at least 600 dp wide at its
 * smallest, "x-large" at least 720 dp; a phablet is large but not x-large.
 */
class ViewsControllerImpl : ViewsController {

    override fun isDeviceTV(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    override fun isDeviceXLarge(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= X_LARGE_MIN_WIDTH_DP

    override fun isDeviceLarge(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= LARGE_MIN_WIDTH_DP

    override fun isDeviceScreenXLarge(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
            isDeviceXLarge(context)

    override fun isPhabletScreenSize(context: Context): Boolean =
        isDeviceLarge(context) && !isDeviceXLarge(context)

    /**
     * Width over height of the whole screen, whatever the orientation.
     */
    override fun getScreenAspectRatio(activity: Activity): Float {
        val size = getRealScreenSize(activity)
        val longSide = maxOf(size.x, size.y)
        val shortSide = minOf(size.x, size.y)
        return if (shortSide == 0) 0f else longSide.toFloat() / shortSide
    }

    override fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @Suppress("DEPRECATION")
    override fun getRealScreenSize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        return size
    }

    override fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    override fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Tablets and TVs turn with the sensor; phones stay in portrait.
     */
    override fun getSupportedOrientation(context: Context): Int =
        if (isDeviceLarge(context) || isDeviceTV(context)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    private companion object {
        const val LARGE_MIN_WIDTH_DP = 600
        const val X_LARGE_MIN_WIDTH_DP = 720
    }
}
