/*
 * Two Context-taking calls: query the activity stack and display the rating dialog.
 */
package com.quaradex.android.ui.flowcontroller

import android.content.Context

interface AppRatingFlowController {
    fun queryActivityStack(context: Context)
    fun displayAppRatingDialog(context: Context)
}
