package com.quaradex.android.ui.flowcontroller

interface WorkManagerFlowController {
    fun beginLoginWorkManager()
    fun cancelLoginWorkManager()
    fun beginServicesWorkManager(runNow: Boolean)
    fun cancelServicesWorkManager()
}
