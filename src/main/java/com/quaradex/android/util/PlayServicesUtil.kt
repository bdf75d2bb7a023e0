/*
 * Reports whether the installed Play Store package has at least the given version, comparing the
 * two strings through Version ordering.
 */
package com.quaradex.android.util

import android.content.Context

import com.velbelix.data.utils.Version

private const val LOG_TAG = "PlayServicesUtil"

fun isGooglePlayStoreVersionValid(
    minRequiredVersionString: String,
    context: Context
): Boolean{
        // Any exception, for example the package not being installed, is logged and yields false.
        val actualVersionString = try{
            context.packageManager
                .getPackageInfo("com.android.vending", 0)
                .versionName
        }
        catch (exception: Exception){
            TwcLog.e(LOG_TAG, "Failed to get Google Play Store Package Info with exception: ", exception)
            return false
        }

        // A package without a version name also counts as invalid.
        return if(actualVersionString != null){
            Version(actualVersionString) >= Version(minRequiredVersionString)
        }
        else{
            false
        }
}
