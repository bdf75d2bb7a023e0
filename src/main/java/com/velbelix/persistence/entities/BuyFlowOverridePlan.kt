package com.velbelix.persistence.entities

/**
 * There may be configuration where the user should be bypassed directly into the Select Free Trial
 * flow.  This will override the offer entirely.
 */
enum class BuyFlowOverridePlan(val baseOfferId: String?) {
    /**
     * Only this constant has a null baseOfferId, so callers must handle null.
     */
    NO_OVERRIDE(null),
    SELECT_PROMOTIONAL("14NQD8R"),
    SELECT_FREE_TRIAL("14NQD93"),
    MI_PROMOTIONAL("14NQD9H"),
    MI_FREE_TRIAL("14NQD9S"),
    ESSENTIALS_PROMOTIONAL("14NQDA4"),
    ESSENTIALS_FREE_TRIAL("14NQDAC");
}
