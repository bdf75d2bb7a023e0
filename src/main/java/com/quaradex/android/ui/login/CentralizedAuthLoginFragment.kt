package com.quaradex.android.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * The sign-in web page of the identity service (OAuth with PKCE): the page's redirect back to
 * the app carries the code that the login exchanges for a token.
 */
class CentralizedAuthLoginFragment : Fragment() {

    private val codeVerifier = randomUrlSafe(64)
    private val nonce = randomUrlSafe(16)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = inflater.inflate(R.layout.fragment_centralized_auth_login, container, false) as WebView
        val viewModel = ViewModelFactory.centralizedAuthViewModel
        viewModel.handlePendingLoginErrors()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                viewModel.handleUrlForLogin(url, codeVerifier, nonce) {
                    (activity as? UniversityDomainNetworkFragment.SpecUTAEventsListener)?.showSplash()
                }
                return url.startsWith(APP_SCHEME)
            }
        }
        val autoAccess = requireArguments().getBoolean(ARG_AUTO_ACCESS)
        val dataMap = viewModel.createDataMap(nonce, challenge(codeVerifier), viewModel.errorCode.orEmpty())
        webView.loadUrl(viewModel.generateLoginUrl(autoAccess, dataMap))
        return webView
    }

    companion object {
        private const val ARG_AUTO_ACCESS = "autoAccess"
        private const val APP_SCHEME = "stv:"

        fun newInstance(autoAccess: Boolean) = CentralizedAuthLoginFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_AUTO_ACCESS, autoAccess) }
        }

        private fun base64Url(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        private fun randomUrlSafe(byteCount: Int) = base64Url(ByteArray(byteCount).also { SecureRandom().nextBytes(it) })

        private fun challenge(verifier: String) = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
    }
}
