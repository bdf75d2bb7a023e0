package com.velbelix.data.models

import oauth.signpost.basic.DefaultOAuthConsumer

/**
 * The app's OAuth 1.0a consumer: signs with the consumer key and secret, writing the
 * Authorization header the way SpectrumSigningStrategy lays it out (xoauth_* parameters included).
 */
class SpectrumOAuthConsumer(consumerKey: String?, consumerSecret: String?) : DefaultOAuthConsumer(consumerKey, consumerSecret) {
    init {
        setSigningStrategy(SpectrumSigningStrategy())
    }
}
