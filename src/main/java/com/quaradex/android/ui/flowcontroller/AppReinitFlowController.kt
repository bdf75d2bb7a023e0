/*
 * One entry point that starts the app reinit flow from a Context.
 */
package com.quaradex.android.ui.flowcontroller

import android.content.Context

interface AppReinitFlowController {

    fun activateAppReinitFlow(context: Context)
}
