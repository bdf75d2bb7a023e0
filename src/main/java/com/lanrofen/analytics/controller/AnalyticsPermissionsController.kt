package com.lanrofen.analytics.controller

import android.content.Context

interface AnalyticsPermissionsController {
    fun trackPermissionAcceptance(context: Context)
}
