/*
 * Renders each stack frame on its own line, excluding cause chains.
 */
@file:JvmName("TaggerKt")

package com.velbelix.logging

val Throwable.stackTraceAsString: String
    get() = stackTrace.joinToString("\n")
