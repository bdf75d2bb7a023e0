package com.torlelor.asset.pipeline.core

/**
 * At most numberCalls calls in any periodMs window.
 */
internal class Rate(private var numberCalls: Int, private val periodMs: Long) {

    private val calls = ArrayDeque<Long>()

    /**
     * The earliest time at or after currentTime at which one more call keeps to the rate.
     */
    @Synchronized
    fun callTime(currentTime: Long): Long {
        while (calls.isNotEmpty() && calls.first() <= currentTime - periodMs) calls.removeFirst()
        return if (calls.size < numberCalls) currentTime else calls[calls.size - numberCalls] + periodMs
    }

    @Synchronized
    fun addCall(time: Long) {
        calls.addLast(time)
    }

    @Synchronized
    fun setNumberCalls(numberCalls: Int) {
        this.numberCalls = numberCalls
    }
}
