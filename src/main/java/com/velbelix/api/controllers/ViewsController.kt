/*
 * Declares device form-factor checks and screen measurements; every query takes a Context except
 * the aspect ratio, which needs an Activity.
 */
package com.velbelix.api.controllers

import android.app.Activity
import android.content.Context
import android.graphics.Point

interface ViewsController {
    fun isDeviceTV(context: Context): Boolean
    fun isDeviceXLarge(context: Context): Boolean
    fun isDeviceLarge(context: Context): Boolean
    fun getScreenAspectRatio(activity: Activity): Float
    fun getNavigationBarHeight(context : Context): Int
    /**
     * Gives width and height together as a Point, while getScreenHeight and getScreenWidth give
     * each value separately.
     */
    fun getRealScreenSize(context : Context) : Point
    fun getScreenHeight(context : Context) : Int
    fun getScreenWidth(context : Context) : Int
    fun getSupportedOrientation(context : Context) : Int
    fun isDeviceScreenXLarge(context : Context) : Boolean
    fun isPhabletScreenSize(context : Context) : Boolean
}
