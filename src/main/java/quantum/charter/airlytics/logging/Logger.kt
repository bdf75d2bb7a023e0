package quantum.charter.airlytics.logging

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import java.util.regex.Pattern

/**
 * @suppress
 */
@SuppressLint("LogNotTimber")
class Logger private constructor() {

    /**
     * The constructor is private and this init always throws, so Logger is never instantiated; all
     * use goes through the companion.
     */
    init {
        throw AssertionError("No constructors for this class")
    }

    companion object {

        /**
         * Stays false until forceLogging() is called, and every logging method does nothing while
         * it is false.
         */
        private var isLoggingForced = false
        private var logFile: LogFile? = null

        // "tag" is the per-thread "explicit tag" --- only works if it has been set explicitly for this thread
        private val explicitTag = ThreadLocal<String>()

        /** The maximum length of a log tag before API 24. */
        private const val MAX_TAG_LENGTH = 23

        // Stack depth, counted from the tag getter, of the frame whose class and method name become the tag.
        private const val CALL_STACK_INDEX = 2
        /**
         * One more than CALL_STACK_INDEX, so methodTag reads a frame one level further from its
         * getter than logTag does.
         */
        private const val METHOD_LOG_INDEX = 3

        /**
         * Matches the suffix of an anonymous class name.  This is used to exclude anonymous classes from log tags since they are not very helpful.  An example of such a
         * name is: MainActivity$1
         */
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+\$")


        /**
         * Builds a tag of the form "SimpleClassName.methodName" from the given stack element.
         */
        private fun createStackElementTag(element: StackTraceElement): String {

            // Extract the tag which should be the simple name of the declaring class and the method name.
            var tag = element.className
            val m = element.methodName

            var callerClazzName = tag

            val matcher = ANONYMOUS_CLASS.matcher(callerClazzName)
            if (matcher.find()) {
                // Strips every trailing $digits group, so "a.b.MainActivity$1$2" becomes
                // "a.b.MainActivity". A named nested class keeps its "$", as in "Outer$Inner".
                callerClazzName = matcher.replaceAll("")
            }

            // Keeps only the text after the last dot of the class name, giving for example
            // "MainActivity.onClick".
            tag = "${callerClazzName.substring(callerClazzName.lastIndexOf('.') + 1)}.$m"

            // Tag length limit was removed in API 24.
            if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // For example "SettingsFragment.onViewCreated" (30 characters) is cut to
                // "SettingsFragment.onView".
                return tag.substring(0, MAX_TAG_LENGTH)
            }

            return tag
        }

        /**
         * Returns the explicit tag if one was set, otherwise derives a tag from the caller of the logging method.
         */
        private val logTag: String
            get() {
                val explicitTag = getTag()
                if (explicitTag != null) {
                    return explicitTag
                }

                val stackTrace = Throwable("Accessing caller method").stackTrace
                // Throws IllegalStateException when the stack is too shallow to reach the caller
                // frame.
                check(stackTrace.size > CALL_STACK_INDEX) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
                // The tag names the frame two below this getter, which is the code that called the
                // public logging method. Routing calls through another helper makes that helper
                // the tag instead.
                val element = stackTrace[CALL_STACK_INDEX]

                return createStackElementTag(element)
            }

        /**
         * Derives a tag from the stack, one frame deeper than [logTag], used to list method calls.
         */
        private val methodTag: String
            get() {
                val stackTrace = Throwable("Accessing caller method").stackTrace
                check(stackTrace.size > METHOD_LOG_INDEX) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
                val element = stackTrace[METHOD_LOG_INDEX]

                return createStackElementTag(element) ?: "Null"
            }

        private fun getTag(): String? {
            val tag = explicitTag.get()
            if (tag != null) {
                // Removing the value makes an explicit tag apply to one log call only, and only on
                // the thread that set it.
                explicitTag.remove()
            }
            return tag
        }

