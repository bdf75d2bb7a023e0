/*
 * Contract for the login screen's authorization-failure flow, for choosing an auto-access error
 * key, for tracking and resetting an auth error state, and for signing out after a refresh
 * failure.
 */
package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.android.ui.login.SpectrumLoginActivity

interface AuthorizeFailureFlowController {
    /**
     * Defaults to false, so back navigation stays unrestricted unless an implementation overrides
     * it.
     */
    fun shouldRestrictBackNavigation(): Boolean  = false
    fun authorizeFailFlow(spectrumLoginActivity: SpectrumLoginActivity, selectOptionListener: SpectrumLoginActivity.UniversityDomainSearchOnSelectOptionListener)
    fun determineAutoAccessErrorKey(): ErrorCodeKey?
    fun resetAuthErrorState()
    fun isInAuthErrorState(): Boolean
    fun signOutForRefreshFailure(activity: Activity)
}
