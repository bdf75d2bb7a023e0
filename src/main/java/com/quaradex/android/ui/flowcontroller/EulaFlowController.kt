package com.quaradex.android.ui.flowcontroller

import androidx.fragment.app.Fragment

interface EulaFlowController {
    fun getEulaFragment(): Fragment
}
