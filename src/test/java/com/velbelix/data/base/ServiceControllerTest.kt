package com.velbelix.data.base

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.apiConfig.ApiConfig
import com.velbelix.data.services.apiconfig.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every request finds its host, path and parameters in the api config through the service
 * group's and the endpoint's names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceControllerTest {

    @After
    fun forgetApiConfig() {
        PresentationFactory.getApiConfigPresentationData().apiConfig = null
    }

    @Test
    fun requestConfigsComeFromTheApiConfig() {
        PresentationFactory.getApiConfigPresentationData().apiConfig = GsonUtil.getGson().fromJson(
            """{"services": {"nns": {"scheme": "http", "host": "127.0.0.1:8080", "endpoints": {
                 "getVodPortalFrontDoorV1": {"path": "/nns/api/vod/portal/v1", "params": {"lineup": "{{lineupId}}"},
                   "clientLKGCache": {"maxAgeSeconds": 60}}}}}}""", ApiConfig::class.java)

        val endpoint = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetVodPortalFrontDoorV1)!!
        assertEquals("http://127.0.0.1:8080/", endpoint.baseUrl)
        assertEquals("/nns/api/vod/portal/v1", endpoint.path)
        assertEquals(mapOf("lineup" to "{{lineupId}}"), endpoint.params)
        assertEquals(60L, endpoint.clientLKGCache?.maxAgeSeconds)

        assertEquals("http://127.0.0.1:8080/", ServiceController.getServiceRequestConfig(Service.Nns())?.baseUrl)
        assertNull(ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetVodStoreV1))
        assertNull(ServiceController.getServiceRequestConfig(Service.Ipvs()))
    }
}
