package com.quaradex.android.ui.flowcontroller

import android.app.Activity

interface AutoAccessAccountVerifyFlowController {
    /**
     * false when the account signed in through auto access may not use this app.
     */
    fun verifyAutoAccessAccountType(activity: Activity): Boolean
}
