package com.velbelix.data.services

import io.reactivex.Single
import retrofit2.http.GET

interface SubscriberInfoService {
    /** The subscriber's account attributes, by name. */
    @GET(URL_SUBSCRIBER_INFO)
    fun getSubscriberInfo(): Single<Map<String, String>>

    companion object {
        const val URL_SUBSCRIBER_INFO = "ipvs/api/smarttv/subscriber/v1"
    }
}
