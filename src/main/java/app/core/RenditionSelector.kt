/*
 * Looks up a bitrate for a resolution from a fixed list of renditions. It tries an exact match
 * first, then the resolution's alternate form, then the known resolution with the nearest pixel
 * count.
 */
package app.core

import kotlin.math.abs

internal class RenditionSelector(
    renditions: List<Rendition>
) {
    /**
     * If two renditions share a resolution, associate keeps the bitrate of the later one.
     */
    private val renditionsByResolution: Map<Resolution, Int> =
        renditions.associate { it.resolution to it.bitrate }

    fun bitrateFor(resolution: Resolution): Int? =
        renditionsByResolution[resolution]
            ?: renditionsByResolution[resolution.alternate()]
            ?: nearestResolution(resolution)
                ?.let { renditionsByResolution[it] }

    // the known resolution whose pixel count is closest to the requested one
    private fun nearestResolution(requested: Resolution): Resolution? {
        val iterator = renditionsByResolution.keys.iterator()
        if (!iterator.hasNext()) return null
        var nearest = iterator.next()
        var nearestDistance =
            abs(nearest.width * nearest.height - requested.width * requested.height)
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            val distance =
                abs(candidate.width * candidate.height - requested.width * requested.height)
            // The strict comparison keeps the earlier key on a tie. For example, a request for
            // 1000x1000 (1,000,000 px) picks 1280x720 (distance 78,400) over 1920x1080 (distance
            // 1,073,600).
            if (nearestDistance > distance) {
                nearest = candidate
                nearestDistance = distance
            }
        }
        return nearest
    }
}
