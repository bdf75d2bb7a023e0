package com.dranenor.speedtest.sdk.internal

import io.reactivex.Single

/**
 * Finds the name of the mobile provider, paired with the source the name came from.
 */
interface SubscriptionInspector {
    fun discoverProviderName(): Single<Pair<String, String>>
}
