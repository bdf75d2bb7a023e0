package com.quaradex.android.login

import com.RenbeVik.R
import com.quaradex.android.application.SpectrumApplication

/**
 * The OAuth consumer the app signs its requests with, from the app's settings (string resources).
 */
class OauthConfig(val consumerKey: String, val consumerSecret: String) {

    companion object {
        @JvmStatic
        fun getOauthConfig(): OauthConfig {
            val context = SpectrumApplication.getInstance()
            return OauthConfig(
                context.getString(R.string.oauth_consumer_key),
                context.getString(R.string.oauth_consumer_secret)
            )
        }
    }
}
