package app.core

/** Guards the main-thread-only entry points of the video test. */
object ThreadChecker {
    fun assertMainThread() {
        check(MainThreadCheckLambda()) { "Must be called on the main thread" }
    }
}
