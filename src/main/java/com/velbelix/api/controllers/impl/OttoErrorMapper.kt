package com.velbelix.api.controllers.impl

import com.velbelix.data.models.errors.ErrorCodeKey

/**
 * The error shown when the buy flow (the store, "otto") fails.
 */
internal object OttoErrorMapper {

    /**
     * No offers for the account: it needs a subscription that the app cannot sell it.
     */
    fun map(ottoErrorCode: String?): ErrorCodeKey = ErrorCodeKey.SUBSCRIPTION_REQUIRED

    /**
     * The offers could not be fetched: a refused account (403) needs a subscription, anything else
     * is a generic error.
     */
    fun mapOffersResponseCode(httpResponseCode: Int): ErrorCodeKey =
        if (httpResponseCode == HTTP_FORBIDDEN) ErrorCodeKey.SUBSCRIPTION_REQUIRED else ErrorCodeKey.GENERIC_ERROR

    fun mapPurchaseResponseCode(httpResponseCode: Int): ErrorCodeKey =
        if (httpResponseCode == HTTP_FORBIDDEN) ErrorCodeKey.NOT_INCLUDED_IN_SUBSCRIPTION else ErrorCodeKey.GENERIC_ERROR

    private const val HTTP_FORBIDDEN = 403
}