        /**
         * Log a debug message with an exception.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun d(t: Throwable, message: String, vararg args: Any?) {
            // The stack-trace tag lookup and the message formatting both happen only inside this
            // check, so a disabled logger does neither.
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.d(tag, messageFormatted, t)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log a verbose message with an exception.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun v(t: Throwable, message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.v(tag, messageFormatted, t)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log a warning message with an exception.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun w(t: Throwable, message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.w(tag, messageFormatted, t)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log an error message with an exception, split into chunks of 2048 characters.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun e(t: Throwable, message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)

                fun runLog(logMethod: String.() -> Unit, chunk: String) {

                    // Example: 5000 characters give chunkCount 2 and pieces [0,2048), [2048,4096)
                    // and [4096,5000). An empty message still makes one call with an empty string.
                    val chunkCount = chunk.length / 2048     // integer division
                    for (i in 0..chunkCount) {
                        logMethod.invoke(chunk.substring(2048 * i, if (2048 * (i + 1) > chunk.length) chunk.length else 2048 * (i + 1)))
                    }
                }

                runLog({ Log.e(tag, this, t) }, messageFormatted)

                // The file receives the whole formatted message once; only the logcat output is
                // split.
                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log an info message with an exception.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun i(t: Throwable, message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.i(tag, messageFormatted, t)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log an what a terrible failure message with an exception.
         *
         * @param t Throwable to log.
         * @param message Message.  May include formatting string like "%s, %d, etc".
         * @param args Formatting arguments.
         */
        fun wtf(t: Throwable, message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.wtf(tag, messageFormatted, t)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted, t)
            }
        }

        /**
         * Log at info level that the calling method was called.
         */
        internal fun method() {
            if (isLoggable()) {
                // methodTag does not consult the explicit tag, so a tag set with tag() is neither
                // used nor cleared here.
                val tag = methodTag

                Log.i(tag, "Called")

                logFile?.add(System.currentTimeMillis(), tag, "Called")
            }
        }

        /**
         * Log an what a terrible failure message with only a Throwable.
         */
        fun wtf(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.wtf(tag, t)

                // Log.wtf gets only the throwable, but the file entry is written with an empty
                // message string.
                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log a verbose message with only a Throwable.
         */
        fun v(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.v(tag, "", t)

                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log an info message with only a Throwable.
         */
        fun i(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.i(tag, "", t)

                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log a debug message with only a Throwable.
         */
        fun d(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.d(tag, "", t)

                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log a warning message with only a Throwable.
         */
        fun w(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.w(tag, "", t)

                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log an error message with only a Throwable.
         */
        fun e(t: Throwable) {
            if (isLoggable()) {
                val tag = logTag
                Log.e(tag, "", t)

                logFile?.add(System.currentTimeMillis(), tag, "", t)
            }
        }

        /**
         * Log a verbose message without a Throwable.
         */
        fun v(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.v(tag, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Log a warning message without a Throwable.
         */
        fun w(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.w(tag, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Log an what a terrible failure message without a Throwable.
         */
        fun wtf(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)
                Log.wtf(tag, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Log a debug message without a Throwable, split into chunks of 2048 characters.
         */
        fun d(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)

                fun runLog(logMethod: String.() -> Unit, chunk: String) {

                    val chunkCount = chunk.length / 2048     // integer division
                    for (i in 0..chunkCount) {
                        logMethod.invoke(chunk.substring(2048 * i, if (2048 * (i + 1) > chunk.length) chunk.length else 2048 * (i + 1)))
                    }
                }

                runLog({ Log.d(tag, this) }, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Log an info message without a Throwable, split into chunks of 2048 characters.
         */
        fun i(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)

                fun runLog(logMethod: String.() -> Unit, chunk: String) {

                    val chunkCount = chunk.length / 2048     // integer division
                    for (i in 0..chunkCount) {
                        logMethod.invoke(chunk.substring(2048 * i, if (2048 * (i + 1) > chunk.length) chunk.length else 2048 * (i + 1)))
                    }
                }

                runLog({ Log.i(tag, this) }, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Log an error message without a Throwable, split into chunks of 2048 characters.
         */
        fun e(message: String, vararg args: Any?) {
            if (isLoggable()) {
                val tag = logTag
                val messageFormatted = message.format(*args)

                fun runLog(logMethod: String.() -> Unit, chunk: String) {

                    val chunkCount = chunk.length / 2048     // integer division
                    for (i in 0..chunkCount) {
                        logMethod.invoke(chunk.substring(2048 * i, if (2048 * (i + 1) > chunk.length) chunk.length else 2048 * (i + 1)))
                    }
                }

                runLog({ Log.e(tag, this) }, messageFormatted)

                logFile?.add(System.currentTimeMillis(), tag, messageFormatted)
            }
        }

        /**
         * Manually set a tag for the next log call. This tag will only be assigned once. It will be reset back to the default tag immediately after it
         * is first displayed.
         *
         * @param tag The tag.
         */
        fun tag(tag: String): Companion {
            // The next logTag read on this thread consumes the tag. That read happens only while
            // logging is forced, so an unconsumed tag waits for the next logged call on this
            // thread. method() never reads it.
            explicitTag.set(tag)
            return this
        }

        /**
         * Whether logging has been forced on.
         */
        fun isLoggable(): Boolean =
                isLoggingForced

        fun forceLogging() {
            isLoggingForced = true
        }

        internal fun enableWritingFile(context: Context) {
            // A log file is attached only if logging was already forced, so forceLogging() must
            // run first. Otherwise logFile stays null and nothing is written to file.
            if (isLoggable()) {
                logFile = LogFile.getInstance(context)
            }
        }
    }
}
