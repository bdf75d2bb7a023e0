/*
 * Carries a player's concurrency state as a Gson-serializable data class and as a key/value map:
 * an event, a blocked flag, a count, a token, and optional policy limit, type, name, network ids
 * and content types. The @SerializedName names and the companion key constants spell the same
 * strings, so the JSON and the map use the same field names. getData copies each non-null property
 * into the inherited mData map and returns that map.
 */
package com.torlelor.asset.pipeline.state

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * This class holds the data for players concurrency pipeline information specific data.
 *
 */
data class Concurrency(
        @SerializedName("event")
        var event: String? = null,
        @SerializedName("isBlocked")
        var isBlocked: Boolean? = null,
        @SerializedName("aegisCount")
        var aegisCount: Int? = null,
        @SerializedName("token")
        var token: String? = null,
        @SerializedName("policyMaxAegisLimit")
        var policyMaxAegisLimit: Int? = null,
        @SerializedName("policyType")
        var policyType: String? = null,
        @SerializedName("policyName")
        var policyName: String? = null,
        @SerializedName("networkPolicyNetworkIds")
        var networkPolicyNetworkIds: List<String>? = null,
        @SerializedName("policyContentTypes")
        var policyContentTypes: List<String>? = null) : BaseModel() {
    companion object {
        private const val EVENT_KEY = "event"
        private const val IS_BLOCKED_KEY = "isBlocked"
        private const val AEGIS_COUNT_KEY = "aegisCount"
        private const val TOKEN_KEY = "token"
        private const val POLICY_MAX_AEGIS_LIMIT_KEY = "policyMaxAegisLimit"
        private const val POLICY_TYPE_KEY = "policyType"
        private const val POLICY_NAME_KEY = "policyName"
        private const val NETWORK_POLICY_NETWORK_IDS_KEY = "networkPolicyNetworkIds"
        private const val POLICY_CONTENT_TYPES_KEY = "policyContentTypes"
    }

    /**
     * Constructor taking only the first four fields; the policy fields stay null.
     */
    constructor(event: String?, isBlocked: Boolean?, aegisCount: Int?, token: String?) : this(event, isBlocked, aegisCount, token, null, null, null, null, null)

    /**
     * Each property is checked on its own, so nulls add no entry. For example,
     * Concurrency("start", false, 2, null) yields event, isBlocked and aegisCount entries only,
     * with no token or policy keys.
     */
    override fun getData(): HashMap<String, Any?> {
        event?.let {
            mData[EVENT_KEY] = it
        }
        isBlocked?.let {
            mData[IS_BLOCKED_KEY] = it
        }
        aegisCount?.let {
            mData[AEGIS_COUNT_KEY] = it
        }
        token?.let {
            mData[TOKEN_KEY] = it
        }
        policyMaxAegisLimit?.let {
            mData[POLICY_MAX_AEGIS_LIMIT_KEY] = it
        }
        policyType?.let {
            mData[POLICY_TYPE_KEY] = it
        }
        policyName?.let {
            mData[POLICY_NAME_KEY] = it
        }
        // A non-null but empty list is still stored, because only null is filtered out.
        networkPolicyNetworkIds?.let {
            mData[NETWORK_POLICY_NETWORK_IDS_KEY] = it
        }
        policyContentTypes?.let {
            mData[POLICY_CONTENT_TYPES_KEY] = it
        }
        return mData
    }
}
