package com.lanrofen.analytics.controller

import com.torlelor.asset.pipeline.message.UserEntry

interface AnalyticsUserFeedbackController {
    fun sendUserFeedback(userEntry: UserEntry, feedbackTarget: String?)
}
