package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.android.ui.flowcontroller.AuthorizeFailureFlowController
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.login.SpectrumLoginActivity

/**
 * A failed (auto-access) login: the sign-in form opens and tells the user why; a subscriber on a
 * network this app doesn't serve is offered the consumer app instead.
 */
class AuthorizeFailureFlowControllerImpl : AuthorizeFailureFlowController {

    private var inAuthErrorState = false

    override fun authorizeFailFlow(
        spectrumLoginActivity: SpectrumLoginActivity,
        selectOptionListener: SpectrumLoginActivity.UniversityDomainSearchOnSelectOptionListener
    ) {
        inAuthErrorState = true
        val errorKey = determineAutoAccessErrorKey() ?: PresentationFactory.getAuthFailurePresentationData().authErrorCode
            ?: ErrorCodeKey.AUTO_ACCESS_FAILURE
        if (errorKey == ErrorCodeKey.CONSUMER_NOT_VALID_FOR_TVSA_NETWORK) {
            FlowControllerFactory.errorMessagingFlowController.showErrorDialog(errorKey, spectrumLoginActivity) { _, _ ->
                selectOptionListener.onSelect()
            }
        } else {
            // the sign-in form, showing why the last attempt failed
            spectrumLoginActivity.showLoginWithError(errorKey)
        }
    }

    override fun determineAutoAccessErrorKey(): ErrorCodeKey? {
        val key = ControllerFactory.loginController.authErrorCodeKey() ?: return null
        return ErrorCodeKey.values().firstOrNull { it.key() == key }
    }

    override fun resetAuthErrorState() {
        inAuthErrorState = false
        PresentationFactory.getAuthFailurePresentationData().authFailureState = PresentationDataState.NOT_UPDATED
    }

    override fun isInAuthErrorState(): Boolean = inAuthErrorState

    override fun signOutForRefreshFailure(activity: Activity) {
        FlowControllerFactory.logoutFlowController.handleSessionExpiredFlow(activity)
    }
}
