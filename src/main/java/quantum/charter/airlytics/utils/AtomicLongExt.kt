package quantum.charter.airlytics.utils

import java.io.Serializable
import java.util.concurrent.atomic.AtomicLong

/**
 * An atomic long that remembers its starting value, so it can tell whether it was ever set and go
 * back to it.
 */
class AtomicLongExt(private val defaultValue: Long) : Serializable {
    private val value = AtomicLong(defaultValue)

    fun get(): Long = value.get()

    fun set(newValue: Long) = value.set(newValue)

    fun incrementAndGet(): Long = value.incrementAndGet()

    fun isDefault(): Boolean = value.get() == defaultValue

    fun resetToDefault() = value.set(defaultValue)
}
