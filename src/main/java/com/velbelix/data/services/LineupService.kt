/*
 * Fetches LineupInfo by GET from a URL given per call.
 */
package com.velbelix.data.services

import com.velbelix.data.models.LineupInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface LineupService {
    @GET
    fun getLineupInfo(@Url url: String): Single<LineupInfo>
}
