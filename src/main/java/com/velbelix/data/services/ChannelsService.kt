/*
 * Streams channel lists by GET from a per-call URL with query parameters, attaching an optional
 * ClientLKGCache to the request as a typed tag.
 */
package com.velbelix.data.services

import com.velbelix.data.models.Channel
import com.velbelix.data.models.apiConfig.ClientLKGCache
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

interface ChannelsService {
    @GET
    fun fetchChannels(@Url url: String, @QueryMap params: Map<String, String>, @Tag tag: ClientLKGCache?): Observable<List<Channel>>
}
