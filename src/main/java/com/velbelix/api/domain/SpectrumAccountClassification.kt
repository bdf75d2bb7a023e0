package com.velbelix.api.domain

/**
 * The account classification that the sign-in service returns (xoauth classification): a single
 * family unit, or a unit of a multi-dwelling building, billed in bulk (master or tenant) or not.
 */
enum class SpectrumAccountClassification(val value: String) {
    SFU("SFU"),
    MDU_NONBULK("MDU_NONBULK"),
    MDU_BULK_MASTER("MDU_BULK_MASTER"),
    MDU_BULK_TENANT("MDU_BULK_TENANT")
}
