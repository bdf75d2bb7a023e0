/*
 * Holds login and session state shared across the presentation layer: RxJava subjects that
 * broadcast login, logout, code-request, expiry and attribution events, mutable flags for the
 * current attempt and two computed account checks.
 */
package com.velbelix.api.presentation

import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.domain.SpectrumAccountClassification
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.LoginType
import io.reactivex.subjects.PublishSubject

class LoginPresentationData {

    /**
     * Recomputed on every read: true only when trusted auth is enabled in config settings and the
     * account has a non-null, non-empty trustedAuthId.
     */
    val isSpecUTAUser: Boolean
        get() = PresentationFactory.getConfigSettingsPresentationData().settings.isTrustedAuthEnabled && (!DomainFactory.getAccountDomainData().account.trustedAuthId.isNullOrEmpty())

    /**
     * Read afresh from the current account on each access, so it follows any later change of
     * classification.
     */
    val isUserBulkMaster: Boolean
        get() {
            return SpectrumAccountClassification.MDU_BULK_MASTER.value == DomainFactory.getAccountDomainData().account.accountClassification
        }

    val loginUpdatedSubject = PublishSubject.create<PresentationDataState>()
    val logoutUpdatedSubject = PublishSubject.create<PresentationDataState>()
    var loginUpdatedState = PresentationDataState.NOT_UPDATED

    val trustedAuthLoginExpiredSubject = PublishSubject.create<Unit>()
    val passwordResetRequired = PublishSubject.create<Unit>()
    val requestCodeUpdatedSubject = PublishSubject.create<PresentationDataState>()

    var isAutoAccess = false
    var isAutoAccessRetry = false

    var isAuthenticationFailed = false
    var isLoggedIn = false

    /**
     * Null leaves the domain-search choice unset, distinct from an explicit true or false.
     */
    var shouldShowDomainSearch: Boolean? = null

    var loginStartTime: Long = 0
    var loginType = LoginType.RESUME_SESSION

    val kochavaAttributionDataSubject: PublishSubject<Array<Any>> = PublishSubject.create()

    var altCustomerTrigger = AltCustExpTrigger.WEBSOCKET

    var isAltCustExperienceEnabled = false
}
