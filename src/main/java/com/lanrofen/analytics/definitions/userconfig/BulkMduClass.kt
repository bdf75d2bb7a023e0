/*
 * BulkMduClass maps each class to a camelCase string, with UNRECOGNIZED as its own constant.
 */
package com.lanrofen.analytics.definitions.userconfig

enum class BulkMduClass(val value: String) {
    SFU("sfu"),
    MDU_NON_BULK("mduNonBulk"),
    MDU_BULK_MASTER("mduBulkMaster"),
    MDU_BULK_TENANT("mduBulkTenant"),
    UNRECOGNIZED("unrecognized")
}
