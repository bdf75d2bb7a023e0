package com.velbelix.api.domain

import android.net.Uri

/**
 * The deep link that the app was opened with, kept until the app has navigated to it.
 */
class DeepLinkDomainData {
    var deepLinkUri: Uri? = null

    fun clear() {
        deepLinkUri = null
    }
}
