package com.velbelix.api.extensions

import java.util.concurrent.TimeUnit

fun Long.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(this)

fun Int.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(toLong())

fun Long.millisToSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

fun Long.millisToHours(): Long = TimeUnit.MILLISECONDS.toHours(this)

fun Int.minutesToSeconds(): Int = this * 60

fun Int.minutesToMillis(): Long = TimeUnit.MINUTES.toMillis(toLong())

fun Int.hoursToSeconds(): Long = TimeUnit.HOURS.toSeconds(toLong())

fun Int.daysToSeconds(): Long = TimeUnit.DAYS.toSeconds(toLong())

fun minutesToMillis(minutes: Long): Long = TimeUnit.MINUTES.toMillis(minutes)
