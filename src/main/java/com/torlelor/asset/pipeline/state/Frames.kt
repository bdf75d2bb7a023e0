/*
 * Holds the player's dropped-frame and frame-rate counts and exposes each non-null one through
 * getData as an entry in the inherited mData map.
 */
package com.torlelor.asset.pipeline.state

import com.torlelor.asset.pipeline.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * This class holds the data for player dropped frame pipeline information specific data.
 *
 */
data class Frames(
        @SerializedName("droppedFrames")
        var droppedFrames: Int? = null,

        @SerializedName("frameRate")
        var frameRate: Int? = null
) : BaseModel() {
    /**
     * Lets callers pass only the dropped count. Frames(3).getData() then holds droppedFrames=3 and
     * no frameRate key.
     */
    constructor(droppedFrames: Int?): this(droppedFrames, null /* frameRate */)

    companion object {
        const val DROPPED_FRAMES_KEY = "droppedFrames"
        const val FRAMERATE_KEY = "frameRate"
    }

    override fun getData(): HashMap<String, Any?> {
        droppedFrames?.let {
            mData[DROPPED_FRAMES_KEY] = it
        }
        frameRate?.let {
            mData[FRAMERATE_KEY] = it
        }
        return mData
    }
}
