package app.core

/** The timers and clock one video suite runs its stages on. */
class VideoSuiteSupport(private val scheduler: TaskScheduler = MainThreadScheduler()) {
    fun now(): Long = Clock.now()

    fun schedule(task: Runnable, delayMs: Long) = scheduler.schedule(task, delayMs)

    fun cancel(task: Runnable) = scheduler.remove(task)
}
