package com.velbelix.data.services

import com.velbelix.data.models.apiConfig.ClientLKGCache
import com.velbelix.data.models.buyFlow.BuyFlowEstimatedTaxesRequest
import com.velbelix.data.models.buyFlow.BuyFlowEstimatedTaxesResponse
import com.velbelix.data.models.buyFlow.BuyFlowOffersResponse
import com.velbelix.data.models.buyFlow.BuyFlowPurchaseRequest
import com.velbelix.data.models.buyFlow.BuyFlowRenderConfig
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The in-app purchase of a plan: offers, how to show them, estimated taxes and the order.
 */
interface BuyFlowService {
    @GET
    fun getOffers(@Url url: String, @Tag cache: ClientLKGCache?): Single<BuyFlowOffersResponse>

    @GET
    fun getRenderConfig(@Url url: String): Single<BuyFlowRenderConfig>

    @POST
    fun postEstimatedTaxes(@Url url: String, @Body request: BuyFlowEstimatedTaxesRequest): Single<BuyFlowEstimatedTaxesResponse>

    @POST
    fun purchase(@Url url: String, @Body request: BuyFlowPurchaseRequest): Single<ResponseBody>
}
