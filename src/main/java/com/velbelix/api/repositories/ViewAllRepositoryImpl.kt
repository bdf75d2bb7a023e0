/*
 * Builds cold flows that fetch VOD "view all" data. Each flow does its work only when collected
 * and emits one result. The paged list takes the request config for the GetVodPortalGridV1
 * endpoint and merges the shared request params with paging values. It runs them through
 * apiConfigController and then calls the view-all service. The category list uses the default Nns
 * config and the shared params without paging.
 */
package com.velbelix.api.repositories

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodMinorCategoryList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ViewAllRepositoryImpl : ViewAllRepository {
    private fun generateViewAllServiceParams(
        index: Int,
        maxResult: Int
    ): Map<String, String> {
        val params: MutableMap<String, String> =
            ServiceParamsUtil.getAllRequestParams().toMutableMap()
        // Paging values overwrite any same-named keys in the shared params; for example, index 20
        // and maxResult 10 store "20" and "10".
        params["start-index"] = index.toString()
        params["max-results"] = maxResult.toString()
        return params
    }

    override fun getPagedViewAllList(
        uri: String,
        index: Int,
        maxResult: Int
    ): Flow<VodMinorCategoryList> {
        // Each collection repeats the config lookup, the parameter processing and the request.
        return flow {
            val serviceRequestConfig = ServiceController
                .getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetVodPortalGridV1)
            // The config may be null, in which case processParameters receives null for its params
            // argument along with the paging map.
            val processedParams: Map<String, String> =
                ControllerFactory.apiConfigController.processParameters(
                    serviceRequestConfig?.params,
                    generateViewAllServiceParams(
                        index,
                        maxResult
                    )
                )
            val list = ServiceController.newVodViewAllServiceFlow(serviceRequestConfig)
                .getPagedViewAllList(uri, processedParams)
            emit(list)
        }
    }

    override fun getViewAllCategoryList(uri: String): Flow<VodCategoryList> {
        return flow {
            val list = ServiceController.newVodViewAllServiceFlow(
                ServiceController.getServiceRequestConfig(Service.Nns())
            ).getViewAllList(uri, ServiceParamsUtil.getAllRequestParams())
            emit(list)
        }
    }
}
