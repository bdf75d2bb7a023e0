package com.velbelix.data.services

import com.velbelix.data.models.search.SearchResults
import com.velbelix.data.models.unified.UnifiedResults
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Search: suggestions while typing, full results, and "more like this".
 */
interface SearchService {
    @GET
    fun getSearchResults(@Url url: String, @QueryMap params: Map<String, String>): Single<SearchResults>

    @GET
    fun getUnifiedResults(@Url url: String, @QueryMap params: Map<String, String>): Single<UnifiedResults>

    @GET
    fun getRecommendations(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMediaList>
}
