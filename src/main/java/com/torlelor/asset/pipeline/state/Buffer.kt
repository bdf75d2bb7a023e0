package com.torlelor.asset.pipeline.state

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * This class holds the data for player buffer pipeline information specific data.
 *
 */
data class Buffer(
        @SerializedName("bufferLengthMs")
        var bufferLengthMs: Int? = null
) : BaseModel() {
    companion object {
        private const val BUFFER_LENGTH_KEY = "bufferLengthMs"
    }

    /**
     * A null length is skipped, so no bufferLengthMs entry is written. The key matches the Gson
     * field name.
     */
    override fun getData(): HashMap<String, Any?> {
        bufferLengthMs?.let {
            mData[BUFFER_LENGTH_KEY] = it
        }
        return mData
    }
}
