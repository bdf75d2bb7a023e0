/*
 * Sends a user's answer to a settings feedback prompt as a single Quantum analytics event, with
 * Unit as its model.
 */
package com.lanrofen.analytics.controller.quantum

import com.torlelor.asset.pipeline.message.UserEntry
import com.torlelor.asset.quantum.AnalyticsAPI
import com.lanrofen.analytics.controller.AnalyticsUserFeedbackController

class QuantumUserFeedbackController : QuantumBaseController<Unit>, AnalyticsUserFeedbackController {

    companion object {
        const val ONE_APP_USER_FEEDBACK_SETTINGS_FEEDBACK_ANSWER = "OneApp_userFeedback_settingsFeedback_answer"
    }

    constructor() : super(Unit)

    /**
     * This constructor passes the given AnalyticsAPI to the base, while the no-argument one passes
     * only the Unit model.
     */
    constructor(quantum: AnalyticsAPI) : super(Unit, quantum)

    /**
     * Fields are copied from the UserEntry unchanged, and feedbackTarget is put under its key even
     * when null.
     */
    override fun sendUserFeedback(userEntry: UserEntry, feedbackTarget: String?) {
        track(ONE_APP_USER_FEEDBACK_SETTINGS_FEEDBACK_ANSWER, mapOf(
                "opFeedbackId" to userEntry.feedbackId,
                "opUserFeedback" to userEntry.feedback,
                "opUserCat" to userEntry.category,
                "feedbackTarget" to feedbackTarget))
    }
}
