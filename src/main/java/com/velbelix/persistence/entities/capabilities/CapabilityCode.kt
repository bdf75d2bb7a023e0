package com.velbelix.persistence.entities.capabilities

/**
 * Reason codes the capabilities service sends with a feature.
 */
enum class CapabilityCode(val code: Int) {
    Authorized(0),
    PackageLevelUnauthorized(1004),
    MduBulkMasterCdvrAuthorized(1012)
}
