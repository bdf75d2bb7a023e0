package com.velbelix.exoplayer

import com.quaradex.camp.common.FrameDropOperation

/**
 * Track state for frame drop algorithm
 */
data class FrameDropAlgorithmState(
    var frameDropOccurrences: Int = 0,
    var frameDropAlgorithmCyclesCompleted: Int = 0,
    var operationsRemaining: MutableList<FrameDropOperation> = mutableListOf(),
    var overrideDecoders: Boolean = false
) {
    /**
     * Reset operationsRemaining to configured operations
     */
    fun resetOperationsRemaining(configuredOperations: List<FrameDropOperation>) {
        // Clearing and refilling keeps the same list object, so anyone holding a reference to
        // operationsRemaining sees the new operations.
        operationsRemaining.clear()
        operationsRemaining.addAll(configuredOperations)
    }

    /**
     * Clear out tracking variables
     * @param retainCycles whether to keep frameDropAlgorithmCyclesCompleted intact.
     */
    fun resetCounters(retainCycles: Boolean = false) {
        // Occurrences are always zeroed; cycles are kept only when retainCycles is true.
        frameDropOccurrences = 0
        if (!retainCycles) {
            frameDropAlgorithmCyclesCompleted = 0
        }
    }

    /**
     * Reset overrideDecoders to whether the stream was started with the override
     */
    fun resetDecoders(didStartStreamWithOverride: Boolean) {
        overrideDecoders = didStartStreamWithOverride
    }
}
