package com.velbelix.api.domain

import com.velbelix.persistence.entities.SpectrumAccount
import oauth.signpost.OAuthConsumer

/**
 * The signed-in account and the OAuth consumer that signs its requests.
 */
class AccountDomainData {
    var account = SpectrumAccount()
    var consumer: OAuthConsumer? = null
    /**
     * The code of a pending rendezvous (university) sign-in.
     */
    var rendezvousCode: String? = null

    companion object {
        /**
         * A token this close to its expiry counts as expired.
         */
        const val OAUTH_TOKEN_EXPIRATION_BUFFER = 60_000L
        /**
         * A token this close to its expiry is refreshed ahead of time.
         */
        const val OAUTH_TOKEN_EXPIRING_SOON_BUFFER = 24 * 60 * 60_000L
    }
}
