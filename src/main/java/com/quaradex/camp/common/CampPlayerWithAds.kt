package com.quaradex.camp.common

import com.quaradex.camp.common.ads2.CampAdBreak

interface CampPlayerWithAds : CampPlayer {
    /**
     * Returns a list of all ad breaks in the current stream.
     */
    val adBreaks: List<CampAdBreak>

    /**
     * Returns the number of ad breaks for the stream corresponding to adBreaks.
     */
    val adBreakCount: Int
        get() = adBreaks.size

    /**
     * Returns true if the current position is inside an ad break. Otherwise it returns false.
     */
    val isCurrentPositionInAdBreak: Boolean
        get() = isPositionInAdBreak(positionMsec)

    /**
     * Returns true if the passed in [positionMsec] is inside an ad break. Otherwise it returns false.
     */
    fun isPositionInAdBreak(positionMsec: Long): Boolean {
        return (getAdBreakForPosition(positionMsec) != null)
    }

    /**
     * Returns the CampAdBreak object for the adBreak at the specified index.
     */
    fun getAdBreak(index: Int): CampAdBreak? {
        // An out-of-range index throws IndexOutOfBoundsException. Null is never returned because
        // list elements are non-null.
        return adBreaks[index]
    }

    /**
     * Returns the CampAdBreak object for the adBreak at the specified [positionMsec]
     */
    fun getAdBreakForPosition(positionMsec: Long): CampAdBreak? {
        // Returns the first ad break in list order that reports an ad at the position.
        for (adBreak: CampAdBreak in this.adBreaks) {
            if (adBreak.getAdAtPositionMsec(positionMsec) != null) {
                return adBreak
            }
        }
        return null
    }

    /**
     * Converts the given [entertainmentPositionMsec] to a stream position by adding the durations
     * of all ad breaks that start before it.
     */
    fun entertainmentPositionToPosition(entertainmentPositionMsec: Long): Long {
        // Example: with breaks 10000-40000 and 100000-130000, entertainment 50000 passes the first
        // break (+30000 = 80000) and stops before the second, giving 80000.
        var position = entertainmentPositionMsec
        for (adBreak in adBreaks) {
            // Stops at the first break starting at or after the shifted position, so adBreaks must
            // be ordered by start. A position exactly at a start stays before that break.
            if (position <= adBreak.startPositionMsec) break
            position += adBreak.endPositionMsec - adBreak.startPositionMsec
        }
        return position
    }

    /**
     * Converts the given stream [positionMsec] to an entertainment position by leaving out the
     * durations of the ad breaks played up to it. Inside an ad break, the entertainment position
     * at the start of that ad break is returned.
     */
    fun positionToEntertainmentPosition(positionMsec: Long): Long {
        var position: Long = 0
        // This default CampAdBreak's endPositionMsec is the origin for the first content gap.
        var lastAdBreak = CampAdBreak()
        for (adBreak in adBreaks) {
            if (positionMsec >= adBreak.startPositionMsec) {
                position += adBreak.startPositionMsec - lastAdBreak.endPositionMsec
                // Inclusive at both ends, so a position equal to endPositionMsec still counts as
                // inside this break.
                if (positionMsec <= adBreak.endPositionMsec) return position
            } else {
                position += positionMsec - lastAdBreak.endPositionMsec
                return position
            }
            lastAdBreak = adBreak
        }
        // Past the last break, the content played after that break is added.
        position += positionMsec - lastAdBreak.endPositionMsec
        return position
    }

    /**
     * Returns the position of the beginning of any ad break in which the given [positionMsec] occurs
     * or the given [positionMsec] if it does not occur in an ad break, or there are no ad breaks in the
     * currently playing stream.
     */
    fun getPositionPriorToAdBreakContainingPosition(positionMsec: Long): Long {
        return if (adBreaks.isEmpty()) positionMsec
        else getAdBreakForPosition(positionMsec)?.startPositionMsec ?: positionMsec
    }

    /**
     * Returns the start position of the last ad break that starts and ends within the given
     * [startPositionMsec] to [endPositionMsec] interval. If there is no ad break that starts and ends
     * within the given interval, the given [endPositionMsec] is returned.
     */
    fun getStartPositionOfLastAdBreakInInterval(startPositionMsec: Long, endPositionMsec: Long): Long {
        // A reversed interval returns endPositionMsec unchanged.
        if(endPositionMsec < startPositionMsec)
            return endPositionMsec
        if (adBreaks.isEmpty())
            return endPositionMsec
        // Searches from the end, so "last" means last in list order. Both interval bounds are
        // inclusive.
        for (adBreak in adBreaks.reversed()) {
            //find last ad break that starts and ends within the given startPositionMsec-endPositionMsec interval
            if(adBreak.startPositionMsec >= startPositionMsec &&
                adBreak.endPositionMsec <= endPositionMsec)
                return adBreak.startPositionMsec
        }
        return endPositionMsec
    }

    /**
     * Resets the ad reporting state. Does nothing by default.
     */
    fun resetAdReporting() {}
}
