/*
 * Serializable pair of optional, mutable pixel dimensions; both default to null when omitted.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
data class VideoResolution @JvmOverloads constructor(
        var widthPx: Int? = null,
        var heightPx: Int? = null
) {
    override fun toString(): String {
        return "VideoResolutionSdk(widthPx=$widthPx, heightPx=$heightPx)"
    }
}
