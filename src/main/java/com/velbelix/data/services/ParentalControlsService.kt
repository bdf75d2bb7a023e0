package com.velbelix.data.services

import com.velbelix.data.models.parentalControls.ParentalControlBlockedChannelList
import com.velbelix.data.models.parentalControls.ParentalControlBlockedRatings
import com.velbelix.data.models.parentalControls.ParentalControlsChannelService
import com.velbelix.data.models.parentalControls.ParentalControlsEntryPoint
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ParentalControlsService {
    @GET
    fun getEntryPoint(@Url url: String): Single<ParentalControlsEntryPoint>

    @GET
    fun getBlockedChannels(@Url url: String): Single<ParentalControlBlockedChannelList>

    @GET
    fun getBlockedRatings(@Url url: String): Single<ParentalControlBlockedRatings>

    @POST
    fun updateBlockedChannels(@Url url: String, @Body blockedServices: List<@JvmSuppressWildcards ParentalControlsChannelService>): Completable
}
