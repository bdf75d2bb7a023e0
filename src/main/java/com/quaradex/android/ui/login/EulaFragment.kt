package com.quaradex.android.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.databinding.FragmentEulaBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory

/**
 * The end-user licence agreement of the settings' current version, to agree to or not; the
 * login screen carries on with the answer.
 */
class EulaFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEulaBinding.inflate(inflater, container, false)
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings
        val eula = if (ControllerFactory.deviceController.isKindleDevice()) settings.eulaKindle else settings.eulaAndroid
        eula?.url?.let { binding.eulaWebView.loadUrl(it) }
        binding.agreeButton.setOnClickListener { (activity as? SpectrumLoginActivity)?.handleEulaResponse(true) }
        binding.disagreeButton.setOnClickListener { (activity as? SpectrumLoginActivity)?.handleEulaResponse(false) }
        return binding.root
    }
}
