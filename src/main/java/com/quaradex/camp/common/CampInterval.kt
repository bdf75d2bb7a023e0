package com.quaradex.camp.common

/**
 * A span of stream positions in msec, both ends inclusive. A new interval is empty (0 to 0) until
 * it is given bounds or expanded to a position or another interval.
 */
open class CampInterval() {
    var startPositionMsec: Long = 0
        private set
    var endPositionMsec: Long = 0
        private set
    private var empty = true

    constructor(startPositionMsec: Long, endPositionMsec: Long) : this() {
        this.startPositionMsec = startPositionMsec
        this.endPositionMsec = endPositionMsec
        empty = false
    }

    fun expandToIncludePositionMsec(positionMsec: Long) {
        if (empty) {
            startPositionMsec = positionMsec
            endPositionMsec = positionMsec
            empty = false
        } else {
            startPositionMsec = minOf(startPositionMsec, positionMsec)
            endPositionMsec = maxOf(endPositionMsec, positionMsec)
        }
    }

    fun expandToIncludeInterval(interval: CampInterval) {
        if (interval.empty) return
        expandToIncludePositionMsec(interval.startPositionMsec)
        expandToIncludePositionMsec(interval.endPositionMsec)
    }

    fun containsPositionMsecExcludingEnd(positionMsec: Long): Boolean =
        !empty && positionMsec >= startPositionMsec && positionMsec < endPositionMsec

    override fun toString(): String = "CampInterval{startPositionMsec=$startPositionMsec, endPositionMsec=$endPositionMsec}"
}
