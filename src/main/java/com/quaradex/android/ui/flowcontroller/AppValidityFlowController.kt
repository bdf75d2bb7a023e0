/*
 * One call that reports app details using the Context it is given.
 */
package com.quaradex.android.ui.flowcontroller

import android.content.Context

interface AppValidityFlowController {
    fun reportAppDetails(context: Context)
}
