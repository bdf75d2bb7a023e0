/*
 * Provides tagged logging with two interchangeable back ends chosen by a shared global flag. Each
 * Tagger builds its logger once, at construction, from its own tag. The Logcat back end writes to
 * Android Log and forwards the info, warning and error levels to Crashlytics, while the plain back
 * end prints formatted lines to standard output. Subclasses or holders reach the logger through
 * the Tag contract's log property.
 */
package com.velbelix.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class Tagger(override val tag: String) : Tag {
    /**
     * The flag is read only here, so flipping useLogcatLogger later leaves existing instances on
     * whichever back end they started with; set it before creating any Tagger.
     */
    override val log: TaggedLogger = if (useLogcatLogger) buildLogCatLogger() else buildSystemLogger()

    /**
     * Single-argument methods log under the owning Tagger's tag, while customTag overloads use the
     * supplied tag exactly as given.
     */
    interface TaggedLogger {

        /**
         * Logs a message at debug level.
         *
         * @param message 	String object containing the message.
         */
        fun d(message: String)
        fun d(customTag: String, message: String)
        fun v(message: String)
        fun v(customTag: String, message: String)
        /**
         * Logs a message at error level.
         *
         * @param message 	String object containing the message.
         */
        fun e(message: String)
        fun e(customTag: String, message: String)

        /**
         * Logs a message at info level.
         *
         * @param message 	String object containing the message.
         */
        fun i(message: String)
        fun i(customTag: String, message: String)
        fun w(message: String)
        fun w(customTag: String, message: String)
        /**
         * Logs an exception at error level.
         *
         * @param message 	String object containing the message.
         * @param exception	Exception that caused the error.
         */
        fun e(message: String, exception: Throwable)

        // Logs only the throwable's string form and stack trace, with no extra message.
        fun w(exception: Throwable)
        fun wtf(message: String)
        fun wtf(message: String, exception: Throwable)
        fun wtf(customTag: String, message: String)
    }

    private fun buildLogCatLogger(): TaggedLogger {
        return object : TaggedLogger {
            /**
             * Logcat tag built by prefixing the owner's tag, so Tagger("Player") logs under a
             * prefixed form of "Player".
             */
            private val appendedTag = "Spectrum-$tag"

            /**
             * Debug and verbose calls stay in Logcat only; they never reach Crashlytics.
             */
            override fun d(message: String) {
                Log.d(appendedTag, message)
            }

            /**
             * Info, warning and error calls also append a breadcrumb line "tag message" to the
             * Crashlytics log, which is attached to later crash or non-fatal reports.
             */
            override fun i(message: String) {
                Log.i(appendedTag, message)
                FirebaseCrashlytics.getInstance().log("$appendedTag $message")
            }

            override fun w(message: String) {
                Log.w(appendedTag, message)
                FirebaseCrashlytics.getInstance().log("$appendedTag $message")
            }

            override fun v(message: String) {
                Log.v(appendedTag, message)
            }

            override fun e(message: String) {
                Log.e(appendedTag, message)
                FirebaseCrashlytics.getInstance().log("$appendedTag $message")
            }

            /**
             * Wraps the text in a new Exception and records it as a non-fatal Crashlytics event,
             * so the stack shown points here rather than at the caller.
             */
            override fun wtf(message: String) {
                Log.wtf(appendedTag, message)
                FirebaseCrashlytics.getInstance().recordException(Exception("$appendedTag $message"))
            }

            /**
             * Custom-tag overloads skip the prefix; the Crashlytics breadcrumb uses the raw custom
             * tag too.
             */
            override fun d(customTag: String, message: String) {
                Log.d(customTag, message)
            }

            override fun v(customTag: String, message: String) {
                Log.v(customTag, message)
            }

            override fun e(customTag: String, message: String) {
                Log.e(customTag, message)
                FirebaseCrashlytics.getInstance().log("$customTag $message")
            }

            override fun i(customTag: String, message: String) {
                Log.i(customTag, message)
                FirebaseCrashlytics.getInstance().log("$customTag $message")
            }

            override fun w(customTag: String, message: String) {
                Log.w(customTag, message)
                FirebaseCrashlytics.getInstance().log("$customTag $message")
            }

            override fun wtf(customTag: String, message: String) {
                Log.wtf(customTag, message)
                FirebaseCrashlytics.getInstance().recordException(Exception("$customTag $message"))
            }

            /**
             * Message, throwable text and stack go to Logcat, while Crashlytics records the
             * original throwable itself instead of a breadcrumb.
             */
            override fun e(message: String, exception: Throwable) {
                Log.e(appendedTag, "$message:\n$exception\n${exception.stackTraceAsString}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            override fun w(exception: Throwable) {
                Log.w(appendedTag, "$exception\n${exception.stackTraceAsString}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            override fun wtf(message: String, exception: Throwable) {
                Log.wtf(appendedTag, "$message:\n$exception\n${exception.stackTraceAsString}")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    private fun buildSystemLogger(): TaggedLogger {
        return object : TaggedLogger {
            /**
             * Stdout format is "LEVEL: tag: message", e.g. d("started") on Tagger("Player") prints
             * "DEBUG: Player: started"; nothing reaches Crashlytics here.
             */
            override fun d(message: String) {
                println("DEBUG: $tag: $message")
            }

            override fun i(message: String) {
                println("INFO: $tag: $message")
            }

            override fun w(message: String) {
                println("WARNING: $tag: $message")
            }

            override fun v(message: String) {
                println("VERBOSE: $tag: $message")
            }

            override fun e(message: String) {
                println("ERROR: $tag: $message")
            }

            override fun wtf(message: String) {
                println("WTF: $tag: $message")
            }

            override fun d(customTag: String, message: String) {
                println("DEBUG: $customTag: $message")
            }

            override fun e(customTag: String, message: String) {
                println("ERROR: $customTag: $message")
            }

            override fun i(customTag: String, message: String) {
                println("INFO: $customTag: $message")
            }

            override fun v(customTag: String, message: String) {
                println("VERBOSE: $customTag: $message")
            }

            override fun w(customTag: String, message: String) {
                println("WARNING: $customTag: $message")
            }

            override fun wtf(customTag: String, message: String) {
                println("WTF: $customTag: $message")
            }

            /**
             * Multi-line output: message, then the throwable's toString, then one stack frame per
             * line.
             */
            override fun e(message: String, exception: Throwable) {
                println("ERROR: $tag: $message:\n$exception\n${exception.stackTraceAsString}")
            }

            override fun w(exception: Throwable) {
                println("WARNING: $tag: $exception\n${exception.stackTraceAsString}")
            }

            override fun wtf(message: String, exception: Throwable) {
                println("WTF: $tag: $message:\n$exception\n${exception.stackTraceAsString}")
            }
        }
    }

    companion object {
        /**
         * Global switch; false by default, so loggers print to stdout until this is set true.
         */
        var useLogcatLogger: Boolean = false
    }
}
