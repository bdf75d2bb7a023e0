package com.quaradex.android.ui.flowcontroller.impl

import androidx.fragment.app.Fragment
import com.quaradex.android.ui.flowcontroller.EulaFlowController
import com.quaradex.android.ui.login.EulaFragment

class EulaFlowControllerImpl : EulaFlowController {
    override fun getEulaFragment(): Fragment = EulaFragment()
}
