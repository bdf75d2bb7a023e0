/*
 * Passes cached service responses through to the database's response-cache DAO, making one call
 * per method with the arguments forwarded unchanged. Callers choose the clock: purging takes the
 * current time in seconds, and updating rewrites a response's creation date and expiration seconds
 * by id.
 */
package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.SpectrumDatabase
import com.velbelix.persistence.controller.ServiceResponseCachePersistenceController
import com.velbelix.persistence.entities.responses.ServiceResponse

internal object ServiceResponseCachePersistenceControllerImpl : ServiceResponseCachePersistenceController {

    override fun getResponse(id: Int): ServiceResponse? {
        return SpectrumDatabase.INSTANCE.serviceResponseCacheDao().getResponse(id)
    }

    override fun insertResponse(response: ServiceResponse) {
        SpectrumDatabase.INSTANCE.serviceResponseCacheDao().insertResponse(response)

    }

    override fun purgeExpiredResponses(nowSeconds: Long) {
        SpectrumDatabase.INSTANCE.serviceResponseCacheDao().purgeExpiredResponses(nowSeconds)
    }

    override fun updateResponse(id: Int, creationDate: Long, expirationSeconds: Long) {
        SpectrumDatabase.INSTANCE.serviceResponseCacheDao().updateResponse(id,creationDate,expirationSeconds)
    }
}
