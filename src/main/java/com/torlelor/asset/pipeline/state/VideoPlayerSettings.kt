/*
 * Holds an optional string-to-string profile map, serialized under the key "profile" and exposed
 * through getData.
 */
package com.torlelor.asset.pipeline.state

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

data class VideoPlayerSettings(@SerializedName(PROFILE_KEY) var profile: Map<String, String>? = null) :
    BaseModel() {

    companion object {
        private const val PROFILE_KEY = "profile"
    }

    override fun getData(): HashMap<String, Any?> {
            // A null profile adds nothing to mData.
            profile?.apply { mData.put("profile", this) }
            return mData
        }
}
