package com.velbelix.data.services

import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface UiNodeService {
    @GET
    fun fetchPortal(@Url url: String): Single<PortalNode>
}
