/*
 * Configuration that can only be built through createDefault: enabled, with a capacity of 100.
 */
package app.core

data class LoggerConfig private constructor(
    val enabled: Boolean,
    val capacity: Int
) {

    companion object {
        fun createDefault() =
            LoggerConfig(true, 100.coerceAtLeast(0))
    }

}
