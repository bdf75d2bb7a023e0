/*
 * Holds rx and tx counters with a timestamp, and combines them through add and subtract. Both
 * return the shared NULL_USAGE sentinel and log warnings through ErrorEvent when an input is that
 * sentinel, or when subtraction would go negative. Equality and hashing look only at rx and tx,
 * never at the timestamp.
 */
package com.velbelix.cm.analytics.usage

import android.util.Log
import com.velbelix.cm.analytics.event.ErrorEvent
import java.util.Objects

class Usage(val rx: Long, val tx: Long, val timestamp: Long) {

    override fun equals(other: Any?): Boolean {
        // Timestamp is ignored, so readings of the same counters taken at different times compare
        // equal, matching hashCode.
        return if (this === other) true else other != null &&
                javaClass == other.javaClass &&
                !((this.rx != (other as Usage).rx) || (this.tx != other.tx))
    }

    override fun hashCode(): Int {
        return Objects.hash(this.rx, this.tx)
    }

    override fun toString(): String {
        return "Usage{rx=" + this.rx + ", tx=" + this.tx + ", timestamp=" + this.timestamp + '}'
    }

    companion object {
        @JvmField
        val NULL_USAGE = Usage(0, 0, 0)

        private fun isValid(lhs: Usage, rhs: Usage): Boolean {
            // This is an identity check, so a separately built Usage(0, 0, 0) counts as valid.
            if (lhs === NULL_USAGE || rhs === NULL_USAGE) {
                ErrorEvent.log(Log.WARN, "Data usage", "Null Usage", "", null)
                return false
            }
            return true
        }

        @JvmStatic
        fun add(lhs: Usage, rhs: Usage): Usage {
            if (isValid(lhs, rhs)) {
                // The result keeps lhs's timestamp: Usage(10, 5, 100) plus Usage(3, 2, 200) gives
                // Usage(13, 7, 100).
                return Usage(lhs.rx + rhs.rx, lhs.tx + rhs.tx, lhs.timestamp)
            }
            // A failure logs twice, once inside isValid and once here.
            ErrorEvent.log(Log.WARN, "Data usage", "Null usage passed into add", "", null)
            return NULL_USAGE
        }

        @JvmStatic
        fun isValidForSubtraction(lhs: Usage, rhs: Usage): Boolean {
            if (!isValid(lhs, rhs)) {
                return false
            }

            // Each counter is checked on its own; lhs.rx 5 against rhs.rx 8 logs "Negative rx: 5 -
            // 8" and rejects.
            if (lhs.rx < rhs.rx) {
                ErrorEvent.log(Log.WARN, "Data usage", "Negative rx: " + lhs.rx + " - " + rhs.rx, "", null)
                return false
            }
            if (lhs.tx < rhs.tx) {
                ErrorEvent.log(Log.WARN, "Data usage", "Negative tx: " + lhs.tx + " - " + rhs.tx, "", null)
                return false
            }
            return true
        }

        @JvmStatic
        fun subtract(lhs: Usage, rhs: Usage): Usage {
            if (isValidForSubtraction(lhs, rhs)) {
                // For example, Usage(10, 5, 100) minus Usage(3, 2, 50) gives Usage(7, 3, 100).
                return Usage(lhs.rx - rhs.rx, lhs.tx - rhs.tx, lhs.timestamp)
            }
            ErrorEvent.log(Log.WARN, "Data usage", "Null Usage passed into subtract", "", null)
            return NULL_USAGE
        }
    }
}
