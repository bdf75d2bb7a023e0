package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.responses.ServiceResponse

interface ServiceResponseCachePersistenceController {
    fun getResponse(id: Int): ServiceResponse?
    fun insertResponse(response: ServiceResponse)
    fun purgeExpiredResponses(nowSeconds: Long)
    fun updateResponse(id: Int, creationDate: Long, expirationSeconds: Long)
}
