package com.quaradex.android.ui.login

import androidx.fragment.app.Fragment

/**
 * The university-domain sign-in (a school's network); its host hears what the user does there.
 */
class UniversityDomainNetworkFragment : Fragment() {

    interface SpecUTAEventsListener {
        fun showSplash()
    }
}
