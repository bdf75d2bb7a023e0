/*
 * Holds details of a referring app and exposes them as a key-value map through getData. The Gson
 * serialized names match the map keys.
 */
package com.torlelor.asset.pipeline.message

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ReferrerApp(
    @SerializedName("applicationType")
    var applicationType: String? = null,
    @SerializedName("applicationName")
    var applicationName: String? = null,
    @SerializedName("appIdentifier")
    var appIdentifier: String? = null,
    @SerializedName("visitId")
    var visitId: String? = null,
    @SerializedName("isActive")
    var isActive: Boolean? = null
) : BaseModel() {

    companion object {
        private const val APPLICATION_TYPE_KEY: String = "applicationType"
        private const val APPLICATION_NAME_KEY: String = "applicationName"
        private const val APP_IDENTIFIER_KEY: String = "appIdentifier"
        private const val VISIT_ID_KEY: String = "visitId"
        private const val IS_ACTIVE_KEY: String = "isActive"
    }

    /**
     * Puts each non-null field into mData under its key. Null fields add nothing, so an all-null
     * instance returns mData unchanged.
     */
    override fun getData(): HashMap<String, Any> {
        applicationType?.let {
            mData[APPLICATION_TYPE_KEY] = it
        }

        applicationName?.let {
            mData[APPLICATION_NAME_KEY] = it
        }

        appIdentifier?.let {
            mData[APP_IDENTIFIER_KEY] = it
        }

        visitId?.let { mData[VISIT_ID_KEY] = it }
        // isActive is stored as a Boolean object, not converted to text.
        isActive?.let { mData[IS_ACTIVE_KEY] = it }

        return mData
    }
}
