package com.quaradex.android.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.errors.ErrorCodeKey

/**
 * Sign-in with a username and password, under the error of the last failed attempt; the login
 * screen follows the login's result.
 */
class LoginFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        val username = view.findViewById<EditText>(R.id.loginUsername)!!
        val password = view.findViewById<EditText>(R.id.loginPassword)!!
        // why the last sign-in failed (SpectrumLoginActivity.showLoginWithError), until a sign-in succeeds
        PresentationFactory.getAuthFailurePresentationData().takeIf { it.authFailureState == PresentationDataState.ERROR }?.let {
            val error = ControllerFactory.errorCodesController.getErrorCode(it.authErrorCode ?: ErrorCodeKey.GENERIC_ERROR)
            view.findViewById<TextView>(R.id.loginError)!!.apply { text = "${error.header}\n${error.fullCustomerMessage}"; visibility = View.VISIBLE }
        }
        view.findViewById<Button>(R.id.loginSignInButton)!!.setOnClickListener {
            val user = username.text.toString().trim()
            if (user.isEmpty() || password.text.isEmpty()) return@setOnClickListener
            (activity as? UniversityDomainNetworkFragment.SpecUTAEventsListener)?.showSplash()
            ControllerFactory.loginController.authenticate(user, password.text.toString())
        }
        return view
    }
}
