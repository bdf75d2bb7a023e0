package com.velbelix.data.services

import com.velbelix.data.models.StreamRequest
import com.velbelix.data.models.StreamingUrl
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface StreamingUrlService {
    /** The playable URL (or the reason there is none) of the stream at sourceUrl. */
    @POST
    fun getStreamingUrl(@Url sourceUrl: String, @Body request: StreamRequest): Single<StreamingUrl>
}
