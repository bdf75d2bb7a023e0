/*
 * Exposes one Context-based check that returns a Boolean about showing permissions.
 */
package com.quaradex.android.ui.flowcontroller

import android.content.Context

interface AppInfoFlowController {
    public fun showPermissions(context: Context): Boolean
}
