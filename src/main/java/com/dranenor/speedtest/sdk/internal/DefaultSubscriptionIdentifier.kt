package com.dranenor.speedtest.sdk.internal

/**
 * Names the subscription used for mobile data; -1 (INVALID_SUBSCRIPTION_ID) when there is none.
 */
fun interface DefaultSubscriptionIdentifier {
    fun defaultDataSubscriptionId(): Int
}
