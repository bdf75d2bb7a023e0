/*
 * Reuses the OAuth2 login flow but takes its auto-access request config from the
 * PostOAuthEnterpriseAAIPDeviceAuthV2 auth endpoint.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.data.base.ServiceController
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig

class TVSALoginControllerOAuth2Impl : LoginControllerOAuth2Impl() {

    override fun getAutoAccessServiceRequestConfig(): ServiceRequestConfig? {
        return ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthEnterpriseAAIPDeviceAuthV2)
    }
}
