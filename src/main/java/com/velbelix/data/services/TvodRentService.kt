package com.velbelix.data.services

import com.velbelix.data.models.tvod.TvodRental
import com.velbelix.data.models.tvod.TvodRentalRequest
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface TvodRentService {
    /** Rents the asset at path + assetId; params carry studio, device and DRM session. */
    @POST("{path}{assetId}")
    fun rent(
        @Body request: TvodRentalRequest,
        @Path(value = "path", encoded = true) path: String,
        @Path("assetId") assetId: String,
        @QueryMap params: Map<String, String>
    ): Single<Result<TvodRental>>
}
