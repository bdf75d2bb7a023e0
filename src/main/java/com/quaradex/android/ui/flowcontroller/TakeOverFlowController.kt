package com.quaradex.android.ui.flowcontroller

import android.app.Activity

interface TakeOverFlowController {
    fun shouldShowTakeOver(): Boolean
    fun showTakeOver(activity: Activity)
}
