package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.AltCustExperienceController
import com.velbelix.api.presentation.AltCustExpTrigger
import com.velbelix.api.presentation.PresentationFactory
import okhttp3.Response

/**
 * The alternate customer experience: while the provider has an outage it tells the app, by a
 * response header or through the notification socket, to show the outage message instead of its
 * usual service.
 */
class AltCustExperienceControllerImpl : AltCustExperienceController {

    private var enteredAtMs: Long? = null

    private val settings
        get() = PresentationFactory.getConfigSettingsPresentationData().settings

    /**
     * Responses carry the alternate experience in a header where the settings say so.
     */
    override fun checkForAltCustExp(response: Response) {
        if (settings.isAllowAltCustExperience() != true || settings.useAltCustomerHeaders != true) return
        val enabled = response.header(HEADER_ALT_CUST_EXP)?.toBoolean() ?: return
        if (enabled != PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled) {
            PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled = enabled
            PresentationFactory.getSpectrumNotificationPresentationData().altCustExperienceSubject.onNext(AltCustExpTrigger.HEADERS)
        }
    }

    /**
     * Records what switched the alternate experience and when it began.
     */
    override fun handleStatusChange(status: AltCustExpTrigger) {
        val loginData = PresentationFactory.getLoginPresentationData()
        loginData.altCustomerTrigger = status
        enteredAtMs = if (loginData.isAltCustExperienceEnabled) enteredAtMs ?: System.currentTimeMillis() else null
    }

    /**
     * True during the grace period at the start of the alternate experience, when the stored
     * session may still be used.
     */
    override fun isInAltCustExpBeforeGracePeriod(): Boolean {
        val since = enteredAtMs ?: return false
        return PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled &&
            System.currentTimeMillis() - since < GRACE_PERIOD_MS
    }

    override fun trackEnd() {
        enteredAtMs = null
        PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled = false
    }

    private companion object {
        const val HEADER_ALT_CUST_EXP = "x-alt-cust-exp"
        const val GRACE_PERIOD_MS = 15 * 60 * 1000L
    }
}
