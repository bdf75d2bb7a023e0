package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.databinding.SettingsParentalControlsUnavailableFragmentBinding

/**
 * The parental-controls page of an account whose service has no parental controls.
 */
class ParentalControlsUnavailableFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsParentalControlsUnavailableFragmentBinding.inflate(inflater, container, false).root
}
