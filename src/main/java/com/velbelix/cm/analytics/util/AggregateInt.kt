/*
 * Keeps running statistics over int samples: count, sum, min, max and average. They can be saved
 * to and restored from JSON under keys made from a stat name plus a postfix. The JSON constructor
 * restores only samples, avg, max and min, so sum and sampleList start empty. add, getAvg,
 * putAttributes and setAvg synchronize on the instance.
 */
package com.velbelix.cm.analytics.util

import androidx.annotation.VisibleForTesting
import java.util.Objects
import kotlin.math.roundToInt
import org.json.JSONObject

open class AggregateInt {

    var samples = 0
    internal var sum = 0
    internal var average = 0f
    /**
     * Starting at the extremes lets the first add set both max and min; with no samples, these
     * extremes are what get written out.
     */
    var max = Int.MIN_VALUE
    var min = Int.MAX_VALUE
    internal val sampleList: MutableList<Int> = ArrayList()

    constructor()

    constructor(jsonObject: JSONObject, postfix: String) {
        samples = jsonObject.getInt(getSamplesAttribute(postfix))
        average = jsonObject.getInt(getAvgAttribute(postfix)).toFloat()
        max = jsonObject.getInt(getMaxAttribute(postfix))
        min = jsonObject.getInt(getMinAttribute(postfix))
    }

    @Synchronized
    fun add(value: Int) {
        if (value < min) {
            this.min = value
        }
        if (value > max) {
            this.max = value
        }
        sampleList.add(value)
        sum += value
        ++samples
        // Adding 3 then 4 gives sum 7, samples 2 and average 3.5, which getAvg reports as 4.
        this.average = sum.toFloat() / samples
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is AggregateInt -> false
            samples != other.samples -> false
            // Compares the rounded average, so 3.4 and 3.0 count as equal; sum and sampleList are
            // ignored.
            getAvg() != other.getAvg() -> false
            max != other.max -> false
            min != other.min -> false
            else -> true
        }

    @Synchronized
    fun getAvg() = average.roundToInt()

    override fun hashCode() = Objects.hash(samples, getAvg(), max, min)

    @Synchronized
    fun putAttributes(postFix: String, jsonObject: JSONObject) {
        jsonObject.put(getMinAttribute(postFix), min)
        jsonObject.put(getMaxAttribute(postFix), max)
        // Only the rounded average is stored, so reading it back drops the fraction.
        jsonObject.put(getAvgAttribute(postFix), getAvg())
        jsonObject.put(getSamplesAttribute(postFix), samples)
    }

    @VisibleForTesting
    @Synchronized
    internal fun setAvg(avg: Int) {
        // Only average changes; sum and samples stay put, and the next add recomputes average from
        // sum.
        this.average = avg.toFloat()
    }

    override fun toString() = "AggregateInt{mSamples=" + samples + ", mAverage=" + average + ", mMax=" +
            max + ", mMin=" + min + '}'

    companion object {
        val TAG: String = AggregateInt::class.java.simpleName

        /**
         * A postFix of "Rssi" gives "avgRssi", and the other key builders follow the same pattern.
         */
        fun getAvgAttribute(postFix: String) = "avg$postFix"

        fun getMaxAttribute(postFix: String) = "max$postFix"

        fun getMinAttribute(postFix: String) = "min$postFix"

        fun getSamplesAttribute(postFix: String) = "samples$postFix"
    }
}
