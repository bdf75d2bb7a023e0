package com.dranenor.framework.threading.annotations

import javax.inject.Qualifier

/**
 * Marks the Executor that runs its work on the main thread.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainThreadExecutor
