@file:JvmName("CalledKt")

package quantum.charter.airlytics.logging

/**
 * Logs that the calling method was called. Logger.method reads the tag one frame further up the
 * stack than the other log calls, which is the caller of this function.
 */
fun called() {
    Logger.method()
}
