/*
 * Sealed base for configuration errors; every subclass message starts with "Invalid configuration:
 * ".
 */
package app.core

internal sealed class InvalidConfigurationException(message: String) : BaseException("Invalid configuration: $message")
