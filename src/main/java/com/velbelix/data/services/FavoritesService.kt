/*
 * Reads and changes favorite channels at per-call URLs. Add and remove share one signature,
 * POSTing a single FavoriteChannel, so only the URL separates them. Set POSTs the whole list, and
 * the three writes report only completion or error.
 */
package com.velbelix.data.services

import com.velbelix.data.models.FavoriteChannel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface FavoritesService {
    @GET
    fun getFavoriteChannels(@Url url: String): Single<List<FavoriteChannel>>

    @POST
    fun addFavoriteChannel(@Url url: String, @Body channel: FavoriteChannel): Completable

    @POST
    fun removeFavoriteChannel(@Url url: String, @Body channel: FavoriteChannel): Completable

    @POST
    fun setFavoriteChannels(@Url url: String, @Body channels: List<FavoriteChannel>): Completable
}
