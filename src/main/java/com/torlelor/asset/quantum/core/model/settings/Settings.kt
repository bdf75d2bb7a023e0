package com.torlelor.asset.quantum.core.model.settings

import com.torlelor.asset.quantum.core.model.ConcurrentTransitions
import com.google.gson.annotations.SerializedName

/**
 * Quantum session settings, parsed from JSON. The collector endpoint names the app's own
 * configuration (venonaEndPoint).
 */
data class Settings(
    @SerializedName("venonaEndPoint") var endpoint: String? = null,
    @SerializedName("venonaEnabled") var enabled: Boolean = true,
    @SerializedName("venonaLogging") var venonaLogging: Boolean = false,
    @SerializedName("authorization") var authorization: String? = null,
    @SerializedName("maxRetryCount") var maxRetryCount: Int = 3,
    @SerializedName("transitions") var transitions: Map<String, Array<ConcurrentTransitions.Transition>>? = null
)
