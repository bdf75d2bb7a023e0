package com.velbelix.data.services

import com.velbelix.data.models.sports.GameSchedule
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SportsService {
    /** The games on air at timeInSeconds (epoch seconds). */
    @GET
    fun getLiveSports(@Url url: String, @Query("startDateTime") timeInSeconds: Long): Single<List<GameSchedule>>
}
