package com.velbelix.api.domain

/**
 * Account data kept only for the session: DomainFactory.clear() drops it.
 */
class InternalAccountDomainData
