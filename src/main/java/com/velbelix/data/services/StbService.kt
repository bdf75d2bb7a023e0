package com.velbelix.data.services

import com.velbelix.data.models.stb.StbInfo
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user's set-top boxes.
 */
interface StbService {
    @GET(URL_STB_INFO)
    fun getStbInfo(): Single<StbInfo>

    /** Asks the box to answer; a successful response means it is reachable. */
    @GET(URL_PING_STB)
    fun pingStb(@Path("macAddress") macAddress: String): Single<Response<ResponseBody>>

    companion object {
        const val URL_STB_INFO = "ipvs/api/smarttv/stb/v1"
        const val URL_PING_STB = "ipvs/api/smarttv/stb/v1/{macAddress}/ping"
    }
}
