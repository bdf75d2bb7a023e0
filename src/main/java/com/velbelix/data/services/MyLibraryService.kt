package com.velbelix.data.services

import com.velbelix.data.models.vod.HideInProgressEvent
import com.velbelix.data.models.vod.VodCategoryList
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The user's library: watchlist, recently watched and recent channels.
 */
interface MyLibraryService {
    @GET
    fun getMyLibraryContents(@Url url: String, @QueryMap params: Map<String, String>): Single<VodCategoryList>

    @POST("{path}/{providerAssetId}")
    fun addWatchlistItem(
        @Path(value = "path", encoded = true) path: String,
        @Path("providerAssetId") providerAssetId: String,
        @QueryMap params: Map<String, String>
    ): Completable

    @HTTP(method = "DELETE", path = "{path}/{providerAssetId}")
    fun deleteWatchlistItem(
        @Path(value = "path", encoded = true) path: String,
        @Path("providerAssetId") providerAssetId: String,
        @QueryMap params: Map<String, String>
    ): Completable

    /** Hides the given assets from the recently watched list. */
    @POST
    fun clearRecentlyWatched(@Url url: String, @Body hide: HideInProgressEvent, @QueryMap params: Map<String, String>): Completable

    /** Replaces the recent channels with the (empty) list given. */
    @HTTP(method = "PUT", hasBody = true)
    fun clearRecentChannels(@Url url: String, @Body channels: List<String>, @Header("Content-Type") contentType: String): Completable
}
