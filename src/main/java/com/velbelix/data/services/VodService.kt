package com.velbelix.data.services

import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodCategoryRoot
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.models.vod.VodMinorCategoryList
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The on-demand catalogue, bookmarks and ad tracking.
 */
interface VodService {
    @GET
    fun getCategoriesRoot(@Url url: String, @QueryMap params: Map<String, String>): Single<VodCategoryRoot>

    @GET
    fun getCategoryList(@Url url: String, @QueryMap params: Map<String, String>): Single<VodCategoryList>

    @GET
    fun getDynamicMediaList(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMediaList>

    @GET
    fun getVodNetworkTierPodsWithAssets(@Url url: String, @QueryMap params: Map<String, String>): Single<VodCategoryList>

    @GET
    fun getNetworkTierMediaList(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMediaList>

    @GET
    fun getViewAllPage(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMinorCategoryList>

    /** Reports an ad impression; the url is complete. */
    @GET
    fun trackVodAdvertisement(@Url url: String): Single<Response<Void>>

    /** Stores the playback position of an asset. */
    @POST("{path}/{providerAssetId}")
    fun updateInsertInProgressEvent(
        @Path(value = "path", encoded = true) path: String,
        @Path("providerAssetId") providerAssetId: String,
        @Body bookmark: Map<String, Int>
    ): Single<Response<Void>>
}
